/*
 * Analyses the colours of an RGBA byte buffer and only logs the results. censusColors samples
 * pixels and drops near-white and near-black ones. It buckets the rest by a quantised HSL key with
 * a pixel count each, sorts them by count and trims rare buckets. chooseSeedColors then picks up
 * to K well-separated seeds, and kMeansCluster refines them by weighted k-means in HSL space.
 * There, classifyColor links each bucket to a seed through the shared category field. The HSL, RGB
 * and hex converters serve every step, and updateLoopColors turns the top bucket and three cluster
 * centres into rgb strings.
 */
package com.ixlezo.Z5.utils;

import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ColorCensusUtils {
    public ColorCensusUtils() {
    }

    /**
     * pixel is read as 4 bytes per pixel, row after row with c_w pixels per row, and only the
     * first three bytes of each pixel are used as R, G and B.
     */
    public void censusColors(byte[] pixel, int K, int c_w, int c_h) {
        long start = System.currentTimeMillis();
        ProcessInfo processInfo = new ProcessInfo();
        int width = c_w, height = c_h;
        // Images of 360,000 pixels or more, such as 600x600, are sampled every second row and
        // column, which quarters the work; the step also lowers the rare-bucket threshold further
        // down.
        int pixel_step = height * width < 360_000 ? 1 : 2;
        Log.d("画江湖", "pixel step " + pixel_step);
        // For K = 5 this gives round(2.665 - 13.7315 + 17.2795) = round(6.213) = 6.
        int color_step = (int) Math.round(0.1066 * K * K - 2.7463 * K + 17.2795);
        color_step = Math.max(color_step, 4);
        Log.d("画江湖", "color step " + color_step);
        List<Integer> keys = new ArrayList<>();//颜色key
        List<ColorInfo> colors_info = new ArrayList<>();//颜色信息 作为kmeans的初始数据

        int pixel_count = 0;
        int pix_index;


        // The loops stop at height-1 and width-1, so the last row and column are never sampled;
        // the break leaves the current row once the index would run past the end of a short
        // buffer.
        for (int i = 0; i < height - 1; i += pixel_step) {
            for (int j = 0; j < width - 1; j += pixel_step) {
                pix_index = i * width * 4 + j * 4;
                if (pix_index + 2 >= pixel.length) break;

                // Masking with 0xFF turns Java's signed bytes into the range 0..255.
                int r = pixel[i * width * 4 + j * 4] & 0xFF;
                int g = pixel[i * width * 4 + j * 4 + 1] & 0xFF;
                int b = pixel[i * width * 4 + j * 4 + 2] & 0xFF;

                int[] hsl = rgbToHsl(r, g, b);
                // Near-white pixels are skipped: lightness above 97, or above 95 when saturation
                // is under 30. The next line drops near-black pixels the same way, and no skipped
                // pixel is counted.
                if (hsl[2] > 97 || (hsl[2] > 95 && hsl[1] < 30)) continue;
                if (hsl[2] < 3 || (hsl[2] < 5 && hsl[1] < 30)) continue;

                pixel_count += 1;

                //key由 色相/10、饱和度/5、亮度/5 组合而成：h/10*10000 + s/5*100 + l/5
                int h_key = (int) (Math.floor(hsl[0] / 10) * 10000);
                int s_key = (int) (Math.floor(hsl[1] / 5) * 100);
                int l_key = (int) Math.floor(hsl[2] / 5);
                int key = h_key + s_key + l_key;
                // indexOf is a linear scan, so each pixel costs time in proportion to the distinct
                // keys found so far. keys and colors_info stay index-aligned, and the first pixel
                // of a bucket supplies its stored RGB and HSL. Example: h=215, s=62, l=48 gives
                // 21*10000 + 12*100 + 9 = 211209.
                int index = keys.indexOf(key);
                if (index < 0) {
                    keys.add(key);
                    colors_info.add(new ColorInfo(key, 1, r, g, b, hsl[0], hsl[1], hsl[2], -1));
                } else {
                    colors_info.get(index).fre += 1;
                }

            }
        }

        Log.d("画江湖", "pixel_count: " + pixel_count);

        long temp = System.currentTimeMillis();
        // censusTime covers only the sampling loop.
        processInfo.censusTime = (temp - start);
        processInfo.colors = colors_info.size();
        Log.d("画江湖", "time for process  time for process all pixel: " + processInfo.censusTime);
        //colors_info对象按fre降序排序
        colors_info.sort((o1, o2) -> o2.fre - o1.fre);

        //过滤出现次数很少的颜色
        int colorCount = colors_info.size();
        Log.d("画江湖", "before filter: " + colorCount);

        // The lambda below needs an effectively final copy of the count.
        int finalLen = colorCount;
        colors_info = colors_info.stream().filter(color -> {
            // Rare buckets are dropped only when there are more than 400 of them: at step 1 those
            // with fewer than 4 pixels, at step 2 those with fewer than 3. Filtering keeps the
            // descending count order, so index 0 is still the most frequent bucket.
            return !((color.fre < (5 - pixel_step) && finalLen > 400));
        }).collect(Collectors.toList());
        Log.d("画江湖", "after filter: " + colors_info.size());


        //取前3种颜色作为主色，明亮部分未做区分
        ColorInfo[] main_color = new ColorInfo[]{
                colors_info.get(0),
                colors_info.get(1),
                colors_info.get(2)
        };


        //选取k个初始种子颜色
        List<ColorInfo> initSeeds = chooseSeedColors(colors_info, K);
        //进行kMeans聚类
        Map<Integer, List<ColorInfo>> cluster_res = kMeansCluster(colors_info, initSeeds, 100);

        //聚类之后的主流颜色数据
        List<ColorInfo> clusterColors = cluster_res.values().stream().findFirst().get();
        // Each centre goes through hslToRgb and then rgbToHex, so h=0, s=100, l=50 becomes
        // {255,0,0} and then "#ff0000".
        List<String> clusterHexColors = clusterColors.stream().map(color -> {
            return rgbToHex(hslToRgb(color.h, color.s, color.l));
        }).collect(Collectors.toList());

        //平均颜色
        int r_count = 0, g_count = 0, b_count = 0, f_count = 0;
        // Frequency-weighted mean of the stored RGB over the kept buckets; the divisions are
        // integer divisions, so each result is already truncated before floor is applied.
        for (int l = colors_info.size(); l-- > 0; ) {
            r_count += colors_info.get(l).r * colors_info.get(l).fre;
            g_count += colors_info.get(l).g * colors_info.get(l).fre;
            b_count += colors_info.get(l).b * colors_info.get(l).fre;
            f_count += colors_info.get(l).fre;
        }

        int[] average_color = rgbToHsl((int) Math.floor(r_count / f_count), (int) Math.floor(g_count / f_count), (int) Math.floor(b_count / f_count));
        // The most frequent bucket's RGB, with alpha 0.62.
        String main_color_a = "rgba(" + colors_info.get(0).r + "," + colors_info.get(0).g + "," + colors_info.get(0).b + ",0.62)";

        // kmeansTime is measured from start, so it includes the census time as well.
        processInfo.kmeansTime = System.currentTimeMillis() - start;
        // The map's single key is the pass counter from kMeansCluster.
        processInfo.kmeansIteration = cluster_res.keySet().stream().findFirst().get();

        Log.d("画江湖", "time for K-means: " + processInfo.kmeansTime);
        Log.d("画江湖", "====================下面是结果====================================");
        Gson gson = new Gson();
        Log.d("画江湖", "colorsInfo: " + gson.toJson(colors_info));
        Log.d("画江湖", "clusterColors: " + gson.toJson(clusterColors));
        Log.d("画江湖", "clusterColors_String : " + gson.toJson(clusterHexColors));
        Log.d("画江湖", "mainColor: " + gson.toJson(main_color));
        Log.d("画江湖", "main_color_a: " + main_color_a);
        Log.d("画江湖", "averageColor: " + gson.toJson(average_color));
        Log.d("画江湖", "processInfo: " + gson.toJson(processInfo));
        updateLoopColors(main_color, cluster_res.values().stream().findFirst().get());

        Log.d("画江湖", "====================结果结束====================================");
    }

    private void updateLoopColors(ColorInfo[] main_color, List<ColorInfo> cluster_res) {
        float scale = 1.1f;
        // The top bucket is brightened by 1.1 and capped at 255 for the first colour, and by a
        // further 1.21 for the second; a red of 200 becomes 220, and 220*1.21 = 266.2 is capped to
        // 255.
        float mc_r = (main_color[0].r * scale) < 255 ? (float) Math.floor(main_color[0].r * scale) : 255;
        float mc_g = (main_color[0].g * scale) < 255 ? (float) Math.floor(main_color[0].g * scale) : 255;
        float mc_b = (main_color[0].b * scale) < 255 ? (float) Math.floor(main_color[0].b * scale) : 255;
        float mc_r2 = (mc_r * scale * scale) < 255 ? (float) Math.floor(mc_r * scale * scale) : 255;
        float mc_g2 = (mc_g * scale * scale) < 255 ? (float) Math.floor(mc_g * scale * scale) : 255;
        float mc_b2 = (mc_b * scale * scale) < 255 ? (float) Math.floor(mc_b * scale * scale) : 255;

        // The three cluster colours come from indices 0, size/3 and 2*size/3 of the
        // brightness-sorted list; with 5 seeds step is 1, so indices 0, 1 and 2 are used, and with
        // fewer than 3 seeds all three read index 0.
        int step = (int) Math.floor(cluster_res.size() / 3);
        String[] loopColors = {
                "bc0:[rgb(" + mc_r + "," + mc_g + "," + mc_b + ")",
                "rgb(" + mc_r2 + "," + mc_g2 + "," + mc_b2 + ")]",
                "",
                "",
                "",
                "",
                "",
        };

        // With no clusters, entries 1 to 6 keep their initial values, so only the bc0 pair carries
        // colours.
        if (cluster_res.size() != 0) {
            int[] bc1, bc2, bc3;

            bc1 = hslToRgb(cluster_res.get(0).h, cluster_res.get(0).s, cluster_res.get(0).l);
            bc2 = hslToRgb(cluster_res.get(step).h, cluster_res.get(step).s, cluster_res.get(step).l);
            bc3 = hslToRgb(cluster_res.get(step * 2).h, cluster_res.get(step * 2).s, cluster_res.get(step * 2).l);

            loopColors[1] = "bc1:[rgba(" + bc1[0] + "," + bc1[1] + "," + bc1[2] + ",0.4)";
            loopColors[2] = "rgba(" + bc1[0] + "," + bc1[1] + "," + bc1[2] + ",0.7)]";
            loopColors[3] = "bc2:[rgba(" + bc2[0] + "," + bc2[1] + "," + bc2[2] + ",0.4)";
            loopColors[4] = "rgba(" + bc2[0] + "," + bc2[1] + "," + bc2[2] + ",0.7)]";
            loopColors[5] = "bc3:[rgba(" + bc3[0] + "," + bc3[1] + "," + bc3[2] + ",0.4)";
            loopColors[6] = "rgba(" + bc3[0] + "," + bc3[1] + "," + bc3[2] + ",0.7)]";

        }


        Log.d("画江湖", "loopColors:  " + new Gson().toJson(loopColors));


    }

    /**
     * 选择K个种子颜色
     * @param colors 颜色集合
     * @param num 颜色数量
     */
    private List<ColorInfo> chooseSeedColors(List<ColorInfo> colors, int num) {
        // Colours are walked in sorted order, most frequent first, so the first always becomes a
        // seed. A later colour becomes a seed only if |Δh|+|Δs|+|Δl| is at least 45 against every
        // seed so far. For example, (220,60,45) against seed (200,50,40) differs by 20+10+5 = 35,
        // so it is skipped. The method returns as soon as num seeds exist, or with fewer if the
        // colours run out.
        List<ColorInfo> init_seed = new ArrayList<>();
        int i = 0, j;//j是种子颜色数组的index
        int len = colors.size();
        for (; i < len; ++i) {
            int l = init_seed.size();
            ColorInfo color = colors.get(i);
            ColorInfo ci;
            if (i > 0) {
                for (j = 0; j < l; ++j) {
                    int h_diff = Math.abs(init_seed.get(j).h - color.h);
                    int s_diff = Math.abs(init_seed.get(j).s - color.s);
                    int l_diff = Math.abs(init_seed.get(j).l - color.l);

                    //满足hsl所有颜色偏差不太大（red与blue）
                    if (h_diff + s_diff + l_diff < 45) {
                        //此颜色与已有的颜色相似
                        break;
                    }
                }
                // j equals l only when the inner loop finished without a break, that is, when no
                // existing seed was close.
                if (j == l) {
                    //此颜色为新颜色
                    color.category = init_seed.size();

                    // The seed is a copy, so moving it during k-means leaves the bucket's own HSL
                    // unchanged, while both share the new category number.
                    ci = new ColorInfo();
                    ci.h = color.h;
                    ci.s = color.s;
                    ci.l = color.l;
                    ci.category = color.category;
                    ci.fre = color.fre;

                    init_seed.add(ci);
                }
                if (init_seed.size() >= num) {
                    return init_seed;
                }
            } else {
                //第一个颜色肯定加入
                color.category = 0;

                ci = new ColorInfo();
                ci.h = color.h;
                ci.s = color.s;
                ci.l = color.l;
                ci.category = color.category;
                ci.fre = color.fre;
                init_seed.add(ci);
            }
        }

        return init_seed;
    }

    /**
     * k-means聚类
     *
     * @param colors        颜色数组
     * @param seeds         初始种子数组
     * @param max_iteration 最大聚类次数
     */
    private Map<Integer, List<ColorInfo>> kMeansCluster(List<ColorInfo> colors, List<ColorInfo> seeds, int max_iteration) {
        // Each pass drops zero-weight seeds and assigns every colour to its nearest seed. It then
        // computes each group's frequency-weighted HSL mean and stops once every mean is within
        // 0.5 of its seed, or after max_iteration passes. The seeds come back sorted by RGB sum,
        // in a map whose single key is the pass counter.
        int i = 0;//循环index

        //循环聚类，直到符合条件
        while (i++ < max_iteration) {

            //去掉不含像素的种子
            seeds = seeds.stream().filter(s -> {
                return s.fre > 0;
            }).collect(Collectors.toList());

            //step1 分类
            for (int len = colors.size(), j = 0, l = len % 8; l-- > 0; ) {
                classifyColor(colors.get(j++), seeds);
            }
            for (int len = colors.size(), j = len, l = len / 8; l-- > 0; ) {
                classifyColor(colors.get(--j), seeds);
                classifyColor(colors.get(--j), seeds);
                classifyColor(colors.get(--j), seeds);
                classifyColor(colors.get(--j), seeds);
                classifyColor(colors.get(--j), seeds);
                classifyColor(colors.get(--j), seeds);
                classifyColor(colors.get(--j), seeds);
                classifyColor(colors.get(--j), seeds);
            }

            //step2 计算
            // One entry per seed, indexed by category.
            List<HslInfo> list = Stream.generate(HslInfo::new).limit(seeds.size()).collect(Collectors.toList());
            // The first loop totals each group's pixel count. The second adds each member's h, s
            // and l scaled by fre over that total, which gives weighted means. For members with
            // h=100 (fre 3) and h=200 (fre 1), the total is 4 and h = 300/4 + 200/4 = 125.
            for (int len = colors.size(); len-- > 0; ) {
                // category was just set by classifyColor, so it indexes the filtered seeds list
                // and lines up with list.
                int l = colors.get(len).category;
                list.get(l).fre_count += colors.get(len).fre;
            }
            for (int len = colors.size(); len-- > 0; ) {
                int l = colors.get(len).category;
                list.get(l).h += colors.get(len).h * colors.get(len).fre / list.get(l).fre_count;
                list.get(l).s += colors.get(len).s * colors.get(len).fre / list.get(l).fre_count;
                list.get(l).l += colors.get(len).l * colors.get(len).fre / list.get(l).fre_count;
            }

            //验证是否需要跳出聚类循环
            boolean can_end_for_loop = true;
            if (list.size() > 0) {
                for (int i0 = 0; i0 < list.size(); i0++) {
                    HslInfo ele = list.get(i0);
                    if (seeds.size() == 0) break;
                    // The loop ends only when every group has stopped moving.
                    can_end_for_loop &= Math.abs(ele.h - seeds.get(i0).h) < 0.5 &&
                            Math.abs(ele.s - seeds.get(i0).s) < 0.5 &&
                            Math.abs(ele.l - seeds.get(i0).l) < 0.5;

                }
            }

            if (seeds.size() > 0) {
                //赋值
                for (int i0 = 0; i0 < seeds.size(); ++i0) {
                    ColorInfo seed = seeds.get(i0);
                    seed.category = i0;
                    // The seed moves to its group's average; the count collected during this pass
                    // becomes its weight for the next pass's filter.
                    seed.h = list.get(i0).h;
                    seed.s = list.get(i0).s;
                    seed.l = list.get(i0).l;
                    seed.fre = list.get(i0).fre_count;
                }
            }

            // Convergence was tested before the update above, so a converged pass still copies its
            // means and counts into the seeds.
            if (can_end_for_loop) {
                break;
            }
        }

        Log.d("画江湖", "KMC iteration " + i);

        //按rgb三个分量之和由高到低排序
        seeds.sort((ColorInfo pre, ColorInfo next) -> {
            // Brightest first by summed RGB, so white (765) sorts ahead of pure red (255).
            int[] pre_rgb = hslToRgb(pre.h, pre.s, pre.l);
            int preSum = pre_rgb[0] + pre_rgb[1] + pre_rgb[2];
            int[] next_rgb = hslToRgb(next.h, next.s, next.l);
            int nextSum = next_rgb[0] + next_rgb[1] + next_rgb[2];
            return nextSum - preSum;
        });

        Map<Integer, List<ColorInfo>> map = new HashMap<>();
        // i equals the number of passes run when the loop converged, or max_iteration + 1 when it
        // never did.
        map.put(i, seeds);
        return map;
    }

    /**
     * 从颜色种子中找到与传入的color颜色最相近的一个
     *
     * @param color            传入的颜色
     * @param color_categories 颜色种子数组
     */
    private void classifyColor(ColorInfo color, List<ColorInfo> color_categories) {
        // Distance is the sum of absolute HSL differences, starting from a bound of 10000.
        // Scanning from the last seed with a strict < gives ties to the highest index, and an
        // empty seed list leaves the category at 0.
        int index = 0;
        int min_distence = 10000;  //初始化
        int temp_distence;

        //从颜色种子中找到与传入的color颜色最相近的一个
        for (int l = color_categories.size(); l-- > 0; ) {
            temp_distence = Math.abs(color_categories.get(l).h - color.h) +
                    Math.abs(color_categories.get(l).s - color.s) +
                    Math.abs(color_categories.get(l).l - color.l);
            if (temp_distence < min_distence) {
                min_distence = temp_distence;
                index = l;
            }
        }

        color.category = index;//当前颜色设置为与种子颜色相同的颜色类型，这样就可以在categories数组中快速查找到此种子颜色
    }

    /**
     * rgb颜色转化为hsl
     *
     * @param redValue   R
     * @param greenValue G
     * @param blueValue  B
     */
    private int[] rgbToHsl(int redValue, int greenValue, int blueValue) {
        // Hue is returned in degrees below 360, and saturation and lightness in 0..100, each
        // truncated to an int. For (255,0,0): max is r, diff is 1, l is 0.5, s is 1 and h is 0, so
        // the result is {0,100,50}.
        float r, g, b;
        float h, s, l; //输出范围：[0-360], [0-1], [0-1]
        r = redValue / 255f;
        g = greenValue / 255f;
        b = blueValue / 255f;
        float max = Math.max(Math.max(r, g), b), min = Math.min(Math.min(r, g), b);
        float diff = max - min;
        h = 0;
        l = (max + min) / 2f;
        if (max == min) {
            s = h = 0;
        } else {
            s = diff / (l > 0.5 ? 2 - max - min : max + min);
            if (max == r) {
                h = (g - b) / diff + (g < b ? 6 : 0);
            } else if (max == g) {
                h = (b - r) / diff + 2;
            } else if (max == b) {
                h = (r - g) / diff + 4;
            }
            h *= 60f;  //角度制0~360度
        }
        return new int[]{(int) h, (int) (s * 100), (int) (l * 100)};
    }


    /**
     * hsl颜色转化为rgb
     */
    private int[] hslToRgb(int hueIn, int satIn, int lightIn) {
        // Inverse of rgbToHsl, with each channel rounded to 0..255; zero saturation returns grey
        // at the given lightness.
        float r, g, b;
        int rgb[] = new int[3];

        float h = hueIn / 360f;
        float s = satIn / 100f;
        float l = lightIn / 100f;
        float p, q;

        if (s == 0) {
            r = b = g = l;
        } else {
            q = l < 0.5 ? l * (1 + s) : l + s - l * s;
            p = 2 * l - q;
            r = gray2rgb(p, q, h + 1 / 3f);  //灰度值计算
            g = gray2rgb(p, q, h);
            b = gray2rgb(p, q, h - 1 / 3f);
        }

        rgb[0] = Math.round(r * 255);
        rgb[1] = Math.round(g * 255);
        rgb[2] = Math.round(b * 255);

        return rgb;
    }

    /**
     * 灰度值计算
     */
    private float gray2rgb(float p, float q, float t) {
        // t is wrapped once into 0..1, then follows the piecewise hue ramp: it rises from p to q
        // over the first sixth, holds q until one half, falls back to p by two thirds, and stays
        // at p after that.
        if (t < 0) t += 1;
        if (t > 1) t -= 1;
        if (t < 1 / 6f) return p + (q - p) * 6 * t;
        if (t < 1 / 2f) return q;
        if (t < 2 / 3f) return p + (q - p) * (2 / 3f - t) * 6;
        return p;
    }


    /**
     * rgb颜色转16进制的rgb
     */
    private String rgbToHex(int[] rgb) {
        // Each component is padded to two hex digits, so {10,255,0} becomes "#0aff00".
        String color = "#";
        String tmp;
        for (int j : rgb) {
            tmp = Integer.toHexString(j);
            color += (tmp.length() < 2 ? "0" + tmp : tmp);
        }
        return color;
    }


}
