/*
 * Room auto-migration spec whose post-migration step only delegates to the interface default.
 */
package com.ixlezo.dao.spec;

import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class MyAutoSpec1 implements AutoMigrationSpec {
    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
        AutoMigrationSpec.super.onPostMigrate(db);
    }
}
