package com.dalvitro.iruvc.sdkisp;

/**
 * Java-side image format conversions for infrared frames. Some work in pure Java and check their
 * arguments; others pass straight to native code with no checks.
 */
public class LibIRParse {
  static {
    System.loadLibrary("irparse");
  }

  /*
   * 1. Get SDCK IR parse version info.
   * return null -- error, otherwise ok.
   * */
  public static String getIRParseVersion() {
    return irparse_version();
  }

  /*
   * 1. Convert the single Y14 data to Y8 data.
   * @param y14_value Y14 data value, range [0, 16383]
   *
   * @return y8 value.
   * */
  public static byte convertNumY14ToY8(char y14_value) {
    int tmp_value = y14_value;
    // Values at or above 16383 are clamped, so an input such as a full Y16 word of 65535 maps to
    // 255 instead of overflowing.
    if (y14_value >= (1 << 14) - 1) {
      tmp_value = (1 << 14) - 1;
    }
    // Linear scale into 0..255; for example, 8191 * 255 / 16383 = 127. The cast to byte makes
    // results above 127 negative when read as a signed Java byte.
    return (byte) (tmp_value * 255 / ((1 << 14) - 1));
  }

  /*
   * 1. Convert the array Y14 data to Y8 single-channel data.
   * @param y14_data image y14 data
   * @param pixel_num total image pixels, such as 640*480
   * @param y8_data image y8 data
   *
   * @return < 0 -- error, otherwise ok.
   * */
  public static int convertNumY14ToY8(char[] y14_data, int pixel_num, byte[] y8_data) {
    if (y14_data == null || y8_data == null) {
      return IrparseResult.IRPARSE_ERROR_PARAM.getValue();
    }

    if (pixel_num <= 0) {
      return IrparseResult.IRPARSE_ERROR_PARAM.getValue();
    }

    // Only nulls and non-positive counts are rejected here; array lengths are not checked against
    // pixel_num before the native call.
    return y14_to_y8(y14_data, pixel_num, y8_data);
  }

  /*
   * 1. Convert the array Y16 data to Y14 data.
   * @param y16_data image y16 data
   * @param pixel_num total image pixels, such as 640*480
   * @param y14_data image y14 data
   *
   * @return < 0 -- error, otherwise ok.
   * */
  public static int convertArrayY16ToY14(char[] y16_data, int pixel_num, char[] y14_data) {
    if (y16_data == null || y14_data == null) {
      return IrparseResult.IRPARSE_ERROR_PARAM.getValue();
    }

    if (pixel_num <= 0) {
      return IrparseResult.IRPARSE_ERROR_PARAM.getValue();
    }

    for (int i = 0; i < pixel_num; i++) {
      // Dropping the two low bits maps 16-bit samples into 14-bit range; for example, 65535
      // becomes 16383. The unsigned char input keeps the shift free of sign extension.
      y14_data[i] = (char) (y16_data[i] >> 2);
    }

    return IrparseResult.IRPARSE_SUCCESS.getValue();
  }

  /*
   * 1. Convert the array Y14 data to Y8 single-channel data.
   * @param y14_data image y14 data
   * @param pixel_num total image pixels, such as 640*480
   * @param y8_data image y8 data
   *
   * @return < 0 -- error, otherwise ok.
   * */
  public static int convertArrayY14ToY8(char[] y14_data, int pixel_num, byte[] y8_data) {
    if (y14_data == null || y8_data == null) {
      return IrparseResult.IRPARSE_ERROR_PARAM.getValue();
    }
    if (pixel_num <= 0) {
      return IrparseResult.IRPARSE_ERROR_PARAM.getValue();
    }
    // A y14_data or y8_data array shorter than pixel_num throws ArrayIndexOutOfBoundsException
    // partway through, leaving part of the output written.
    for (int i = 0; i < pixel_num; i++) {
      y8_data[i] = convertNumY14ToY8(y14_data[i]);
    }
    return IrparseResult.IRPARSE_SUCCESS.getValue();
  }

