/*
 * Room entity for table point_recorder. It adds modelMd5 and recordDuration to the id and md5
 * inherited from BaseEntity, and the recorder queries join point_temperature on that md5.
 */
package com.ixlezo.dao.gene;

import androidx.room.Entity;

@Entity(tableName = "point_recorder")
public class PointRecorderData extends BaseEntity {
    private String modelMd5;
    //记录耗时
    private int recordDuration = 0;

    public String getModelMd5() {
        return modelMd5;
    }

    public void setModelMd5(String modelMd5) {
        this.modelMd5 = modelMd5;
    }

    public int getRecordDuration() {
        return recordDuration;
    }

    public void setRecordDuration(int recordDuration) {
        this.recordDuration = recordDuration;
    }

    /**
     * Includes the inherited id and md5 along with both of this class's own fields.
     */
    @Override
    public String toString() {
        return "PointRecorderData{" +
                "id=" + id +
                ", md5='" + md5 + '\'' +
                ", modelMd5='" + modelMd5 + '\'' +
                ", recordDuration=" + recordDuration +
                '}';
    }
}
