/*
 * Encodes a sequence of Bitmaps into an H.264 track in an MP4 file. Calls go init (codec and
 * muxer), encode (starts the worker thread), putBitmap for each frame, then finish. The worker
 * takes frames from BitmapQueue and converts each one to YUV 4:2:0 in the layout getColorFormat
 * chose. It queues each frame with a clock-based timestamp and drains encoded output into the
 * muxer, whose track is added when the encoder first reports its output format. finish sets isEnd;
 * the worker then sends end of stream and exits, and finish releases the codec and muxer.
 */
package com.ixlezo.Z5.utils;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;

public class VideoUtils {
    /**
     * Set only by finish(); volatile so the worker thread sees it and switches from feeding frames
     * to sending end of stream.
     */
    public volatile boolean isEnd = false;
    /**
     * Target bit rate in bits per second, that is 3 Mbps.
     */
    final int BIT_RATE = 3000000;
    final int FRAME_RATE = 25;
    final String VIDEOTYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    MediaCodec mediaCodec;
    MediaMuxer mediaMuxer;
    /**
     * Track index returned by addTrack once the encoder reports its output format; every sample is
     * written to it.
     */
    int mTrackIndex;
    /**
     * Becomes true once drainEncoder starts the muxer; samples may only be written after that.
     */
    boolean mMuxerStarted;
    boolean isRunning;
    Thread thread;
    int width;
    int height;
    /**
     * Input layout chosen by getColorFormat in init; getNV12 uses it to pick the planar or the
     * semi-planar writer.
     */
    int colorFormat;
    /**
     * Presentation time of the last sample written to the muxer, in microseconds; getPTSUs never
     * returns less than this.
     */
    private long prevOutputPTSUs = 0;
    /**
     * Frames waiting to be encoded; putBitmap fills it on the caller's thread and the worker
     * thread drains it.
     */
    public ArrayBlockingQueue<Bitmap> BitmapQueue;
    public VideoUtils(){
        BitmapQueue=new ArrayBlockingQueue<>(10);
    }
    /**
     * Must run before encode(); an IOException from creating the codec or the muxer is thrown on.
     */
    public void init(int w,int h,String mp4out){
        width=w;
        height=h;
        try {
            mediaCodec = MediaCodec.createEncoderByType(VIDEOTYPE);
            mediaMuxer = new MediaMuxer(mp4out, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(VIDEOTYPE, width, height);
        // The codec is configured with the first YUV 4:2:0 layout the AVC encoder lists, so the
        // bytes getNV12 produces must follow that layout.
        colorFormat= getColorFormat();
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,colorFormat);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        // A key frame interval of one second, so at 25 fps a sync frame comes about every 25
        // frames.
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        // No surface and no crypto, so input arrives through byte buffers that the worker thread
        // fills.
        mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mediaCodec.start();
        Log.e("提示信息","init finish");
    }
    public void putBitmap(Bitmap bitmap){
        // When ten frames are already waiting, the oldest is dropped first, because add() throws
        // IllegalStateException on a full queue; under load the newest ten are kept.
        if (BitmapQueue.size()>=10){
            BitmapQueue.poll();
        }
        BitmapQueue.add(bitmap);
    }
    public void encode(){
        // The thread reference is kept so finish() can join it.
        thread=new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays true until end of stream is queued or drainEncoder fails.
                isRunning=true;

                long generateIndex = 0;

                MediaCodec.BufferInfo info=new MediaCodec.BufferInfo();

                ByteBuffer[] inputBuffers=null;
                // At API 21 and below the input buffer array is fetched once here; above that,
                // each buffer is fetched by index inside the loop.
                if (Build.VERSION.SDK_INT <= 21) {
                    inputBuffers = mediaCodec.getInputBuffers();
                }
                while (isRunning) {
                    // When nothing is queued and the stream hasn't ended, the loop checks again at
                    // once rather than blocking.
                    if (BitmapQueue.size() > 0 || isEnd) {
                        Bitmap bitmap = BitmapQueue.poll();
                        // An empty poll is skipped unless the stream is ending; once isEnd is set,
                        // end of stream is sent whether or not a frame was polled.
                        if (bitmap == null && !isEnd) {
                            continue;
                        }
                        // Waits up to 10,000 microseconds (10 ms) for a free input buffer.
                        int inputBufferIndex = mediaCodec.dequeueInputBuffer(10000);
                        if (inputBufferIndex >= 0) {
                            if (isEnd){
                                // An empty buffer flagged end of stream tells the encoder no more
                                // input is coming. Clearing isRunning ends the loop after this
                                // drain, which keeps polling until the encoder returns its own
                                // end-of-stream buffer.
                                mediaCodec.queueInputBuffer(inputBufferIndex,0,0,getPTSUs(), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                isRunning=false;
                                drainEncoder(true,info);
                            }else {
                                byte[] input = getNV12(width, height, bitmap);
                                // If finish() set isEnd during the conversion, this frame is not
                                // queued and the next pass sends end of stream instead.
                                if (!isEnd) {
                                    ByteBuffer inputBuffer;
                                    if (Build.VERSION.SDK_INT <= 21) {
                                        inputBuffer = inputBuffers[inputBufferIndex];
                                    } else {
                                        inputBuffer = mediaCodec.getInputBuffer(inputBufferIndex);
                                    }
                                    // clear() resets position to 0 and limit to capacity before
                                    // the frame is copied in; put() throws if the buffer holds
                                    // fewer than width*height*3/2 bytes.
                                    inputBuffer.clear();
                                    inputBuffer.put(input);
                                    // The timestamp is the clock time when the frame is queued,
                                    // not a frame count. Draining right after each frame keeps
                                    // output buffers from backing up.
                                    mediaCodec.queueInputBuffer(inputBufferIndex, 0, input.length, getPTSUs(), 0);
                                    drainEncoder(false, info);

                                }
                            }
                            generateIndex++;
                        } else {
                            Log.e("提示信息","input buffer not available");
                            // Backs off 50 ms before the next attempt.
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Has the encode thread end the stream and waits for it, then stops and releases the codec and
     * the muxer; the muxer is stopped only if it started.
     */
    public void finish(){
        isEnd=true;
        try {
            // join() returns once the worker has sent end of stream and drained; only then can the
            // codec it was using be stopped.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (mediaCodec!=null){
            mediaCodec.stop();
            mediaCodec.release();
            mediaCodec=null;
        }
        if (mediaMuxer!=null){
            try {
                if (mMuxerStarted) {
                    mediaMuxer.stop();
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // release() runs even if stop() throws, so the muxer is always freed once created.
                mediaMuxer.release();
            }
        }
        Log.e("提示信息","finish");
    }

    /**
     * Pulls encoded output into the muxer. Without end of stream it returns as soon as no output
     * is ready; with it, it loops until the end-of-stream flag. Any exception is printed and ends
     * the drain and the encoding.
     */
    private void drainEncoder(boolean endOfStream,MediaCodec.BufferInfo bufferInfo){
        try {
            ByteBuffer[] encoderOutputBuffers = null;
            if (Build.VERSION.SDK_INT <= 21) {
                encoderOutputBuffers = mediaCodec.getOutputBuffers();
            }
            while (true) {
                // Waits up to 10 ms for encoded output.
                int encoderStatus = mediaCodec.dequeueOutputBuffer(bufferInfo, 10000);
                // Mid-stream, no ready output means returning to feed more input; at end of stream
                // the loop keeps polling until the flagged buffer appears.
                if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (!endOfStream) {
                        break;
                    } else {
                         Log.e("提示信息","no output available, spinning to await EOS");
                    }
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The muxer takes tracks only before start(), so a second format change is
                    // refused; the exception lands in the catch below and stops encoding.
                    if (mMuxerStarted) {
                        throw new RuntimeException("format changed twice");
                    }
                    MediaFormat newFormat = mediaCodec.getOutputFormat();
                    // addTrack and start() must come before any writeSampleData; the encoder's
                    // output format carries the codec configuration the muxer needs for this
                    // track.
                    mTrackIndex = mediaMuxer.addTrack(newFormat);
                    mediaMuxer.start();
                    mMuxerStarted = true;
                } else if (encoderStatus < 0) {
                     // Other negative statuses, such as INFO_OUTPUT_BUFFERS_CHANGED, are only
                     // logged.
                     Log.e("提示信息", "unexpected result from encoder.dequeueOutputBuffer: " + encoderStatus);
                } else {
                    ByteBuffer encoderOutputBuffer;
                    if (Build.VERSION.SDK_INT <= 21) {
                        encoderOutputBuffer = encoderOutputBuffers[encoderStatus];
                    } else {
                        encoderOutputBuffer = mediaCodec.getOutputBuffer(encoderStatus);
                    }
                    if (encoderOutputBuffer == null) {
                        throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                    }
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        Log.e("提示信息", "ignoring BUFFER_FLAG_CODEC_CONFIG");
                        // The configuration already reached the muxer through the output format,
                        // so a size of 0 keeps it from being written as a frame.
                        bufferInfo.size = 0;
                    }
                    if (bufferInfo.size != 0) {
                        if (!mMuxerStarted) {
                            throw new RuntimeException("muxer hasn't started");
                        }
                        // Bounds the buffer to the valid bytes so the muxer reads only this
                        // sample; with offset 0 and size 5000, that is bytes 0 to 4999.
                        encoderOutputBuffer.position(bufferInfo.offset);
                        encoderOutputBuffer.limit(bufferInfo.offset + bufferInfo.size);

                        mediaMuxer.writeSampleData(mTrackIndex, encoderOutputBuffer, bufferInfo);

                        prevOutputPTSUs = bufferInfo.presentationTimeUs;
                    }
                    // Every dequeued index goes back to the codec, written or not; false because
                    // there is no surface to render to.
                    mediaCodec.releaseOutputBuffer(encoderStatus, false);
                    // The flagged buffer always ends the drain; mid-stream it is only logged as
                    // unexpected.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        if (!endOfStream) {
                            Log.e("提示信息","reached end of stream unexpectedly");
                        } else {
                            Log.e("提示信息","end of stream reached");
                        }
                        break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any failure here, including the muxer checks above, also stops the worker loop.
            isRunning=false;
        }
    }

    /**
     * Converts System.nanoTime() to microseconds. If that reads below prevOutputPTSUs, (prev -
     * result) + result reduces to prev: a result of 4,990,000 with prev at 5,000,000 gives
     * 5,000,000, so timestamps never go backwards.
     */
    protected long getPTSUs() {
        long result = System.nanoTime() / 1000L;
        if (result < prevOutputPTSUs)
            result = (prevOutputPTSUs - result) + result;
        return result;
    }

    private long computePresentationTime(long frameIndex) {
        return 132 + frameIndex * 1000000 / FRAME_RATE;
    }

    /**
     * Scans the codec list for the first encoder whose supported types include video/avc, and
     * returns the color formats it accepts for that type.
     */
    public int[] get_colorFormats() {
        MediaCodecInfo codecInfo = null;
        int nbCodecs = MediaCodecList.getCodecCount();
        String type="";
        for (int i = 0; i < nbCodecs && codecInfo == null; i++) {
            MediaCodecInfo mci = MediaCodecList.getCodecInfoAt(i);

            if (!mci.isEncoder()) {
                continue;
            }

            String[] types = mci.getSupportedTypes();
            boolean foundType=false;
            for (int j = 0; j < types.length && !foundType; j++) {
                if (types[j].equals(VIDEOTYPE)) {
                    type=types[j];
                    foundType=true;
                }
            }

            if (foundType) {
                codecInfo = mci;
                break;
            }
        }
        MediaCodecInfo.CodecCapabilities capabilities=codecInfo.getCapabilitiesForType(type);
        return capabilities.colorFormats;
    }
    /**
     * Returns the first of the four YUV 4:2:0 layouts found in the encoder's own list order, and
     * falls back to semi-planar if none is listed. For example, a list of COLOR_FormatSurface
     * followed by COLOR_FormatYUV420Planar gives planar.
     */
    public int getColorFormat(){
        int colorFormat=0;
        int[] cformats=get_colorFormats();
        for (int cformat : cformats) {
            switch (cformat) {
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                    colorFormat=cformat;break;
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                    colorFormat=cformat;break;
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                    colorFormat=cformat;break;
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                    colorFormat=cformat;break;
                default:
                    break;
            }
            // These format constants are positive, so any match stops the scan, while entries that
            // don't match leave colorFormat at 0.
            if (colorFormat>0){
                break;
            }
        }
        if (colorFormat<=0){
            colorFormat=MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        }
        return colorFormat;
    }

    /**
     * Writes a width*height*3/2 buffer in the layout colorFormat needs; for example 640x480 gives
     * 460800 bytes.
     */
    private byte[] getNV12(int inputWidth, int inputHeight, Bitmap scaled) {
        int[] argb = new int[inputWidth * inputHeight];
        // Reads width*height ARGB pixels row by row with stride inputWidth; getPixels throws if
        // the bitmap is smaller than the size set in init.
        scaled.getPixels(argb, 0, inputWidth, 0, 0, inputWidth, inputHeight);
        byte[] yuv = new byte[inputWidth * inputHeight * 3 / 2];
        // getColorFormat only returns these four layouts, so the default branch isn't reached.
        switch (colorFormat){
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                encodeYUV420P(yuv, argb, inputWidth, inputHeight);break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                encodeYUV420SP(yuv, argb, inputWidth, inputHeight);break;
                default:break;
        }
        return yuv;
    }

    private void encodeYUV420PSP(byte[] yuv420psp, int[] argb, int width, int height) {
        int yIndex = 0;
        int index = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int R = (argb[index] & 0xff0000) >> 16;
                int G = (argb[index] & 0xff00) >> 8;
                int B = (argb[index] & 0xff) >> 0;
                int Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                int V = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                int U = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
                yuv420psp[yIndex++] = getColorValue(Y);
                if (j % 2 == 0 && index % 2 == 0) {
                    yuv420psp[yIndex + 1] = getColorValue(V);
                    yuv420psp[yIndex + 3] = getColorValue(U);
                }
                if (index % 2 == 0){
                    yIndex++;
                }
                index++;
            }
        }
    }

    private void encodeYUV420PP(byte[] yuv420pp, int[] argb, int width, int height) {
        int yIndex = 0;
        int yLength = yuv420pp.length/2;
        int index = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int R = (argb[index] & 0xff0000) >> 16;
                int G = (argb[index] & 0xff00) >> 8;
                int B = (argb[index] & 0xff) >> 0;
                int Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                int V = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                int U = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
                if (j % 2 == 0 && index % 2 == 0) {
                    yuv420pp[yIndex++] = getColorValue(Y);
                    yuv420pp[yIndex++ + 1] = getColorValue(V);
                    yuv420pp[yLength + 1] = getColorValue(U);
                } else if (j % 2 == 0 && index % 2 == 1) {
                    yuv420pp[yIndex++] = getColorValue(Y);
                } else if (j % 2 == 1 && index % 2 == 0) {
                    yuv420pp[yLength++] = getColorValue(Y);
                    yLength++;
                } else if (j % 2 == 1 && index % 2 == 1) {
                    yuv420pp[yLength++] = getColorValue(Y);
                }
                index++;
            }
        }
    }

    /**
     * Writes a full Y plane of width*height bytes, then two quarter-size chroma planes starting at
     * frameSize and frameSize*5/4. Each 2x2 block takes its chroma from one pixel on an even row
     * and even index, which is an even column for an even width. For 640x480, Y fills 0..307199,
     * the first chroma plane starts at 307200 and the second at 384000.
     */
    private void encodeYUV420P(byte[] yuv420p, int[] argb, int width, int height) {
        int frameSize = width * height;
        int yIndex = 0;
        int uIndex = frameSize;
        int vIndex = width*height/4+uIndex;
        int index = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int a = (argb[index] & 0xff000000) >> 24;
                int R = (argb[index] & 0xff0000) >> 16;
                int G = (argb[index] & 0xff00) >> 8;
                int B = (argb[index] & 0xff) >> 0;
                // Integer BT.601 limited-range conversion: white (255,255,255) gives Y =
                // ((220*255+128)>>8)+16 = 235, black gives 16, and any gray gives both chroma
                // values 128.
                int Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                int V = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                int U = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
                yuv420p[yIndex++] = getColorValue(Y);
                if (j % 2 == 0 && index % 2 == 0) {
                    yuv420p[vIndex++] = getColorValue(U);
                    yuv420p[uIndex++] = getColorValue(V);

                }
                index++;
            }
        }
    }

