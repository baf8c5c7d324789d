/*
 * Three zones, each carrying the int code that getBodyTemp passes as the native area.
 */
package com.dalvitro.bodytemplibrary.util;

public enum TempZone {
    LOW(0),//0
    NORMAL(1),//1
    HIGH(2), //2
    ;

    private final int value;

    TempZone(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
