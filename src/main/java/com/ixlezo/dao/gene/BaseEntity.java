package com.ixlezo.dao.gene;

/**
 * Parent of every *Data class. id is stored in column rowid (0 means unsaved: the inserts turn it
 * into NULL so SQLite assigns one), md5 in column md5, the key rows are found and deleted by.
 */
public class BaseEntity {
    public int id;
    public String md5;

    /**
     * Only md5 has a setter; id is assigned through the field, and 0 stays until a row is saved.
     */
    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
