package com.landanex.shop.bean.goodsdetial;

/**
 * A video of a product.
 */
public class ProductMediaVideoView {
}
