/*
 * Lists the table names DBContentProvider registers URIs for; the array is empty.
 */
package com.landanex.shop.db;

public class DBContract {
    /**
     * 数据表
     */
    public static final class Tables {
        /** 数据表名称集合 */
        public static final String[] names = new String[] {};
    }
}
