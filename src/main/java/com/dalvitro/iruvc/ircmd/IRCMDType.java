package com.dalvitro.iruvc.ircmd;

/**
 * Selects the sensor size and the bus, USB or SPI, the command object talks over.
 */
public enum IRCMDType {
    /**
     * 256*384 sensor size by USB
     */
    USB_IR_256_384,
    /**
     * 256*384 sensor size by SPI
     */
    SPI_IR_256_384,
    /**
     * 640*512 sensor size by USB
     */
    USB_MINI_640_512,
    /**
     * 384*288 sensor size by USB
     */
    USB_MINI_384_288,
}
