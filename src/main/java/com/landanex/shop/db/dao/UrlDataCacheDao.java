package com.landanex.shop.db.dao;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.landanex.shop.bean.URLDataCache;
import com.landanex.shop.util.CursorMapper;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.log.Logger;

import java.io.File;

/**
 * 动态url数据缓存
 */
public class UrlDataCacheDao {
    private static final String TAG = UrlDataCacheDao.class.getName();
    private static Uri CONTENT_URI = Uri.parse("content://com.landanex.shop.provider" + File.separator + "urlDataCache");
    private Context context;
    public UrlDataCacheDao(Context context) {
        this.context = context;
    }
    /**
     * 按 url 获取
     */
    public URLDataCache findByUrl(String url) {
        // If several rows share the URL, only the first returned row is mapped.
        String sql = "SELECT * FROM urlDataCache where url =" + DatabaseUtils.sqlEscapeString(String.valueOf(url));
        Cursor cursor = this.context.getContentResolver().query(CONTENT_URI, null, "sql://" + sql, null, null);
        URLDataCache entity = null;
        if (cursor != null && cursor.moveToFirst()) {
            Object value = null;
            try {
                value = CursorMapper.cursorToBean(cursor, URLDataCache.class);
            } catch (IllegalArgumentException e1) {
                Logger.verbose(TAG, StringUtils.stackTraceToString(e1));
            } catch (IllegalAccessException e1) {
                Logger.verbose(TAG, StringUtils.stackTraceToString(e1));
            }
            // Mapping failures leave entity null, so the caller cannot tell them apart from a
            // cache miss.
            if (value instanceof URLDataCache) {
                entity = (URLDataCache) value;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return entity;
    }
    /**
     * 保存data
     */
    public long insert(URLDataCache entity) {
        long id = 0;
        try {
            ContentResolver cr = this.context.getContentResolver();
            ContentValues contentvalue = new ContentValues();
            contentvalue.put("data", entity.getData());
            contentvalue.put("time", entity.getTime());
            contentvalue.put("id", entity.getId());
            contentvalue.put("url", entity.getUrl());
            Uri uri = cr.insert(CONTENT_URI, contentvalue);
            // Returns 0 when the provider gives back a URI without a row id.
            id = ContentUris.parseId(uri);
        } catch (IllegalArgumentException e1) {
            Logger.verbose(TAG, StringUtils.stackTraceToString(e1));
            return 0;
        }
        return id;
    }
    /**
     * 更新data
     */
    public void update(URLDataCache entity) {
        ContentResolver cr = this.context.getContentResolver();
        ContentValues contentvalue = new ContentValues();
        contentvalue.put("data", entity.getData());
        contentvalue.put("time", entity.getTime());
        contentvalue.put("id", entity.getId());
        contentvalue.put("url", entity.getUrl());
        // Rows are matched by the id column, not by url, and all four columns are rewritten. The
        // provider notifies observers only when some row changed.
        cr.update(CONTENT_URI, contentvalue, "id=" + DatabaseUtils.sqlEscapeString(String.valueOf(entity.getId())), null);
    }
    /**
     * 删除
     */
    public int delete(String url) {
        ContentResolver cr = this.context.getContentResolver();
        // Removes every row stored for this URL, including any duplicates.
        return cr.delete(CONTENT_URI, "url=" + DatabaseUtils.sqlEscapeString(String.valueOf(url)), null);
    }

    /**
     * 清空URL 缓存
     */
    public int clear() {
        ContentResolver cr = this.context.getContentResolver();
        // A null selection removes every cached entry.
        return cr.delete(CONTENT_URI, null, null);
    }
}
