/*
 * Loads a table file from app assets on a background thread, choosing the file by the gain setting
 * read from the device through IRCMD. The bytes go into the static tauData, so all instances share
 * the latest load. A "temp_corrention" string is then posted on the default EventBus for
 * subscribers waiting on it.
 */
package com.ixlezo.Z5.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.dalvitro.iruvc.ircmd.IRCMD;
import com.dalvitro.iruvc.utils.CommonParams;

import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;

public class TempSetHelper {

    private IRCMD ircmd;
    public static long tempCallInfo = 0L;
    public static byte[] tauData = null;
    private boolean isReadNucSuccess = false;
    private boolean isDealTempCorrection = true;

    public TempSetHelper(IRCMD ircmd) {
        this.ircmd = ircmd;
    }

    public void readNucTableFromFlash(Context mContext) {
        //subThread 在子线程中读取 tau 数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                AssetManager am = mContext.getResources().getAssets();

                try {
                    // Gain 0 selects tau.bin; any other value selects tau_H.bin.
                    int curGain = getTempZoneNormalHigh(ircmd);
                    InputStream is;
                    if (curGain == 0) {
                        is = am.open("tau.bin");
                    } else {
                        is = am.open("tau_H.bin");
                    }
                    int lenth = is.available();
                    tauData = new byte[lenth];
                    is.read(tauData);
                    isReadNucSuccess = true;
                    is.close();
                    // Posted only after tauData is filled; on an IOException the trace is printed
                    // and no event is sent.
                    EventBus.getDefault().post("temp_corrention");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    public static int getTempZoneNormalHigh(IRCMD ircmd) {
        // One-element out array: the call writes the gain into it, and 0 is returned if nothing is
        // written.
        int[] value = new int[1];
        ircmd.getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL, value);
        return value[0];
    }


}
