package com.ixlezo.Z5;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * The host's part of recording: Robolectric's MediaCodec knows no encoders until one is given. This
 * lists an AVC encoder taking YUV420 semi-planar frames; the host has no H.264 encoder, so each
 * frame passes through as it came and the muxer writes it as one sample.
 */
public final class HostCodecs {
    // Room for a frame of the largest screen Robolectric is given here (1080 x 1920, YUV420).
    private static final int BUFFER_SIZE = 1080 * 1920 * 3 / 2;

    private HostCodecs() {
    }

    /**
     * Must run before the app looks for an AVC encoder, since the list has none until then.
     */
    public static void addAvcEncoder() {
        String avc = MediaFormat.MIMETYPE_VIDEO_AVC;
        // The listed capability and the encoder config below must name the same MIME type.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("host.avc.encoder")
                .setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(avc, 1080, 1920))
                        .setIsEncoder(true)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar})
                        .build())
                .build());
        // Both buffers hold 1080 * 1920 * 3 / 2 = 3,110,400 bytes, so put() fits any frame up to
        // that size.
        ShadowMediaCodec.addEncoder(avc, new ShadowMediaCodec.CodecConfig(BUFFER_SIZE, BUFFER_SIZE,
                (in, out) -> out.put(in)));
    }
}