  /*
   * 1. Convert the array Y14 data to RGB pseudo-color image data.
   * @param y14_data image y14 data
   * @param pixel_num total image pixels, such as 640*480
   * @param rgb_data image rgb data
   *
   * @return < 0 -- error, otherwise ok.
   * */
  public static int convertArrayY14ToRGB(char[] y14_data, int pixel_num, byte[] rgb_data){
    // No Java-side null or count check is made here, unlike the grey-scale converters.
    return y14_to_rgb(y14_data, pixel_num, rgb_data);
  }

  /*
   * 1. Convert the array Y14 data to ARGB pseudo-color image data.
   * @param y14_data image y14 data
   * @param pixel_num total image pixels, such as 640*480
   * @param argb_data image argb data
   *
   * @return < 0 -- error, otherwise ok.
   * */
  public static int convertArrayY14ToARGB(byte[] y14_data, int pixel_num, byte[] argb_data) {
    if (argb_data == null || y14_data == null) {
      return IrparseResult.IRPARSE_ERROR_PARAM.getValue();
    }
    if (pixel_num <= 0) {
      return IrparseResult.IRPARSE_ERROR_PARAM.getValue();
    }
    for (int i = 0; i < pixel_num; i++) {
      // Each pixel is two little-endian bytes. The shift by 6 keeps the top 8 of 14 bits; for
      // example, 0x3FFF >> 6 = 255. The output order per pixel is three equal grey bytes, then
      // 0xff in the fourth slot.
      byte y_value = (byte) ((y14_data[i * 2] & 0xff) + ((y14_data[i * 2 + 1] & 0xff) << 8) >> 6);
      argb_data[i*4+0] = y_value;
      argb_data[i*4+1] = y_value;
      argb_data[i*4+2] = y_value;
      argb_data[i*4+3] = (byte) 0xff;
    }

    return IrparseResult.IRPARSE_SUCCESS.getValue();
  }

  /*
   * 1. Convert the array Y14 data to yuv422 image data.
   * @param y14_data image y14 data
   * @param pixel_num total image pixels, such as 640*480
   * @param yuv422_data image yuv422 data
   *
   * @return < 0 -- error, otherwise ok.
   * */
  public static int convertArrayY14ToYuv422(byte[] y14_data, int pixel_num, byte[] yuv422_data) {
    if (y14_data == null || yuv422_data == null) {
      return IrparseResult.IRPARSE_ERROR_PARAM.getValue();
    }
    if (pixel_num <= 0) {
      return IrparseResult.IRPARSE_ERROR_PARAM.getValue();
    }
    for (int i = 0; i < pixel_num; i++) {
      // The same 14-to-8 bit reduction as the ARGB case. The U/V byte is fixed at 0x80, so the
      // chroma is neutral and the result is grey; the output needs 2 bytes per pixel.
      byte y_value = (byte) ((y14_data[i * 2] & 0xff) + ((y14_data[i * 2 + 1] & 0xff) << 8) >> 6);
      yuv422_data[i * 2 + 0] = y_value;
      yuv422_data[i * 2 + 1] = (byte) 0x80;
    }

    return IrparseResult.IRPARSE_SUCCESS.getValue();
  }

  /*
   * 1. Convert the array Y14 data to yuv444 image data.
   * @param y14_data image y14 data
   * @param pixel_num total image pixels, such as 640*480
   * @param yuv444_data image yuv444 data
   *
   * @return < 0 -- error, otherwise ok.
   * */
  public static int converyArrayY14ToYuv444(char[] y14_data, int pixel_num, byte[] yuv444_data){
    return y14_to_yuv444(y14_data, pixel_num, yuv444_data);
  }

  /*
   * 1. Convert the array yuv444 data to yuv422 image data.
   * @param yuv444_data image yuv444 data
   * @param pixel_num total image pixels, such as 640*480
   * @param yuv422_data image yuv422 data
   *
   * @return < 0 -- error, otherwise ok.
   * */
  public static int convertArrayYuv444ToYuv422(byte[] yuv444_data, int pixel_num, byte[] yuv422_data) {
    return yuv444_to_yuv422(yuv444_data, pixel_num, yuv422_data);
  }

