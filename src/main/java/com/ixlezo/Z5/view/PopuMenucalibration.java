package com.ixlezo.Z5.view;

import android.content.Context;

import com.dalvitro.iruvc.ircmd.IRCMD;

/**
 * Calibration menu of the main screen. It holds the device command interface it is given; nothing
 * shows it yet.
 */
public class PopuMenucalibration {
    Context mContext;
    Main_View main_view;
    IRCMD ircmd;

    /**
     * Only the context and main view are kept; this class shows nothing and sends no command
     * itself.
     */
    public PopuMenucalibration(Context context, Main_View main_view) {
        this.mContext = context;
        this.main_view = main_view;
    }

    public void setIrcmd(IRCMD ircmd) {
        this.ircmd = ircmd;
    }
}
