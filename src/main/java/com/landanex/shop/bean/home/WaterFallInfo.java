/*
 * Wraps a single GlCateView held in glCateViews, and of that category only the id is carried.
 */
package com.landanex.shop.bean.home;

/**
 * Hot-sale response: the hot-sale category.
 */
public class WaterFallInfo {

	private GlCateView glCateViews;

	public GlCateView getGlCateViews() {
		return glCateViews;
	}

	/**
	 * A goods category.
	 */
	public static class GlCateView {

		private String id;

		public String getId() {
			return id;
		}
	}
}