  /*
   * 1. Convert the array yuv422 data to rgb image data.
   * @param yuv422_data image yuv422 data
   * @param pixel_num total image pixels, such as 640*480
   * @param rgb_data image rgb data
   *
   * @return < 0 -- error, otherwise ok.
   * */
  public static int convertArrayYuv422ToRGB(byte[] yuv422_data, int pixel_num, byte[] rgb_data) {
    if (rgb_data == null || yuv422_data == null) {
      return IrparseResult.IRPARSE_ERROR_PARAM.getValue();
    }

    if (pixel_num <= 0) {
      return IrparseResult.IRPARSE_ERROR_PARAM.getValue();
    }

    int m = 0;
    short r1 = 0, g1 = 0, b1 = 0;
    short r2 = 0, g2 = 0, b2 = 0;
    // Each step reads one 4-byte Y1 U Y2 V group covering two pixels and writes 6 RGB bytes, so
    // pixel_num should be even. An odd count reads past the group boundary.
    for (int i = 0; i < pixel_num * 2; i += 4) {
      short y1 = (short) (yuv422_data[i] & 0xff);
      short y2 = (short) (yuv422_data[i + 2] & 0xff);
      short u = (short) (yuv422_data[i + 1] & 0xff);
      short v = (short) (yuv422_data[i + 3] & 0xff);

      // The YUV-to-RGB coefficients are applied with U and V centred on 128; the shared U and V
      // serve both pixels of the pair.
      r1 = (short) (y1 + 1.140 * (v - 128));
      g1 = (short) (y1 - 0.394 * (u - 128) - 0.581 * (v - 128));
      b1 = (short) (y1 + 2.032 * (u - 128));

      r2 = (short) (y2 + 1.140 * (v - 128));
      g2 = (short) (y2 - 0.394 * (u - 128) - 0.581 * (v - 128));
      b2 = (short) (y2 + 2.032 * (u - 128));


      // The results are clamped to 0..255 before narrowing, so out-of-range sums saturate instead
      // of wrapping.
      if (r1 > 255)
        r1 = 255;
      else if (r1 <= 0)
        r1 = 0;

      if (g1 > 255)
        g1 = 255;
      else if (g1 <= 0)
        g1 = 0;

      if (b1 > 255)
        b1 = 255;
      else if (b1 <= 0)
        b1 = 0;

      if (r2 > 255)
        r2 = 255;
      else if (r2 <= 0)
        r2 = 0;

      if (g2 > 255)
        g2 = 255;
      else if (g2 <= 0)
        g2 = 0;

      if (b2 > 255)
        b2 = 255;
      else if (b2 <= 0)
        b2 = 0;


      rgb_data[m+0] = (byte)r1;
      rgb_data[m+1] = (byte)g1;
      rgb_data[m+2] = (byte)b1;
      rgb_data[m+3] = (byte)r2;
      rgb_data[m+4] = (byte)g2;
      rgb_data[m+5] = (byte)b2;
      m += 6;
    }
    return IrparseResult.IRPARSE_SUCCESS.getValue();

  }

  /*
   * 1. Convert the array yuv422 data to ARGB image data.
   * @param yuv422_data image yuv422 data
   * @param pixel_num total image pixels, such as 640*480
   * @param argb_data image argb data
   *
   * @return < 0 -- error, otherwise ok.
   * */
  public static int converyArrayYuv422ToARGB(byte[] yuv422_data, int pixel_num, byte[] argb_data){
    if (argb_data == null || yuv422_data == null) {
      return IrparseResult.IRPARSE_ERROR_PARAM.getValue();
    }

    if (pixel_num <= 0) {
      return IrparseResult.IRPARSE_ERROR_PARAM.getValue();
    }

    int m = 0;
    short r1 = 0, g1 = 0, b1 = 0;
    short r2 = 0, g2 = 0, b2 = 0;
    // The same two-pixel grouping as the RGB variant, but 8 output bytes are written per group,
    // with alpha 0xff after each colour triple.
    for (int i = 0; i < pixel_num * 2; i += 4) {
      short y1 = (short) (yuv422_data[i] & 0xff);
      short y2 = (short) (yuv422_data[i + 2] & 0xff);
      short u = (short) (yuv422_data[i + 1] & 0xff);
      short v = (short) (yuv422_data[i + 3] & 0xff);

      r1 = (short) (y1 + 1.140 * (v - 128));
      g1 = (short) (y1 - 0.394 * (u - 128) - 0.581 * (v - 128));
      b1 = (short) (y1 + 2.032 * (u - 128));

      r2 = (short) (y2 + 1.140 * (v - 128));
      g2 = (short) (y2 - 0.394 * (u - 128) - 0.581 * (v - 128));
      b2 = (short) (y2 + 2.032 * (u - 128));


      if (r1 > 255)
        r1 = 255;
      else if (r1 <= 0)
        r1 = 0;

      if (g1 > 255)
        g1 = 255;
      else if (g1 <= 0)
        g1 = 0;

      if (b1 > 255)
        b1 = 255;
      else if (b1 <= 0)
        b1 = 0;

      if (r2 > 255)
        r2 = 255;
      else if (r2 <= 0)
        r2 = 0;

      if (g2 > 255)
        g2 = 255;
      else if (g2 <= 0)
        g2 = 0;

      if (b2 > 255)
        b2 = 255;
      else if (b2 <= 0)
        b2 = 0;


      argb_data[m+0] = (byte)r1;
      argb_data[m+1] = (byte)g1;
      argb_data[m+2] = (byte)b1;
      argb_data[m+3] = (byte)0xff;

      argb_data[m+4] = (byte)r2;
      argb_data[m+5] = (byte)g2;
      argb_data[m+6] = (byte)b2;
      argb_data[m+7] = (byte)0xff;
      m += 8;
    }
    return IrparseResult.IRPARSE_SUCCESS.getValue();

  }

