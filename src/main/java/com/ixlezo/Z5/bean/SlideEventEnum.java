/*
 * Names two slide events, GAIN_SWITCH and IMAGE_ENHANCEMENT, for callers to tell apart.
 */
package com.ixlezo.Z5.bean;

public enum SlideEventEnum {
    GAIN_SWITCH,
    IMAGE_ENHANCEMENT
}
