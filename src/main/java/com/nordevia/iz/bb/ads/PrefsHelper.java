/*
 * Keeps per-key daily counters, a one-time flag and per-key boolean and int settings in one
 * private SharedPreferences file, reading through ConfigValues and writing through PrefWriter.
 * recordOpen and recordClose increment two counters per key, getRatio turns them into a percentage
 * and isOverLimit compares that percentage with a threshold. rotateDailyStamp should run before
 * these reads each day so that counters from an earlier date are reset to zero. Every per-key
 * method returns a default or does nothing when the context is null or the key suffix is empty.
 */
package com.nordevia.iz.bb.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 偏好设置辅助类
 * 用于存储计数、开关标志及日期等相关的K/V。
 */
public class PrefsHelper {

    /**
     * Every read and write in this class passes this mode along with PREF_NAME, so all entries
     * live in the same preferences file.
     */
    public static final int MODE = Context.MODE_PRIVATE;

    /**
     * Serves both as the preferences file name and as the leading part of most key prefixes below.
     */
    public static final String PREF_NAME = new String(Base64.decode(StringDecoder2.decode(new byte[]{}, new byte[]{}), Base64.DEFAULT));

    /**
     * In the shown code this is only used as leading text in debug messages, never as a stored
     * key.
     */
    public static final String RATIO_KEY_PREFIX = StringDecoder2.decode(new byte[]{}, new byte[]{});

    public static final String COUNT_KEY_PREFIX = PrefsHelper.PREF_NAME + StringDecoder2.decode(new byte[]{}, new byte[]{});

    public static final String OPEN_KEY_PREFIX = PrefsHelper.PREF_NAME + StringDecoder2.decode(new byte[]{}, new byte[]{});

    /**
     * The close prefix is built on the open prefix, and the enabled prefix is built on the close
     * prefix, so longer prefixes always start with the shorter ones.
     */
    public static final String CLOSE_KEY_PREFIX = PrefsHelper.OPEN_KEY_PREFIX + StringDecoder2.decode(new byte[]{}, new byte[]{});

    public static final String ENABLED_KEY_PREFIX = PrefsHelper.CLOSE_KEY_PREFIX + StringDecoder2.decode(new byte[]{}, new byte[]{});

    /**
     * Because this starts with COUNT_KEY_PREFIX, any key that contains the total prefix also
     * contains the count prefix.
     */
    public static final String TOTAL_KEY_PREFIX = PrefsHelper.COUNT_KEY_PREFIX + StringDecoder2.decode(new byte[]{}, new byte[]{});

    public static final String DATE_KEY =  PrefsHelper.PREF_NAME + StringDecoder2.decode(new byte[]{}, new byte[]{});

    /**
     * Unlike the prefixes, this key is not built on PREF_NAME.
     */
    public static final String FLAG_KEY = new String(Base64.decode(StringDecoder2.decode(new byte[]{}, new byte[]{}), Base64.DEFAULT));

    /**
     * 日期变化时清零计数并更新日期
     */
    public static void rotateDailyStamp(Context ctx) {
        try {
            // A null default lets the isEmpty check below treat a missing date and a stored empty
            // string as a first run.
            String storedDate = ConfigValues.getString(ctx, PREF_NAME, DATE_KEY, null, MODE);

            Date today = new Date();
            @SuppressLint("SimpleDateFormat") String currentDate = new SimpleDateFormat(StringDecoder2.decode(new byte[]{}, new byte[]{})).format(today);

            if(TextUtils.isEmpty(storedDate)) {
                DebugLog.debug(StringDecoder2.decode(new byte[]{}, new byte[]{}) + currentDate);
                // On a first run the date is only recorded and no counters are cleared.
                PrefWriter.saveValue(ctx, PREF_NAME, DATE_KEY, currentDate, MODE);
            } else if (!storedDate.equals(currentDate)) {
                // 获取所有键值
                SharedPreferences prefs = ctx.getSharedPreferences(PREF_NAME, MODE);
                Map<String, ?> allEntries = prefs.getAll();

                // 遍历所有键值
                for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                    // The match is a substring test on the whole key, so any key that merely
                    // contains either prefix is zeroed as well, whatever type it held.
                    String key = entry.getKey();
                    Object value = entry.getValue();

                    // 将计数类键值清零
                    if (!TextUtils.isEmpty(key) && (key.contains(COUNT_KEY_PREFIX) || key.contains(TOTAL_KEY_PREFIX))) {  // 判断key是否包含特定字符串
                        DebugLog.debug(StringDecoder2.decode(new byte[]{}, new byte[]{}) + key + StringDecoder2.decode(new byte[]{}, new byte[]{}) + value);
                        PrefWriter.save(ctx, PREF_NAME, key, 0, MODE);
                    }
                }
                // The new date is written only after every counter has been zeroed, so an
                // exception in the loop leaves the old date and the next call tries the reset
                // again.
                PrefWriter.saveValue(ctx, PREF_NAME, DATE_KEY, currentDate, MODE);
            } else {
                DebugLog.debug(StringDecoder2.decode(new byte[]{}, new byte[]{}) + currentDate);
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so callers cannot tell whether the reset
            // happened.
            e.printStackTrace();
        }
    }