  /*
   * 1. Convert the array yuv444 data to rgb image data.
   * @param yuv444_data image yuv444 data
   * @param pixel_num total image pixels, such as 640*480
   * @param rgb_data image rgb data
   *
   * @return < 0 -- error, otherwise ok.
   * */
  public static int converyArrayYuv444ToRGB(byte[] yuv444_data, int pixel_num, byte[] rgb_data) {
    if (rgb_data == null || yuv444_data == null) {
      return IrparseResult.IRPARSE_ERROR_PARAM.getValue();
    }

    if (pixel_num <= 0) {
      return IrparseResult.IRPARSE_ERROR_PARAM.getValue();
    }
    short r = 0, g = 0, b = 0;
    // The input is packed as 3 bytes per pixel (Y, U, V), and the output uses the same index, so
    // both arrays need pixel_num * 3 bytes.
    for (int i = 0; i < pixel_num * 3; i += 3) {
      char y = (char) (yuv444_data[i] & 0xff);
      char u = (char) (yuv444_data[i + 1] & 0xff);
      char v = (char) (yuv444_data[i + 2] & 0xff);

      r = (short) (y + 1.140 * (v - 128));
      g = (short) (y - 0.394 * (u - 128) - 0.581 * (v - 128));
      b = (short) (y + 2.032 * (u - 128));

      if (r > 255)
        r = 255;
      else if (r <= 0)
        r = 0;

      if (g > 255)
        g = 255;
      else if (g <= 0)
        g = 0;

      if (b > 255)
        b = 255;
      else if (b <= 0)
        b = 0;

      rgb_data[i+0] = (byte)r;
      rgb_data[i+1] = (byte)g;
      rgb_data[i+2] = (byte)b;

    }
    return IrparseResult.IRPARSE_SUCCESS.getValue();
  }

  /*
   * 1. Convert the array rgb data to bgr image data.
   * @param rgb_data image rgb data
   * @param pixel_num total image pixels, such as 640*480
   * @param bgr_data image bgr data
   *
   * @return < 0 -- error, otherwise ok.
   * */
  public static int convertArrayRGBToBGR(byte[] rgb_data, int pixel_num, byte[] bgr_data) {
    if (rgb_data == null || bgr_data == null) {
      return IrparseResult.IRPARSE_ERROR_PARAM.getValue();
    }

    if (pixel_num <= 0) {
      return IrparseResult.IRPARSE_ERROR_PARAM.getValue();
    }

    byte r = 0, g = 0, b = 0;
    // Each pixel is copied through locals, so passing the same array as input and output still
    // swaps R and B correctly.
    for (int i = 0; i < pixel_num * 3; i += 3) {
      r = rgb_data[i];
      g = rgb_data[i + 1];
      b = rgb_data[i + 2];
      bgr_data[i+0] = b;
      bgr_data[i+1] = g;
      bgr_data[i+2] = r;
    }
    return IrparseResult.IRPARSE_SUCCESS.getValue();
  }

