package com.dalvitro.iruvc.ircmd;

/**
 * Builds an IRCMD for one bus: the type, then the UVC handle (USB) or the I2C path and slave
 * address (SPI).
 */
public abstract class IRCMDBuilder {
    /**
     * Every setter returns an IRCMDBuilder, so the calls can chain and end in build().
     */
    public abstract IRCMD build();

    public abstract IRCMDBuilder setIrcmdType(IRCMDType ircmdType);

    public abstract IRCMDBuilder setI2cPath(String i2c_path);

    public abstract IRCMDBuilder setSlaveAddress(int slave_address);

    public abstract IRCMDBuilder setIdCamera(long id_camera);
}
