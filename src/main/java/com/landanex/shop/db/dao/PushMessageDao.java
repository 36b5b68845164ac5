package com.landanex.shop.db.dao;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.landanex.shop.bean.msg.push.PushMessage;
import com.landanex.shop.util.CursorMapper;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.log.Logger;

import java.io.File;
import java.util.ArrayList;

/**
 * 推送消息
 */
public class PushMessageDao {
    private static final String TAG = PushMessageDao.class.getName();
    /**
     * Bare table URI with no row id, so the provider never narrows an operation through it to a
     * single _id.
     */
    private static Uri CONTENT_URI = Uri.parse("content://com.landanex.shop.provider" + File.separator + "pushMessage");
    private Context context;
    public PushMessageDao(Context context) {
        this.context = context;
    }
    /**
     * 按主键获取
     */
    public PushMessage findById(String id) {
        // sqlEscapeString wraps the id in single quotes and doubles any quotes inside it; a null
        // id becomes the text "null" through String.valueOf.
        String sql = "SELECT * FROM pushMessage where id =" + DatabaseUtils.sqlEscapeString(String.valueOf(id));
        Cursor cursor = this.context.getContentResolver().query(CONTENT_URI, null, "sql://" + sql, null, null);
        PushMessage entity = null;
        // Only the first matching row is mapped; if mapping fails, the error is logged and the
        // method returns null.
        if (cursor != null && cursor.moveToFirst()) {
            Object value = null;
            try {
                value = CursorMapper.cursorToBean(cursor, PushMessage.class);
            } catch (IllegalArgumentException e1) {
                Logger.verbose(TAG, StringUtils.stackTraceToString(e1));
            } catch (IllegalAccessException e1) {
                Logger.verbose(TAG, StringUtils.stackTraceToString(e1));
            }
            if (value instanceof PushMessage) {
                entity = (PushMessage) value;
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
    public long insert(PushMessage entity) {
        long id = 0;
        // Returns 0 without writing when the id is empty or a row with that id already exists.
        if (StringUtils.isNotEmpty(entity.getId())
                && (findById(entity.getId()) == null)){
            try {
                ContentResolver cr = this.context.getContentResolver();
                ContentValues contentvalue = new ContentValues();
                contentvalue.put("id", entity.getId());
                contentvalue.put("msgContent", entity.getMsgContent());
                contentvalue.put("msgShowtime", entity.getMsgShowtime());
                contentvalue.put("msgTargetcontent", entity.getMsgTargetcontent());
                contentvalue.put("msgTargetid", entity.getMsgTargetid());
                contentvalue.put("msgTargettype", entity.getMsgTargettype());
                contentvalue.put("msgTitle", entity.getMsgTitle());
                contentvalue.put("pushService", entity.getPushService());
                contentvalue.put("deadLine", entity.getDeadLine());
                contentvalue.put("status", entity.getStatus());
                Uri uri = cr.insert(CONTENT_URI, contentvalue);
                // When the provider's insert fails, it returns the bare table URI, whose last
                // segment is not a number. The NumberFormatException this raises is an
                // IllegalArgumentException, so the catch below returns 0.
                id = ContentUris.parseId(uri);
            } catch (IllegalArgumentException e1) {
                Logger.verbose(TAG, StringUtils.stackTraceToString(e1));
                return 0;
            }
        }
        return id;
    }

    public ArrayList<PushMessage> findByStatus(int status) {
        // Keeps messages whose deadLine is later than the current time in milliseconds and whose
        // status is either the given value or 0.
        String sql = "SELECT * FROM pushMessage WHERE deadLine > '" + System.currentTimeMillis() + "' AND (status = " + status + " OR status = 0)";
        Cursor cursor = this.context.getContentResolver().query(CONTENT_URI, null, "sql://" + sql, null, null);
        // Stays null, not empty, when the cursor is null or has no rows, so callers must check for
        // null.
        ArrayList<PushMessage> list = null;
        if ((cursor != null) && (cursor.moveToFirst())) {
            list = new ArrayList<PushMessage>();
            while (!cursor.isAfterLast()) {
                Object value = null;
                try {
                    value = CursorMapper.cursorToBean(cursor, PushMessage.class);
                } catch (IllegalArgumentException e1) {
                    Logger.verbose(TAG, StringUtils.stackTraceToString(e1));
                } catch (IllegalAccessException e1) {
                    Logger.verbose(TAG, StringUtils.stackTraceToString(e1));
                }
                // A row that fails to map is logged and skipped, so the list can be shorter than
                // the cursor.
                if (value != null) {
                    list.add((PushMessage) value);
                }
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }
    /**
     * 删除
     */
    public int delete(String id) {
        ContentResolver cr = this.context.getContentResolver();
        // Deletes by the text id column; with the bare table URI the provider adds no _id filter
        // and then notifies observers of CONTENT_URI.
        return cr.delete(CONTENT_URI, "id=" + DatabaseUtils.sqlEscapeString(String.valueOf(id)), null);
    }
    public void registerObserver(ContentObserver observer) {
        // notifyForDescendants is true, so the observer also hears inserts, which the provider
        // reports on the row URI .../pushMessage/<rowId>.
        context.getContentResolver().registerContentObserver(CONTENT_URI, true, observer);
    }
}
