package com.ixlezo.Z5.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** Recording 16 x 16 frames through an encoder that passes each frame through as one sample. */
@RunWith(RobolectricTestRunner.class)
public class VideoUtilsTest {
    private static final String AVC = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int FRAME = 16 * 16 * 3 / 2;

    private static void encoder(int colorFormat, ShadowMediaCodec.CodecConfig.Codec codec) {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(AVC, 16, 16)).setIsEncoder(true)
                        .setColorFormats(new int[]{colorFormat, CodecCapabilities.COLOR_FormatYUV420SemiPlanar}).build())
                .build());
        ShadowMediaCodec.addEncoder(AVC, new ShadowMediaCodec.CodecConfig(FRAME, FRAME, codec));
    }

    private static File mp4() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "video.mp4");
    }

    @Test
    public void packedSemiPlanarFramesAreAllWrittenAndTheStreamEnds() throws Exception {
        encoder(CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar, (in, out) -> out.put(in));
        File mp4 = mp4();
        VideoUtils video = new VideoUtils();
        video.init(16, 16, mp4.getPath());
        video.encode();
        Bitmap white = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        for (int n = 1; n <= 2; n++) {
            video.putBitmap(white);
            for (int i = 0; i < 500 && mp4.length() < n * FRAME; i++) Thread.sleep(10);
        }
        video.finish();

        // White is Y 235 with U and V 128, twice.
        byte[] frames = new byte[2 * FRAME];
        Arrays.fill(frames, (byte) 128);
        Arrays.fill(frames, 0, 256, (byte) 235);
        Arrays.fill(frames, FRAME, FRAME + 256, (byte) 235);
        assertArrayEquals(frames, Files.readAllBytes(mp4.toPath()));
        assertTrue(ShadowLog.getLogsForTag("提示信息").stream().anyMatch(l -> l.msg.equals("end of stream reached")));
    }

    @Test
    public void anUnwritableFileOrAFailingEncoderIsNotTakenForARecording() {
        encoder(CodecCapabilities.COLOR_FormatYUV420SemiPlanar, (in, out) -> {
            throw new IllegalStateException("encoder failed");
        });
        assertThrows(RuntimeException.class, () -> new VideoUtils().init(16, 16, new File(mp4(), "video.mp4").getPath()));

        // The encoder fails on the first frame, before any output: the muxer is released all the same.
        VideoUtils video = new VideoUtils();
        video.init(16, 16, mp4().getPath());
        video.encode();
        Bitmap frame = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        video.putBitmap(frame);
        for (int i = 0; i < 500 && !video.BitmapQueue.isEmpty(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        video.finish();
        assertThrows(IllegalStateException.class, () -> video.mediaMuxer.addTrack(MediaFormat.createVideoFormat(AVC, 16, 16)));
    }
}