    /**
     * Writes a Y plane of width*height bytes followed by one area of interleaved chroma pairs, one
     * pair per 2x2 block. For 640x480 the pairs start at 307200 and fill 153600 bytes, ending
     * exactly at the end of the 460800-byte buffer.
     */
    private void encodeYUV420SP(byte[] yuv420sp, int[] argb, int width, int height) {
        int frameSize = width * height;
        int yIndex = 0;
        int uvIndex = frameSize;
        int index = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int a = (argb[index] & 0xff000000) >> 24;
                int R = (argb[index] & 0xff0000) >> 16;
                int G = (argb[index] & 0xff00) >> 8;
                int B = (argb[index] & 0xff) >> 0;
                int Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                int V = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                int U = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
                yuv420sp[yIndex++] = getColorValue(Y);
                if (j % 2 == 0 && index % 2 == 0) {
                    yuv420sp[uvIndex++] = getColorValue(V);
                    yuv420sp[uvIndex++] = getColorValue(U);

                }
                index++;
            }
        }
    }

    /**
     * Clamps to 0..255 before the cast so out-of-range values can't wrap: 300 becomes 255 (stored
     * as byte -1, bits 0xFF) and -5 becomes 0.
     */
    private byte getColorValue(int c) {
        return (byte) (c < 0 ? 0 : c > 255 ? 255 : c);
    }
}