    /**
     * 计算累计次数与计数的百分比
     */
    public static float getRatio(Context ctx, String args) {
        if (ctx == null || TextUtils.isEmpty(args)) {
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, new byte[]{}));
            return 0;
        }

        int count = getCount(ctx, args);
        int total = getTotal(ctx, args);

        if (count != 0 && total != 0) {
            // Gives total as a percentage of count, for example count 4 and total 1 give 1 / 4 *
            // 100 = 25.0.
            float ratio = 1.0F * total / count * 1.0F * 100;
            DebugLog.debug(RATIO_KEY_PREFIX + args + StringDecoder2.decode(new byte[]{}, new byte[]{}) + ratio);
            return ratio;
        }

        // A zero in either counter, including a day reset, yields 0 rather than a division by
        // zero.
        return 0;
    }

    /**
     * 获取计数
     */
    public static int getCount(Context ctx, String args) {

        if (ctx == null || TextUtils.isEmpty(args)) {
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, new byte[]{}));
            return 0;
        }

        int result = ConfigValues.getInt(ctx, PREF_NAME, COUNT_KEY_PREFIX + args, 0, MODE);

        DebugLog.debug(RATIO_KEY_PREFIX + args + StringDecoder2.decode(new byte[]{}, new byte[]{}) + result);
        return result;
    }

    /**
     * 获取累计次数
     */
    public static int getTotal(Context ctx, String args) {

        if (ctx == null || TextUtils.isEmpty(args)) {
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, new byte[]{}));
            return 0;
        }

        int result = ConfigValues.getInt(ctx, PREF_NAME, TOTAL_KEY_PREFIX + args, 0, MODE);

        DebugLog.debug(RATIO_KEY_PREFIX + args + StringDecoder2.decode(new byte[]{}, new byte[]{}) + result);
        return result;
    }

    /**
     * 获取标志位是否已设置
     */
    public static boolean isFlagSet(Context ctx) {

        if (ctx == null) {
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, new byte[]{}));
            return false;
        }

        // The flag is stored as the int 1 instead of a boolean, and any other value, including a
        // missing entry, reads as not set.
        return ConfigValues.getInt(ctx, PREF_NAME, FLAG_KEY, 0, MODE) == 1;
    }

    /**
     * 设置标志位
     */
    public static void setFlag(Context ctx) {
        if (ctx == null) {
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, new byte[]{}));
            return;
        }

        PrefWriter.save(ctx, PREF_NAME, FLAG_KEY, 1, MODE);
    }

    /**
     * 获取整型配置值，参数无效时返回默认值
     */
    public static int getOrDefaultInt(Context ctx, String args, int defaultValue) {

        if (ctx == null || TextUtils.isEmpty(args)) {
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, new byte[]{}));
            return defaultValue;
        }

        // Reads the same key that putCount writes, not the counter that getCount reads.
        int result = ConfigValues.getInt(ctx, PREF_NAME, ENABLED_KEY_PREFIX + args, defaultValue, MODE);

        DebugLog.debug(RATIO_KEY_PREFIX + args + StringDecoder2.decode(new byte[]{}, new byte[]{}) + result);
        return result;
    }

    /**
     * 检查给定阈值是否大于当前比例
     */
    public static boolean isOverLimit(Context ctx, String args, int limit) {

        // getRatio returns 0 for invalid input or empty counters, so any positive limit gives true
        // in those cases; for example limit 30 against ratio 25.0 also gives true, while limit 25
        // gives false.
        if (limit > getRatio(ctx, args)) {
            DebugLog.debug(RATIO_KEY_PREFIX + args + StringDecoder2.decode(new byte[]{}, new byte[]{}));
            return true;
        } else {
            DebugLog.debug(RATIO_KEY_PREFIX + args + StringDecoder2.decode(new byte[]{}, new byte[]{}));
            return false;
        }
    }

    /**
     * 写入整型配置值
     */
    public static void putCount(Context ctx, String args, int count) {

        if (ctx == null || TextUtils.isEmpty(args)) {
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, new byte[]{}));
            return;
        }

        DebugLog.debug(RATIO_KEY_PREFIX + args + StringDecoder2.decode(new byte[]{}, new byte[]{}) + count);
        // Stores the value under the enabled prefix, so getOrDefaultInt reads it back and
        // rotateDailyStamp leaves it alone unless the key happens to contain a counter prefix.
        PrefWriter.save(ctx, PREF_NAME, ENABLED_KEY_PREFIX + args, count, MODE);
    }

    /**
     * 写入开启标志
     */
    public static void putOpenFlag(Context ctx, String args, boolean isParticipated) {

        if (ctx == null || TextUtils.isEmpty(args)) {
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // isActive reads this value back, defaulting to false when it was never written.
        PrefWriter.save(ctx, PREF_NAME, OPEN_KEY_PREFIX + args, isParticipated, MODE);
    }

    /**
     * 写入关闭标志
     */
    public static void putCloseFlag(Context ctx, String args, boolean isParticipated) {

        if (ctx == null || TextUtils.isEmpty(args)) {
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // isActiveLegacy reads this value back, defaulting to false when it was never written.
        PrefWriter.save(ctx, PREF_NAME, CLOSE_KEY_PREFIX + args, isParticipated, MODE);
    }

    /**
     * 读取开启标志
     */
    public static boolean isActive(Context ctx, String args) {

        if (ctx == null || TextUtils.isEmpty(args)) {
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, new byte[]{}));
            return false;
        }

        return ConfigValues.getBoolean(ctx, PREF_NAME, OPEN_KEY_PREFIX + args, false, MODE);
    }

    /**
     * 读取关闭标志
     */
    public static boolean isActiveLegacy(Context ctx, String args) {

        if (ctx == null || TextUtils.isEmpty(args)) {
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, new byte[]{}));
            return false;
        }

        return ConfigValues.getBoolean(ctx, PREF_NAME, CLOSE_KEY_PREFIX + args, false, MODE);
    }

    /**
     * 累计次数加一
     */
    public static void recordOpen(Context ctx, String args) {

        if (ctx == null || TextUtils.isEmpty(args)) {
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // The counter is read and then rewritten as value plus one, for example 2 becomes 3, with
        // a missing entry counted as 0; this is the total that getRatio divides by count.
        int count = ConfigValues.getInt(ctx, PREF_NAME, TOTAL_KEY_PREFIX + args, 0, MODE);

        DebugLog.debug(RATIO_KEY_PREFIX + args + StringDecoder2.decode(new byte[]{}, new byte[]{}) + count);
        PrefWriter.save(ctx, PREF_NAME, TOTAL_KEY_PREFIX + args, count + 1, MODE);
    }

    /**
     * 计数加一
     */
    public static void recordClose(Context ctx, String args) {

        if (ctx == null || TextUtils.isEmpty(args)) {
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // A missing entry starts at 0, so the first call stores 1; this is the count that getRatio
        // divides by.
        int count = ConfigValues.getInt(ctx, PREF_NAME, COUNT_KEY_PREFIX + args, 0, MODE);
        DebugLog.debug(RATIO_KEY_PREFIX + args + StringDecoder2.decode(new byte[]{}, new byte[]{}) + count);

        PrefWriter.save(ctx, PREF_NAME, COUNT_KEY_PREFIX + args, count + 1, MODE);
    }
}
