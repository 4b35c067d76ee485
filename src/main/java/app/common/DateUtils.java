/*
 * Converts between "yyyy-MM-dd HH:mm:ss" text and timestamps in the default time zone. parseTime
 * returns seconds, but formatTime expects milliseconds, so a parsed value must be multiplied by
 * 1000 before it is formatted again.
 */
package app.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间日期工具类
 */
public class DateUtils {

    /**
     * 时间格式：yyyy-MM-dd HH:mm:ss
     */
    private static String datePattern = "yyyy-MM-dd HH:mm:ss";

    public static long parseTime(String sTime) {
        long mTime = 0;
        SimpleDateFormat format = new SimpleDateFormat(datePattern);
        try {
            Date date = format.parse(sTime);
            // If parsing fails, the stack trace is printed and 0 is returned.
            mTime = date.getTime() / 1000; // 秒
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mTime;
    }


    /*
   * 时间戳转换成字符窜
   */
    public static String formatTime(long mTime){
        // A new SimpleDateFormat is created on each call, so no formatter is shared between
        // threads.
        SimpleDateFormat format = new SimpleDateFormat(datePattern);
        Date date = new Date(mTime);
        return format.format(date);
    }

}