  /*
   * 1. Add Y component to the origin yuv422 data.
   * @param src image yuv422 data
   * @param pixel_num total image pixels, such as 640*480
   * @param y_value y to be added
   * @param dst image yuv422 data
   *
   * @return < 0 -- error, otherwise ok.
   * */
  public static int addYToYuv422(byte[] src, int pixel_num, int y_value, byte[] dst) {
    if (src == null || dst == null) {
      return IrparseResult.IRPARSE_ERROR_PARAM.getValue();
    }

    if (pixel_num <= 0) {
      return IrparseResult.IRPARSE_ERROR_PARAM.getValue();
    }

    short y1 = 0, y2 = 0;
    for (int i = 0; i < pixel_num * 2; i += 4) {
      // The y_value is added to the unsigned Y bytes at i and i + 2; the chroma bytes are copied.
      y1 = (short) ((src[i] & 0xff) + y_value);
      y2 = (short) ((src[i + 2] & 0xff) + y_value);
      if (y1 > 255)
        y1 = 255;
      else if (y1 <= 0)
        y1 = 0;

      if (y2 > 255)
        y2 = 255;
      else if (y2 <= 0)
        y2 = 0;

      dst[i] = (byte)y1;
      dst[i+1] = src[i+1];
      dst[i+2] = (byte)y2;
      dst[i+3] = src[i+3];
    }
    return IrparseResult.IRPARSE_SUCCESS.getValue();
  }

  /*
   * 1. Divide raw data to image data(Y16) and temperature data.
   * @param raw_data image and temperature data, need to check image_byte_size as per the different devices
   * @param image_byte_size size of image_data, need to check temp_byte_size as per the different devices
   * @param temp_byte_size size of temp_data, need to check image_byte_size as per the different devices
   * @param image_data image data as image_byte_size in bytes
   * @param temp_data image data as temp_byte_size in bytes
   *
   * @return 0 -- success, other -- error.
   * */
  public static int cutRawData(byte[] raw_data, int image_byte_size,
                               int temp_byte_size, byte[] image_data,
                               byte[] temp_data) {
    if (raw_data == null || image_data == null || temp_data == null) {
      return IrparseResult.IRPARSE_ERROR_PARAM.getValue();
    }
    // The image part is taken from the start of raw_data and the temperature part follows right
    // after it. Sizes are not validated, so a too-small array makes arraycopy throw
    // IndexOutOfBoundsException.
    System.arraycopy(raw_data, 0, image_data, 0, image_byte_size);
    System.arraycopy(raw_data, image_byte_size, temp_data, 0, temp_byte_size);

    return IrparseResult.IRPARSE_SUCCESS.getValue();
  }

  /**
   * The range of the result.
   */
  public enum IrparseResult {
    // result successful
    IRPARSE_SUCCESS(0),
    // result error input param
    IRPARSE_ERROR_PARAM(-1);

    private final int value;

    IrparseResult(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }
  }



  /**
   * Declared natives without a Java wrapper here can only be reached from inside this class.
   */
  private static native void irparse_log_register(int log_level);

  private static native String irparse_version();

  private static native int y14_to_y8(char[] y14_data, int pixel_num, byte[] y8_data);


  private static native int y16_to_y14(char[] y16_data, int pixel_num, char[] y14_data);

  private static native int y14_to_rgb(char[] y14_data, int pixel_num, byte[] rgb_data);

  private static native int y14_to_yuv444(char[] y14_data, int pixel_num, byte[] yuv_data);

  private static native int yuv444_to_yuv422(byte[] yuv444_data, int pixel_num, byte[] yuv422_data);

  private static native int rgb_to_bgr(byte[] rgb_data, int pixel_num, byte[] bgr_data);

  private static native int yuv422_to_rgb(byte[] yuv422_data, int pixel_num, byte[] rgb_data);

  private static native int yuv444_to_rgb(byte[] yuv444_data, int pixel_num, byte[] rgb_data);

  private static native int yuv422_add_y(byte[] yuv422_data, int pixel_num, int y_value, byte[] dst_data);

  private static native int raw_data_cut(byte[] raw_data, int image_byte_size,
                                         int temp_byte_size, byte[] image_data,
                                         byte[] temp_data);

}
