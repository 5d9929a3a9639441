package com.albelix.botostar.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * How long ago the given time was (刚刚, N分钟前, N小时前, N天前), or its date when older than
     * a month. Takes a Unix time in seconds or "yyyy-MM-dd HH:mm:ss"; other text comes back as is.
     */
    public static String getInterval(String createtime) {
        if (StringUtils.isEmpty(createtime)) {
            return "";
        }
        Date date = null;
        String str = createtime.trim();
        try {
            // Only plain digits count as a timestamp; "-5" or "1.5" go to the date parser, fail,
            // and come back as is.
            if (str.matches("\\d+")) {
                // A digit string too long for a long throws, so it is returned unchanged.
                long t = Long.parseLong(str);
                // 13 digits are milliseconds
                date = new Date(str.length() >= 13 ? t : t * 1000);
            } else {
                // Read in the device's time zone.
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(str);
            }
        } catch (Exception e) {
            // Returns the input untrimmed.
            return createtime;
        }
        // A future time gives a negative count and shows 刚刚. Counts are floored: 3599 s gives
        // 59分钟前, 5400 s gives 1小时前, 90000 s gives 1天前, and 2592000 s (30 days) gives the date.
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 60 * 60) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 24 * 60 * 60) {
            return seconds / 3600 + "小时前";
        } else if (seconds < 30L * 24 * 60 * 60) {
            return seconds / 86400 + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
