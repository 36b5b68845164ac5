package com.landanex.shop.db.dao;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.landanex.shop.bean.cart.ShoppingCart;
import com.landanex.shop.util.CursorMapper;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.log.Logger;

import java.io.File;

/**
 * 购物车
 */
public class ShoppingCartDao {
    private static final String TAG = ShoppingCartDao.class.getName();
    private Context context;
    private static Uri CONTENT_URI = Uri.parse("content://com.landanex.shop.provider" + File.separator + "shoppingCart");

    public ShoppingCartDao(Context context) {
        this.context = context;
    }

    public ShoppingCart findByUserId(String userId) {
        // A null userId becomes the text 'null', so rows whose userId is SQL NULL are not found
        // here; findUnassigned covers those.
        String sql = "SELECT * FROM shoppingCart where userId =" + DatabaseUtils.sqlEscapeString(String.valueOf(userId));
        Cursor cursor = context.getContentResolver().query(CONTENT_URI, null, "sql://" + sql, null, null);
        ShoppingCart entity = null;
        if (cursor != null && cursor.moveToFirst()) {
            Object value = null;
            try {
                value = CursorMapper.cursorToBean(cursor, ShoppingCart.class);

            } catch (IllegalArgumentException e) {
                Logger.verbose(TAG, StringUtils.stackTraceToString(e));
            } catch (IllegalAccessException e) {
                Logger.verbose(TAG, StringUtils.stackTraceToString(e));
            }
            if (value instanceof ShoppingCart) {
                entity = (ShoppingCart) value;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return entity;
    }

    /**
     * 查找未关联到用户的记录
     */
    public ShoppingCart findUnassigned() {
        StringBuilder sb = new StringBuilder();
        sb.append("sql://");
        // Matches both SQL NULL and the empty string, because insert stores getUserId() as given
        // and either can occur.
        sb.append("SELECT  * FROM shoppingCart WHERE userId IS NULL OR userId=''");

        Cursor cursor = context.getContentResolver().query(CONTENT_URI, null, sb.toString(), null, null);
        ShoppingCart entity = null;
        if (cursor != null && cursor.moveToFirst()) {
            Object value = null;
            try {
                // A mapping failure is logged and the method returns null, the same as when no row
                // exists.
                value = CursorMapper.cursorToBean(cursor, ShoppingCart.class);

            } catch (IllegalArgumentException e) {
                Logger.verbose(TAG, StringUtils.stackTraceToString(e));
            } catch (IllegalAccessException e) {
                Logger.verbose(TAG, StringUtils.stackTraceToString(e));
            }
            if (value instanceof ShoppingCart) {
                entity = (ShoppingCart) value;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return entity;
    }

    public long insert(ShoppingCart entity) {
        long id = 0;
        try {
            ContentResolver cr = context.getContentResolver();
            ContentValues contentvalue = new ContentValues();
            contentvalue.put("id", entity.getId());
            contentvalue.put("qty", entity.getQty());
            contentvalue.put("userId", entity.getUserId());
            Uri uri = cr.insert(CONTENT_URI, contentvalue);
            // If the insert failed, parseId throws on the table-name segment. The exception is
            // caught and id stays 0.
            id = ContentUris.parseId(uri);
        } catch (IllegalArgumentException e) {
            Logger.verbose(TAG, StringUtils.stackTraceToString(e));
        }
        return id;
    }

    /**
     * 删除数据
     */
    public int delete(String id) {
        ContentResolver cr = context.getContentResolver();
        // Deletes every row with this cart id, whoever it belongs to.
        return cr.delete(CONTENT_URI, "id=" + DatabaseUtils.sqlEscapeString(String.valueOf(id)), null);
    }

    public void registerObserver(ContentObserver observer) {
        context.getContentResolver().
                registerContentObserver(CONTENT_URI, true, observer);
    }
    /** 停止监听数据表数据变化 */
    public void unregisterObserver(ContentObserver observer) {
        // A null observer is ignored rather than passed to the resolver.
        if (observer != null) {
            context.getContentResolver().
                    unregisterContentObserver(observer);
        }
    }
    /**
     * 清空购物车表
     */
    public int clear() {
        ContentResolver cr = context.getContentResolver();
        // A null selection deletes every row, and the provider then notifies observers of the
        // table URI.
        return cr.delete(CONTENT_URI, null, null);
    }
}
