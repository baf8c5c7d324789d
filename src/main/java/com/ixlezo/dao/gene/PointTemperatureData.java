/*
 * Holds one temperature reading row with the getters and setters the DAO uses to map its columns,
 * while id and md5 are inherited from BaseEntity.
 */
package com.ixlezo.dao.gene;

import java.util.Objects;

public class PointTemperatureData extends BaseEntity {

	private int snapshotTime = 0;
	/**
	 * These defaults apply only to objects built in code; a row read with NULL columns overwrites
	 * them with null.
	 */
	private String tempName = "";
	private String temperature = "0.0";

	public int getSnapshotTime() {
		return snapshotTime;
	}

	public void setSnapshotTime(int snapshotTime) {
		this.snapshotTime = snapshotTime;
	}

	public String getTempName() {
		return tempName;
	}

	public void setTempName(String tempName) {
		this.tempName = tempName;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	@Override
	public String toString() {
		return "TemperaturePointData{" +
			"id=" + id +
			", md5='" + md5 + '\'' +
			", snapshotTime=" + snapshotTime +
			", tempName='" + tempName + '\'' +
			", temperature=" + temperature +
			'}';
	}

	/**
	 * Equality checks super.equals, then md5 and snapshotTime only, so two readings that differ
	 * only in tempName or temperature are equal; hashCode uses the same fields to stay consistent.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;
		PointTemperatureData that = (PointTemperatureData) o;
		return Objects.equals(md5, that.md5) &&
			snapshotTime == that.snapshotTime;
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), md5, snapshotTime);
	}
}
