/*
 * Deletes deliveryAddress rows by their id column through the shared content provider. The id is
 * quoted with sqlEscapeString, and a null id becomes the text "null".
 */
package com.landanex.shop.db.dao;

import android.content.ContentResolver;
import android.content.Context;
import android.database.DatabaseUtils;
import android.net.Uri;

import java.io.File;

public class DeliveryAddressDao {
    private static final String TAG = DeliveryAddressDao.class.getName();
    private static Uri CONTENT_URI = Uri.parse("content://com.landanex.shop.provider" + File.separator + "deliveryAddress");
    private Context context;

    public DeliveryAddressDao(Context context) {
        this.context = context;
    }

    public int delete(String id) {
        ContentResolver cr = this.context.getContentResolver();
        return cr.delete(CONTENT_URI, "id=" + DatabaseUtils.sqlEscapeString(String.valueOf(id)), null);
    }
}
