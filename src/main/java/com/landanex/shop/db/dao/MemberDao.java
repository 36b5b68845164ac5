/*
 * Reads and writes the logged-in member through the app's content provider at CONTENT_URI.
 * getMember maps the first row to a MemberView, insert writes one row, clear deletes all rows, and
 * observers can watch the table. Failures are logged and turned into null or 0 instead of being
 * thrown.
 */
package com.landanex.shop.db.dao;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.landanex.shop.bean.me.MemberView;
import com.landanex.shop.util.CursorMapper;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.log.Logger;

import java.io.File;

/**
 * 当前登录的会员（表中只保存一条）
 */
public class MemberDao {
    private static final String TAG = MemberDao.class.getName();
    private Context context;
    /**
     * File.separator is a slash on Android, so this gives an authority followed by the table name;
     * every method uses this uri.
     */
    private static Uri CONTENT_URI = Uri.parse("content://com.landanex.shop.provider" + File.separator + "ConstantUserInfoTable");

    public MemberDao(Context context) {
        this.context = context;
    }

    /**
     * 当前登录的会员，未登录时为 null
     */
    public MemberView getMember() {
        String sql = "SELECT * FROM ConstantUserInfoTable";
        Cursor cursor = context.getContentResolver().query(CONTENT_URI, null, "sql://" + sql, null, null);
        MemberView entity = null;
        // Only the first row is mapped, matching a table that keeps one member.
        if (cursor != null && cursor.moveToFirst()) {
            Object value = null;
            try {
                value = CursorMapper.cursorToBean(cursor, MemberView.class);

            } catch (IllegalArgumentException e) {
                Logger.verbose(TAG, StringUtils.stackTraceToString(e));
            } catch (IllegalAccessException e) {
                Logger.verbose(TAG, StringUtils.stackTraceToString(e));
            }
            // A failed mapping leaves value null, so the method returns null just as it does when
            // no row exists.
            if (value instanceof MemberView) {
                entity = (MemberView) value;
            }
        }
        // Closed on every path, including an empty result.
        if (cursor != null) {
            cursor.close();
        }
        return entity;
    }

    /**
     * Adds a row without deleting any, so keeping a single member means calling clear first.
     * Returns the new row id parsed from the returned uri. It returns 0 when the provider rejects
     * the values, or when the uri's last segment is not a number, since NumberFormatException is
     * an IllegalArgumentException.
     */
    public long insert(MemberView entity) {
        long id = 0;
        try {
            ContentResolver cr = context.getContentResolver();
            ContentValues contentvalue = new ContentValues();
            contentvalue.put("userId", entity.getUserId());
            contentvalue.put("partyId", entity.getPartyId());
            contentvalue.put("account", entity.getAccount());
            contentvalue.put("email", entity.getEmail());
            contentvalue.put("profile", entity.getProfile());
            contentvalue.put("mobile", entity.getMobile());
            contentvalue.put("partyName", entity.getPartyName());
            contentvalue.put("cartId", entity.getCartId());
            contentvalue.put("loginTime", entity.getLoginTime());
            contentvalue.put("unionid", entity.getUnionid());
            contentvalue.put("loginType", entity.getLoginType());
            contentvalue.put("partyDesc", entity.getPartyDesc());
            Uri uri = cr.insert(CONTENT_URI, contentvalue);
            id = ContentUris.parseId(uri);
        } catch (IllegalArgumentException e) {
            Logger.verbose(TAG, StringUtils.stackTraceToString(e));
        }
        return id;
    }

    public void registerObserver(ContentObserver observer) {
        // Descendants are included, so changes notified on any uri under the table also reach the
        // observer.
        context.getContentResolver().
                registerContentObserver(CONTENT_URI, true, observer);
    }
    /** 停止监听数据表数据变化 */
    public void unregisterObserver(ContentObserver observer) {
        if (observer != null) {
            context.getContentResolver().
                    unregisterContentObserver(observer);
        }
    }
    /**
     * 清空会员表（退出登录）
     */
    public int clear() {
        ContentResolver cr = context.getContentResolver();
        // Returns the number of rows deleted, which is 0 when the table was already empty.
        return cr.delete(CONTENT_URI, null, null);
    }
}
