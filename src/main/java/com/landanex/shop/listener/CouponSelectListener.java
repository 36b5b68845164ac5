/*
 * One method taking an untyped result that the implementer must cast.
 */
package com.landanex.shop.listener;

/**
 * 完成回调：加载完成、刷新、重新加载等，带一个可为 null 的结果
 */
public interface CouponSelectListener {
	void onResult(Object result);
}
