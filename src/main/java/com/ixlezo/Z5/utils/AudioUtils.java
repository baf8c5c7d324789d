/*
 * Plays short sound effects through one SoundPool. init must run first: it builds the pool and
 * loads each resource, and returns the sample IDs that the play_audio overloads take. Each play
 * returns a stream ID, which pause_play and stop_play act on. release frees the pool and prints
 * any failure rather than throwing it.
 */
package com.ixlezo.Z5.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class AudioUtils {
    public SoundPool soundPool;
    Context context;
    MediaPlayer mediaPlayer;

    public AudioUtils(Context context) {
        this.context = context;
    }

    public int[] init(int[] audioRes) {
        soundPool = new SoundPool(2, AudioManager.STREAM_ALARM, 0);
        int num = audioRes.length;
        int[] audioIDs = new int[num];
        for (int i = 0; i < num; i++) {
            audioIDs[i] = soundPool.load(this.context, audioRes[i], 1);
        }
        return audioIDs;
    }

    public int play_audio(int audioID, int loop, float volume, boolean silent) {
        return play_audio(audioID, loop, silent ? 0 : volume);
    }

    public int play_audio(int audioID, int loop, boolean silent) {
        // Silent forces volume 0; otherwise a fixed volume of 0.1 is used.
        return play_audio(audioID, loop, silent ? 0 : 0.1f);
    }

    public int play_audio(int audioID, int loop, float volume) {
        // Left and right get the same volume, at priority 1 and normal rate; loop follows
        // SoundPool's rules, so 0 plays once and -1 repeats forever.
        return soundPool.play(audioID, volume, volume, 1, loop, 1);
    }

    public void pause_play(int streamID) {
        soundPool.pause(streamID);
    }

    public void stop_play(int streamID) {
        soundPool.stop(streamID);
    }

    public void release() {
        try {
            soundPool.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
