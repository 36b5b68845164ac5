package com.landanex.shop.bean;

/**
 * One daily sign-in record.
 */
public class UserCheckRecord {
}
