/*
 * Wraps the list of introduction images. width and height are ints, so a missing size reads 0, not
 * null. Code that scales by width or height must guard against that before dividing.
 */
package com.landanex.shop.bean.mall;

import java.util.ArrayList;

/**
 * The media of a product's introduction.
 */
public class IntroduceUrls {

	private ArrayList<Medias> productMediaViews;

	public ArrayList<Medias> getProductMediaViews() {
		return productMediaViews;
	}

	/**
	 * One image: its url and size (a width of 0 means unknown).
	 */
	public static class Medias {

		private String url;

		private int width;

		private int height;

		public String getUrl() {
			return url;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}
	}
}
