/*
 * Holds the home page goods list in one shared instance, created lazily. setGoods replaces the
 * shown list and appendGoods adds a page to it. Both set totalCount to the size of the shown list.
 */
package com.landanex.shop.ui.homepage;

import com.landanex.shop.bean.goodsdetial.GoodsSummary;

import java.util.ArrayList;

/**
 *首页商品列表的缓存类
 *
 */
public class HomeGoodsCache {

	private ArrayList<GoodsSummary> goods=new ArrayList<GoodsSummary>();
	private ArrayList<GoodsSummary> displayedGoods=new ArrayList<GoodsSummary>();//展示数据
	private int currentCount;
	private int totalCount;//展示数据条数
	int pageNo=1;

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getCurrentCount() {
		return currentCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	static HomeGoodsCache instance;


	 /**
	  * Created on the first call and reused after that.
	  */
	 public static HomeGoodsCache getInstance(){
		 if(instance==null){
			 instance=new HomeGoodsCache();
		 }
		 return instance;
	 }

	public ArrayList<GoodsSummary> getDisplayedGoods() {
		return displayedGoods;
	}

	public  ArrayList<GoodsSummary> getGoods(){
		return goods;
	}

	public   void setGoods(ArrayList<GoodsSummary> goods){
		displayedGoods.clear();
		this.goods = goods;
		displayedGoods.addAll(goods);
		 setTotalCount(displayedGoods.size());

	}


	/**
	 * goods is set to the appended page only, while displayedGoods keeps growing. For example, 16
	 * goods followed by 16 more leaves goods at size 16 and totalCount at 32.
	 */
	public void appendGoods(ArrayList<GoodsSummary> displayedGoods){
		this.goods = displayedGoods;
		this.displayedGoods.addAll(displayedGoods);
		setTotalCount(this.displayedGoods.size());
	}

}
