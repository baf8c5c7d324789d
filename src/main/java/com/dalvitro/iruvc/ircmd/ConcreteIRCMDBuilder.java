/*
 * Builder that sets fields on the single IRCMD created in the constructor, with each setter
 * returning the builder for chaining; build calls onCreate on that same instance, so a second
 * build returns the same object and runs onCreate again.
 */
package com.dalvitro.iruvc.ircmd;

public class ConcreteIRCMDBuilder extends IRCMDBuilder {
    private IRCMD ircmd;

    public ConcreteIRCMDBuilder() {
        ircmd = new IRCMD();
    }

    @Override
    public IRCMD build() {
        ircmd.onCreate();
        return ircmd;
    }

    @Override
    public IRCMDBuilder setIrcmdType(IRCMDType ircmdType) {
        ircmd.setIrcmdType(ircmdType);
        return this;
    }

    @Override
    public IRCMDBuilder setI2cPath(String i2c_path) {
        ircmd.setI2c_path(i2c_path);
        return this;
    }

    @Override
    public IRCMDBuilder setSlaveAddress(int slave_address) {
        ircmd.setSlave_address(slave_address);
        return this;
    }

    @Override
    public IRCMDBuilder setIdCamera(long id_camera) {
        ircmd.setId_camera(id_camera);
        return this;
    }


}
