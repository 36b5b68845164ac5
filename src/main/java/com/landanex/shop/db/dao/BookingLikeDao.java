package com.landanex.shop.db.dao;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.landanex.shop.bean.booking.BookingLike;
import com.landanex.shop.util.CursorMapper;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.log.Logger;

import java.io.File;

/**
 * 微品-收藏
 */
public class BookingLikeDao {
    private static final String TAG = BookingLikeDao.class.getName();
    private Context context;
    /**
     * The provider takes "bookingLike" as the table name because it is the first path segment.
     */
    private static Uri CONTENT_URI = Uri.parse("content://com.landanex.shop.provider" + File.separator + "bookingLike");


    public BookingLikeDao(Context context) {
        this.context = context;
    }

    public boolean exists(String id,String userId) {
        // String.valueOf turns null into "null", so a null argument matches the text 'null' rather
        // than SQL NULL.
        String sql = "SELECT * FROM bookingLike where id =" + DatabaseUtils.sqlEscapeString(String.valueOf(id))
                + " AND userId =" + DatabaseUtils.sqlEscapeString(String.valueOf(userId));
        Cursor cursor = context.getContentResolver().
                query(CONTENT_URI, null, "sql://" + sql, null, null);
        BookingLike likes = null;
        // Only the first row is mapped. The result is false when there are no rows, the cursor is
        // null or mapping fails.
        if (cursor != null && cursor.moveToFirst()) {
            Object value = null;
            try {
                value = CursorMapper.cursorToBean(cursor, BookingLike.class);

            } catch (IllegalArgumentException e) {
                Logger.verbose(TAG, StringUtils.stackTraceToString(e));
                return false;
            } catch (IllegalAccessException e) {
                Logger.verbose(TAG, StringUtils.stackTraceToString(e));
                return false;
            }
            if (value instanceof BookingLike) {
                likes = (BookingLike) value;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return likes != null ? true : false;
    }

    public long insert(BookingLike booking) {
        long id = 0;
        try {
            ContentResolver cr = context.getContentResolver();
            ContentValues contentvalue = new ContentValues();
                contentvalue.put("id", booking.getId());
                contentvalue.put("userId", booking.getUserId());
            Uri uri = cr.insert(CONTENT_URI, contentvalue);
            // The provider appends the new row id to the URI. If the insert failed, the URI ends
            // in the table name, parseId throws NumberFormatException (an
            // IllegalArgumentException), and 0 is returned.
            id = ContentUris.parseId(uri);
        } catch (IllegalArgumentException e) {
            Logger.verbose(TAG, StringUtils.stackTraceToString(e));
            return 0;
        }
        return id;
    }

    /**
     * 删除数据
     */
    public int delete(String id) {
        ContentResolver cr = context.getContentResolver();
        // Deletes every row with this item id, whatever its userId.
        return cr.delete(CONTENT_URI, "id=" + DatabaseUtils.sqlEscapeString(String.valueOf(id)), null);
    }

}
