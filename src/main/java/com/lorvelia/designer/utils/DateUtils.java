/*
 * Converts epoch-millisecond strings into date-time text and millisecond spans into day, hour and
 * minute text; both methods are static and keep no state.
 */
package com.lorvelia.designer.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * 将13位的时间戳转化为yyyy-MM-dd  HH:mm:ss的时间格式
     *
     * @param time 时间戳 13位
     * @return 格式化后的时间字符串
     */
    public static String formatTimestamp(String time) {
        // Long.parseLong throws NumberFormatException for any text that is not a whole number,
        // including null or empty input.
        Date date = new Date(Long.parseLong(time));
        // A new formatter is built on every call and uses the device's default time zone; the
        // pattern puts two spaces between the date and the time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * 将毫秒时长格式化为 xx天xx小时xx分钟
     *
     * @param time 时长（毫秒）
     * @return 格式化后的时长字符串
     */
    public static String formatDuration(long time) {
        // Worked example: 90,061,000 ms gives day 1, then hour 1, min 1, s 1 and ms 0, so the
        // result is 01天01小时01分钟.
        long day = time / (24 * 60 * 60 * 1000);
        long hour = (time - (24 * day) * 60 * 60 * 1000) / (60 * 60 * 1000);

        long min = (time - (24 * day) * 60 * 60 * 1000 - (hour * 60) * 60 * 1000) / (60 * 1000);
        long s = (time - (24 * day) * 60 * 60 * 1000 - (hour * 60) * 60 * 1000 - (60 * min) * 1000) / 1000;
        long ms = time - (24 * day) * 60 * 60 * 1000 - (hour * 60) * 60 * 1000 - (60 * min) * 1000 - s * 1000;

        if (ms >= 1000) {
            ms = ms % 1000;
            s += ms / 1000;
        }

        if (s >= 60) {
            s = s % 60;
            min += s / 60;
        }
        if (min >= 60) {
            min = min % 60;
            hour += min / 60;
        }

        String dayStr = (day < 10) ? "0" + String.valueOf(day) : String.valueOf(day);
        String hourStr = hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour);

        String minStr = (min < 10) ? "0" + String.valueOf(min) : String.valueOf(min);
        String sStr = (s < 10) ? "0" + String.valueOf(s) : String.valueOf(s);
        String msStr = "";

        if (ms >= 100) {
            msStr = String.valueOf(ms).substring(0, 1);
        }

        // Seconds and milliseconds are computed but do not appear in the result, and any field
        // below 10 gets one leading zero.
        return dayStr + "天" + hourStr + "小时" + minStr + "分钟";

    }

}
