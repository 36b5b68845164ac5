/*
 * Serializable so the whole cart can go into an Intent; CartItemView and its SaleSkuView list must
 * be Serializable too, or passing the cart fails. Only total and the item list have setters, and
 * the other values come from the reply.
 */
package com.landanex.shop.bean.cart;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A cart: its items, quantity, totals, discounts and free-shipping note. Passed to the order screen as an Intent extra.
 */
public class CartEntityView implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private int qty;

	private double total;

	/**
	 * Boxed, so null when the reply has no discount; unboxing it then throws.
	 */
	private Double discountAmount;

	private Double cashDeduct;

	private String couponType;

	/**
	 * A primitive, so a missing value reads false.
	 */
	private boolean freeShip;

	private String freeShipMsg;

	private String cartTip;

	private CartItemView directCartItemView;

	private ArrayList<CartItemView> cartItemViews;

	public String getId() {
		return id;
	}

	public int getQty() {
		return qty;
	}

	public double getTotal() {
		return total;
	}

	/**
	 * Changes only this number; qty, the discounts and the items are not recomputed.
	 */
	public void setTotal(double total) {
		this.total = total;
	}

	public Double getDiscountAmount() {
		return discountAmount;
	}

	public Double getCashDeduct() {
		return cashDeduct;
	}

	public String getCouponType() {
		return couponType;
	}

	public boolean isFreeShip() {
		return freeShip;
	}

	public String getFreeShipMsg() {
		return freeShipMsg;
	}

	public String getCartTip() {
		return cartTip;
	}

	public CartItemView getDirectCartItemView() {
		return directCartItemView;
	}

	public ArrayList<CartItemView> getCartItemViews() {
		return cartItemViews;
	}

	/**
	 * Replaces the list reference only; qty and total are not updated to match.
	 */
	public void setCartItemViews(ArrayList<CartItemView> cartItemViews) {
		this.cartItemViews = cartItemViews;
	}
}
