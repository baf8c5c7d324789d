/*
 * Rebuilds a SQLite table to a new column layout. A temporary table is created from a
 * column-to-type map, rows are copied across by column name, the old table is dropped, the copy is
 * renamed into its place, and an optional index statement runs last. Two string helpers turn the
 * map into the column-definition and column-name lists.
 */
package com.ixlezo.dao;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Map;

public class DbMigrationsHelper {
    /**
     * Applies the rebuild to the snapshot table with seven columns, no foreign keys and a unique
     * md5 index.
     */
    public static void demo(SupportSQLiteDatabase db) {
        String indies = "CREATE UNIQUE INDEX IF NOT EXISTS `index_snapshot_md5` ON `snapshot` (`md5`)";
        Map<String, String> map = new ArrayMap<>();
        map.put("type", " INTEGER NOT NULL  DEFAULT 0");
        map.put("snapshot_name", " TEXT NOT NULL  DEFAULT ''");
        map.put("snapshot_time", " INTEGER NOT NULL  DEFAULT 0");
        map.put("image_data", " BLOB NOT NULL");
        map.put("temperature_data", " BLOB NOT NULL");
        map.put("md5", " TEXT NOT NULL DEFAULT ''");
        map.put("rowid", " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0");
        alterTable(db, "snapshot", map, null, indies);
    }

    /**
     * The foreign-key text is appended after the columns as given; the index statement must run
     * after the rename, since dropping the old table also drops its indexes.
     */
    public static void alterTable(SupportSQLiteDatabase db, String tableName, Map<String, String> tableStructure, String ForeignKeys, String indies) {


        String sql = "CREATE TABLE " + tableName + "_temp (";
        sql += append(tableStructure, ",");
        if (!TextUtils.isEmpty(ForeignKeys)) {
            sql += String.format(", %s", ForeignKeys);
        }
        sql += ")";
        db.execSQL(sql);
        String keys = appendKey(tableStructure, ", ");

        sql = "INSERT INTO " + tableName + "_temp" + " (" + keys + ") " + " SELECT " + keys + " FROM " + tableName;
        db.execSQL(sql);

        db.execSQL("DROP TABLE " + tableName);

        db.execSQL("ALTER TABLE " + tableName + "_temp" + " RENAME TO " + tableName);
        if (!TextUtils.isEmpty(indies)) {
            db.execSQL(indies);
        }
    }

    /**
     * Joins "name type" pairs, skipping empty keys or values, and trims the last separator; e.g.
     * {a:" INTEGER"} gives "a  INTEGER". If nothing is appended, lastIndexOf returns -1 and
     * substring throws.
     */
    private static String append(Map<String, String> tableStructure, String split) {
        StringBuilder str = new StringBuilder();
        for (Map.Entry<String, String> single : tableStructure.entrySet()) {
            String key = single.getKey();
            String value = single.getValue();
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            str.append(key).append(" ").append(value).append(split);
        }
        return str.substring(0, str.lastIndexOf(split));
    }

    private static String appendKey(Map<String, String> tableStructure, String split) {
        StringBuilder str = new StringBuilder();
        for (String key : tableStructure.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            str.append(key).append(split);
        }
        return str.substring(0, str.lastIndexOf(split));
    }
}
