/*
 * Creates and versions the skg_shop.db SQLite database that DBContentProvider serves, through one
 * process-wide SQLiteOpenHelper reached by getInstance. onCreate runs one CREATE TABLE IF NOT
 * EXISTS per table, so running it again adds only the missing tables, and onUpgrade relies on
 * that. onUpgrade chooses its steps from the old and new version numbers. Its version-7 steps fall
 * through into the version-11 step.
 */
package com.landanex.shop.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.log.Logger;

public class DBHelper extends SQLiteOpenHelper {
    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
    private static DBHelper instance = null;
    /**
     * Builds one helper lazily from the application context, so the shared instance does not keep
     * the caller's context alive.
     */
    public static DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper(context.getApplicationContext());
        }
        return instance;
    }
    public DBHelper(Context context) {
        // Version 11 is the current schema; opening a file stored at a lower version runs
        // onUpgrade.
        this(context, "skg_shop.db", null, 11);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.debug("DBHelper", "DBHelper , the database is created for the first time. and start create table ...");
        String sql;
        // All statements share one try, so an exception stops the remaining tables from being
        // created and is only logged.
        try {
        //创建 地址 表
            sql = "CREATE TABLE IF NOT EXISTS deliveryAddress" +
                    "(_id INTEGER primary key autoincrement ,id TEXT," +
                    "city TEXT ," +
                    "cityId TEXT ," +
                    "name TEXT ," +
                    "phone TEXT ," +
                    "province TEXT ," +
                    "provinceId TEXT ," +
                    "region TEXT ," +
                    "regionId TEXT ," +
                    "userId TEXT ," +
                    "type INTEGER ," +
                    "street TEXT )";
            // Most tables pair the provider's _id row key with a separate TEXT id column, and
            // PushMessageDao looks messages up and deletes them by that id.
            db.execSQL(sql);
            //创建用户信息 表
            sql = "CREATE TABLE IF NOT EXISTS ConstantUserInfoTable" +
                    "(_id INTEGER primary key autoincrement ,userId TEXT ," +
                    "partyId TEXT ," +
                    "account TEXT ," +
                    "email TEXT ," +
                    "profile TEXT ," +
                    "mobile TEXT ," +
                    "partyName TEXT ," +
                    "cartId TEXT ," +
                    "loginTime TEXT ," +
                    "unionid TEXT ," +
                    "loginType TEXT ," +
                    "partyDesc TEXT  )";
            db.execSQL(sql);
            // 创建 微信用户信息表
            sql = "CREATE TABLE IF NOT EXISTS ConstantWeChatUserInfo" +
                    "(_id INTEGER primary key autoincrement ," +
                    "city TEXT ," +
                    "country TEXT ," +
                    "headimgurl TEXT ," +
                    "language TEXT ," +
                    "nickname TEXT ," +
                    "openid TEXT ," +
                    "province TEXT ," +
                    "sex TEXT ," +
                    "unionid TEXT  )";
            db.execSQL(sql);

            sql ="CREATE TABLE IF NOT EXISTS glCate" +
                    "(_id INTEGER primary key autoincrement ,id TEXT," +
                    "depth INTEGER ," +
                    "imageUrl TEXT ," +
                    "key TEXT ," +
                    "name TEXT ," +
                    "parentId TEXT ," +
                    "parentName TEXT ," +
                    "typeKey TEXT ," +
                    "sort INTEGER )";
            db.execSQL(sql);

            sql = "CREATE TABLE IF NOT EXISTS shoppingCart" +
                    "(_id INTEGER primary key autoincrement ,id TEXT," +
                    "userId TEXT ," +
                    "qty INTEGER )";
            db.execSQL(sql);

            sql = "CREATE TABLE IF NOT EXISTS urlDataCache" +
                    "(_id INTEGER primary key autoincrement ,id TEXT," +
                    "data TEXT ," +
                    "url TEXT ," +
                    "time LONG )";
            

            // SQLite gives the declared type LONG NUMERIC affinity; the same holds for deadLine in
            // pushMessage.
            db.execSQL(sql);

            sql = "CREATE TABLE IF NOT EXISTS pushMessage" +
                    "(_id INTEGER primary key autoincrement ,id TEXT," +
                    "msgContent TEXT ," +
                    "msgShowtime TEXT ," +
                    "msgTargetcontent TEXT ," +
                    "msgTargetid TEXT ," +
                    "msgTargettype TEXT ," +
                    "msgTitle TEXT ," +
                    "pushService TEXT ," +
                    "status INTEGER ," +
                    "deadLine LONG )";
            db.execSQL(sql);
            // uers and new_friends_msgs have no _id column, so row-id URIs from DBContentProvider,
            // which filter on _id, do not fit them.
            sql = "CREATE TABLE "
                    + " IF NOT EXISTS "
                    + "uers (nick TEXT, username TEXT PRIMARY KEY);";
            db.execSQL(sql);

            sql = "CREATE TABLE "
                    + " IF NOT EXISTS "
                    + "new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, groupname TEXT, reason TEXT, status INTEGER, " +
                    "isInviteFromMe INTEGER, time TEXT); ";
            db.execSQL(sql);

            //微品收藏
            sql = "CREATE TABLE IF NOT EXISTS bookingLike" +
                    "(_id INTEGER primary key autoincrement ,id TEXT," +
                    "userId TEXT );";
            db.execSQL(sql);
        } catch (Exception e) {
            Logger.verbose("DBHelper", StringUtils.stackTraceToString(e));
        }
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.verbose("DBHelper", "Upgrading database from version " + oldVersion + " to " + newVersion + "...");
        // The switch value is 7 for any oldVersion below 7, and newVersion otherwise. With
        // newVersion 11, an old version of 7 to 10 goes straight to case 11, and any older one
        // runs case 7 and falls through into it.
        switch (oldVersion < 7 ? 7 : newVersion) {
            case 7:
                // 添加 unionId 字段
                upgrade7:
                if (oldVersion == 6) {
                    Cursor cursor = db.query("ConstantWeChatUserInfo", null, null, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        String unionId = cursor.getString(cursor.getColumnIndex("unionid"));
                        if (StringUtils.isNotEmpty(unionId)) {
                            db.execSQL("ALTER TABLE  ConstantUserInfoTable add column unionid TEXT  DEFAULT " + unionId);
                            db.execSQL("ALTER TABLE  ConstantUserInfoTable add column loginType TEXT DEFAULT weixin");
                            break upgrade7;
                        }
                    }
                    db.execSQL("ALTER TABLE  ConstantUserInfoTable add column loginType TEXT sns");
                    db.execSQL("ALTER TABLE  ConstantUserInfoTable add column unionid TEXT  ");
                }
                // Below version 6, the user table is dropped and onCreate recreates it; other
                // tables that already exist are kept because of IF NOT EXISTS.
                if (oldVersion < 6) {
                    db.execSQL("DROP TABLE IF EXISTS ConstantUserInfoTable;");
                    onCreate(db);
                }
            // Reached directly or by fall-through from case 7; for example, an upgrade from 6 to
            // 11 runs the unionid step first and then adds status here.
            case 11:
                db.execSQL("ALTER TABLE  pushMessage add column status INTEGER ");
                break;
            // Reached only when oldVersion is at least 7 and newVersion is not 11; onCreate then
            // adds only the missing tables, and existing rows stay.
            default:
                Logger.verbose("DBHelper", "Version too old, wiping out database contents...");
                onCreate(db);
        }
    }
}
