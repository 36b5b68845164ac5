package com.landanex.shop.bean;

/**
 * One of the member's services (an element of "siteExtSrvViews").
 */
public class SiteExtSrvView {
}
