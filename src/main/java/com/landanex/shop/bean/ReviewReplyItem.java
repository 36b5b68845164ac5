package com.landanex.shop.bean;

/**
 * One reply to a review of mine (an element of "saleReviewViews" on the reply list page).
 */
public class ReviewReplyItem {
}
