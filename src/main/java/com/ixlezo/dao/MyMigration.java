/*
 * Defines Room schema migrations as SQL run against the open database, and gathers the MIGRATION1_
 * series into MIGRATION_LIST. That series offers two routes from version 1 to 4. Stepwise, 1 to 2
 * creates Fruit, 2 to 3 adds pub_year to snapshot, and 3 to 4 rebuilds snapshot; directly, 1 to 4
 * creates Fruit and rebuilds snapshot. Both routes end with the same snapshot columns and unique
 * md5 index, because the 3 to 4 rebuild copies only its listed columns.
 */
package com.ixlezo.dao;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MyMigration {

    /**
     * Runs no SQL, so moving from 1 to 2 through it changes no tables.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        }
    };

    /**
     * Adds a nullable TEXT column, so existing student rows read null for it.
     */
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            //学生表新加  [电话号码] 字段
            database.execSQL("ALTER TABLE student  ADD COLUMN phone_num TEXT");

        }
    };

    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            //创建新的学生表
            database.execSQL("CREATE TABLE student_new (student_id TEXT, "
                    + "student_name TEXT, phone_num INTEGER, "
                    + "PRIMARY KEY(student_id))");

            //复制数据到新表
            database.execSQL("INSERT INTO student_new (student_id, student_name, phone_num) "
                    + "SELECT student_id, student_name, phone_num FROM student");

            //删除老表
            database.execSQL("DROP TABLE student");

            //重命名新表为老表名
            database.execSQL("ALTER TABLE student_new RENAME TO students");
        }
    };

    /**
     * Same statements as MIGRATION_3_4, applied directly from version 1.
     */
    private static final Migration MIGRATION_1_4 = new Migration(1, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            //创建新的学生表
            database.execSQL("CREATE TABLE student_new (student_id TEXT, "
                    + "student_name TEXT, phone_num INTEGER, "
                    + "PRIMARY KEY(student_id))");

            //复制数据到新表
            database.execSQL("INSERT INTO student_new (student_id, student_name, phone_num) "
                    + "SELECT student_id, student_name, phone_num FROM student");

            //删除老表
            database.execSQL("DROP TABLE student");

            //重命名新表为老表名
            database.execSQL("ALTER TABLE student_new RENAME TO students");
        }
    };


    /**
     * Only creates the Fruit table; snapshot is left as it was.
     */
    static final Migration MIGRATION1_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

            database.execSQL("CREATE TABLE `Fruit` (`id` INTEGER NOT NULL DEFAULT 0, `name` TEXT, PRIMARY KEY(`id`))");
        }
    };

    /**
     * SQLite only accepts a NOT NULL added column with a non-null default, so every existing
     * snapshot row gets pub_year 10.
     */
    static final Migration MIGRATION1_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE snapshot ADD COLUMN pub_year INTEGER NOT NULL DEFAULT 10");
        }
    };

    /**
     * Precondition: the old snapshot table must already have md5 and the other columns the SELECT
     * names, or execSQL throws and the migration fails.
     */
    static final Migration MIGRATION1_1_4 = new Migration(1, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            String sql = "";
            sql = "CREATE TABLE `Fruit` (`id` INTEGER NOT NULL DEFAULT 0, `name` TEXT, PRIMARY KEY(`id`))";
            database.execSQL(sql);

            // rowid is declared INTEGER PRIMARY KEY, which SQLite treats as the row id, so copying
            // it keeps each snapshot's existing id.
            sql = "CREATE TABLE IF NOT EXISTS `SnapshotTemp` (" +
                    "`type` INTEGER NOT NULL  DEFAULT 0, " +
                    "`snapshot_name` TEXT NOT NULL  DEFAULT '', " +
                    "`snapshot_time` INTEGER NOT NULL  DEFAULT 0, " +
                    "`image_data` BLOB NOT NULL, " +
                    "`temperature_data` BLOB NOT NULL, " +
                    "`rowid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "`md5` TEXT NOT NULL DEFAULT ''" +
                    ")";

            database.execSQL(sql);

            sql = " INSERT INTO SnapshotTemp (type,snapshot_name,snapshot_time,image_data,temperature_data,rowid,md5) " +
                    " SELECT type,snapshot_name,snapshot_time,image_data,temperature_data,rowid,md5" +
                    "  FROM snapshot ";
            database.execSQL(sql);
            sql = " DROP TABLE snapshot ";
            database.execSQL(sql);
            sql = " ALTER  TABLE SnapshotTemp"
                    + "  RENAME to snapshot";
            database.execSQL(sql);
            // Recreated after the rename because dropping the old snapshot table dropped its
            // indexes too.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_snapshot_md5` ON `snapshot` (`md5`)");
        }
    };

    /**
     * Same rebuild as the direct 1 to 4 step, minus Fruit; its column list omits pub_year, so the
     * column added by the 2 to 3 step is not carried over.
     */
    static final Migration MIGRATION1_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            String sql = "";
            sql = "CREATE TABLE IF NOT EXISTS `SnapshotTemp` (" +
                    "`type` INTEGER NOT NULL  DEFAULT 0, " +
                    "`snapshot_name` TEXT NOT NULL  DEFAULT '', " +
                    "`snapshot_time` INTEGER NOT NULL  DEFAULT 0, " +
                    "`image_data` BLOB NOT NULL, " +
                    "`temperature_data` BLOB NOT NULL, " +
                    "`rowid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "`md5` TEXT NOT NULL DEFAULT ''" +
                    ")";

            database.execSQL(sql);

            sql = " INSERT INTO SnapshotTemp (type,snapshot_name,snapshot_time,image_data,temperature_data,rowid,md5) " +
                    " SELECT type,snapshot_name,snapshot_time,image_data,temperature_data,rowid,md5" +
                    "  FROM snapshot ";
            database.execSQL(sql);
            sql = " DROP TABLE snapshot ";
            database.execSQL(sql);
            sql = " ALTER  TABLE SnapshotTemp"
                    + "  RENAME to snapshot";
            database.execSQL(sql);
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_snapshot_md5` ON `snapshot` (`md5`)");
        }
    };

    /**
     * Holds the four MIGRATION1_ objects in the order added, covering 1 to 2, 2 to 3, 1 to 4 and 3
     * to 4.
     */
    static final List<Migration> MIGRATION_LIST = new ArrayList<>();

    static {
        MIGRATION_LIST.add(MIGRATION1_1_2);
        MIGRATION_LIST.add(MIGRATION1_2_3);
        MIGRATION_LIST.add(MIGRATION1_1_4);
        MIGRATION_LIST.add(MIGRATION1_3_4);
    }
}
