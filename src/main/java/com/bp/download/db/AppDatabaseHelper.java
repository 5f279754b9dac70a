/*
 * Stores download-related settings in a local SQLite database named download at schema version 5,
 * reached through AppConfigDao via one shared instance. Each settings table works as a single-row
 * store: setters delete every row and insert one with id 0, and getters read only the first row,
 * falling back to a default when the table is empty or the read fails. Both creation and upgrade
 * drop all five tables and rebuild them, so stored values never survive a schema version upgrade.
 */
package com.bp.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDatabaseHelper extends SQLiteOpenHelper implements AppConfigDao {
    /**
     * Lazily created shared helper; every caller of getInstance gets the same object.
     */
    private static AppDatabaseHelper instance;

    private AppDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static AppConfigDao getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the shared helper does
            // not hold on to an activity or other short-lived context.
            instance = new AppDatabaseHelper(context.getApplicationContext(), "download", null, 5);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Dropping first is harmless on a new file because each drop uses if exists.
        dropTables(db);
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored row, download_file entries included, instead of
        // migrating them.
        dropTables(db);
        createTables(db);
    }

    @Override
    public void setResDir(boolean isPreviewDir, String path) {
        SQLiteDatabase database = getWritableDatabase();
        if (isPreviewDir) {
            // Clearing the table before inserting keeps at most one row, so getResDir's first-row
            // read sees the path written last.
            database.delete("res_preview_dir", null, null);
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", 0);
            contentValues.put("res_dir", path);
            database.insert("res_preview_dir", null, contentValues);
        } else {
            database.delete("res_real_dir", null, null);
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", 0);
            contentValues.put("res_dir", path);
            database.insert("res_real_dir", null, contentValues);
        }

    }

    @Override
    public String getResDir(boolean isPreviewDir) {
        // Returns null when the table is empty or the query throws; exceptions are printed and
        // swallowed.
        String path = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase database = getWritableDatabase();
            if (isPreviewDir) {
                cursor = database.query("res_preview_dir", null, null, null, null, null, null);
            } else {
                cursor = database.query("res_real_dir", null, null, null, null, null, null);
            }
            // The break limits the read to the first row, which is the only one setResDir leaves.
            while (cursor.moveToNext()) {
                // A missing column makes getColumnIndex return -1 and getString throw, which the
                // catch turns into the default.
                path = cursor.getString(cursor.getColumnIndex("res_dir"));
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    @Override
    public boolean isPreviewSet() {
        boolean isSet = false;
        Cursor cursor = null;
        try {
            SQLiteDatabase database = getWritableDatabase();
            cursor = database.query("preview", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                // has_set is written as integer 1 or 0, and getString renders 1 as "1", so
                // setPreviewSet(true) then this read gives true, while 0 or an empty table gives
                // false.
                isSet = "1".equals(cursor.getString(cursor.getColumnIndex("has_set")));
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isSet;
    }

    @Override
    public void setPreviewSet(boolean set) {
        SQLiteDatabase database = getWritableDatabase();
        // Delete-then-insert with fixed id 0 replaces the single flag row instead of adding
        // another.
        database.delete("preview", null, null);
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", 0);
        contentValues.put("has_set", set ? 1 : 0);
        database.insert("preview", null, contentValues);
    }

    private void dropTables(SQLiteDatabase db) {
        db.execSQL("drop table if exists download_file");
        db.execSQL("drop table if exists res_preview_dir");
        db.execSQL("drop table if exists res_real_dir");
        db.execSQL("drop table if exists preview");
        db.execSQL("drop table if exists config");
    }

    private void createTables(SQLiteDatabase db) {
        // Each statement uses create if not exists, so running it over existing tables changes
        // nothing.
        db.execSQL(createDownloadFileTable());
        db.execSQL(createResPreviewDirTable());
        db.execSQL(createResRealDirTable());
        db.execSQL(createPreviewTable());
        db.execSQL(createConfigTable());
    }

    /**
     * 创建下载文件表SQL语句
     */
    private String createDownloadFileTable() {
        StringBuilder sql = new StringBuilder();
        // The composite key (id, type) lets one id appear once per type. LONG matches none of
        // SQLite's type keywords, so those columns get NUMERIC affinity and whole numbers are
        // stored as integers.
        sql.append("create table if not exists download_file (")
                .append("id").append(" LONG NOT NULL,")
                .append("name").append(" TEXT,")
                .append("file_url").append(" TEXT,")
                .append("icon_url").append(" TEXT,")
                .append("save_path").append(" TEXT,")
                .append("time").append(" LONG,")
                .append("size").append(" LONG,")
                .append("size_loaded").append(" LONG,")
                .append("state").append(" INTEGER NOT NULL,")
                .append("type").append(" INTEGER NOT NULL,")
                .append("extra").append(" TEXT,")
                .append("extra2").append(" TEXT,")
                .append("extra3").append(" TEXT,")
                .append("PRIMARY KEY(id, type)")
                .append(");");
        return sql.toString();
    }

    private String createResPreviewDirTable() {
        StringBuilder sql = new StringBuilder();
        // Holds the preview resource directory; setResDir writes only id and res_dir here.
        sql.append("create table if not exists res_preview_dir (")
                .append("id").append(" TEX NOT NULL,")
                .append("res_dir").append(" TEX TNOT NULL,")
                .append("has_set").append(" INTEGER,")
                .append("PRIMARY KEY(id)")
                .append(");");
        return sql.toString();
    }

    private String createResRealDirTable() {
        StringBuilder sql = new StringBuilder();
        // Same layout as res_preview_dir, used for the non-preview directory.
        sql.append("create table if not exists res_real_dir (")
                .append("id").append(" TEX NOT NULL,")
                .append("res_dir").append(" TEX TNOT NULL,")
                .append("has_set").append(" INTEGER,")
                .append("PRIMARY KEY(id)")
                .append(");");
        return sql.toString();
    }

    private String createPreviewTable() {
        StringBuilder sql = new StringBuilder();
        sql.append("create table if not exists preview (")
                .append("id").append(" TEX NOT NULL,")
                .append("has_set").append(" INTEGER,")
                .append("PRIMARY KEY(id)")
                .append(");");
        return sql.toString();
    }

    private String createConfigTable() {
        StringBuilder sql = new StringBuilder();
        // Read by getLockerPath and isLockerSwitch; no method in this class writes to it.
        sql.append("create table if not exists config (")
                .append("id").append(" TEX NOT NULL,")
                .append("locker_switch").append(" TEX,")
                .append("locker_path").append(" TEX,")
                .append("PRIMARY KEY(id)")
                .append(");");
        return sql.toString();
    }

    @Override
    public String getLockerPath() {
        // Defaults to an empty string when there is no row or the query fails, but a row whose
        // locker_path is NULL still returns null.
        String path = "";
        Cursor cursor = null;
        try {
            SQLiteDatabase database = getWritableDatabase();
            cursor = database.query("config", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                path = cursor.getString(cursor.getColumnIndex("locker_path"));
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    @Override
    public boolean isLockerSwitch() {
        boolean isSet = false;
        Cursor cursor = null;
        try {
            SQLiteDatabase database = getWritableDatabase();
            cursor = database.query("config", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                // True only when the first row's locker_switch reads as "1"; any other value,
                // NULL, an empty table or a failed query gives false.
                isSet = "1".equals(cursor.getString(cursor.getColumnIndex("locker_switch")));
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isSet;
    }
}
