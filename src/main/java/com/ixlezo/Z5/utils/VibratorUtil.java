/*
 * Wraps the system Vibrator service and the default notification ringtone: the duration overload
 * vibrates and also plays the sound, while the pattern overload only vibrates.
 */
package com.ixlezo.Z5.utils;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

/**
 * 振动
 */
public class VibratorUtil {
	/**
	 * 控制手机振动milliseconds毫秒
	 * 
	 * @param activity
	 * @param milliseconds
	 */
	public static void Vibrate(final Activity activity, long milliseconds) {
		Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
		sendSound(activity);
	}

	/**
	 * long[] pattern 自定义手机震动 isRepeat 是否反复
	 * 
	 * @param activity
	 * @param pattern
	 * @param isRepeat
	 */
	public static void Vibrate(final Activity activity, long[] pattern, boolean isRepeat) {
		Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
		// Repeat index 1 loops the pattern from its second entry until cancelled; -1 plays it
		// once.
		vib.vibrate(pattern, isRepeat ? 1 : -1);
	}

	public static void sendSound(Context mContext) {
		// Resolves the default notification sound and plays it once.
		Uri mUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Ringtone mRingtone = RingtoneManager.getRingtone(mContext, mUri);
		mRingtone.play();
	}
}
