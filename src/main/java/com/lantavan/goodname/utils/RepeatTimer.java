/*
 * Turns a java.util.Timer into ticks delivered through a Handler, so TickListener.onTick runs on
 * the thread whose Looper the Handler was bound to, not on the timer thread. start and stop
 * bracket one run, and each start builds a fresh Timer. The static helpers are independent
 * formatters that take epoch milliseconds, or epoch seconds given as text, and use the device's
 * default time zone.
 */
package com.lantavan.goodname.utils;

import android.os.Handler;
import android.os.Message;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class RepeatTimer {
    private Timer timer;
    private TimerTask task;
    public Object tag = null;
    private static final long TOLERANCE_MS = 30*1000;

    private static final int MSG_TICK = 1;

    private TickListener listener = null;
    private int delay;
    private int period;
    private boolean running = false;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so a RepeatTimer
     * must be created on a thread that has one, such as the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TICK) {
                if (listener != null) {
                    listener.onTick(RepeatTimer.this);
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * ts is epoch seconds as decimal text. Appending "000" turns it into milliseconds, and
     * non-numeric text throws NumberFormatException.
     */
    public static String formatMonthDay(String ts) {
        return new SimpleDateFormat("MM-dd").format(new Date(Long.valueOf(ts + "000")));
    }

    public static String toTimestampOfToday(String monthDay, String hourMinute) {
        long now = System.currentTimeMillis();

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        DateFormat tf = new SimpleDateFormat("yyyy");
        try {
            // Builds "yyyy-MM-dd HH:mm" from the current year, monthDay ("MM-dd") and hourMinute
            // ("HH:mm"). Returns epoch milliseconds as text, or "" if parsing fails.
            return String.valueOf(df.parse(tf.format(new Date(now)) + "-" + monthDay +
                    " " + hourMinute).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatHourMinute(String ts) {
        return new SimpleDateFormat("HH:mm").format(new Date(Long.valueOf(ts + "000")));
    }

    /**
     * Example: 3,725,000 ms gives [1, 2, 5]. Hours are not wrapped at 24.
     */
    public static long[] splitDuration(long duration_ms) {
        long[] ret = new long[3];
        // h
        ret[0] = duration_ms / (60*60*1000);
        // m
        ret[1] = (duration_ms - ret[0] * 60*60*1000) / (60*1000);
        // s
        ret[2] = (duration_ms - ret[0] * 60*60*1000 - ret[1] * 60*1000) / 1000;
        return ret;
    }

    public RepeatTimer( TickListener listener ) {
        this.listener = listener;
        this.period = 100;
        this.delay = 100;
    }

    /**
     * delay is set to -1, so start schedules a single tick after period ms.
     */
    public RepeatTimer( TickListener listener, int period ) {
        this.listener = listener;
        this.period = period;
        this.delay = -1;
    }

    public RepeatTimer( TickListener listener, int period, int delay ) {
        this.listener = listener;
        this.period = period;
        this.delay = delay;
    }

    /**
     * A cancelled Timer can't take new tasks, so start calls this every time rather than reusing
     * the old Timer and task.
     */
    private void setupTimer() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = MSG_TICK;
                handler.sendMessage(msg);
            }
        };
    }

    public void start() {
        if ( !running ) {
            setupTimer();
            // With delay <= 0, one tick fires after period ms. Otherwise the first tick comes
            // after period ms and then repeats every delay ms. running is not cleared after a
            // single tick, so start does nothing more until stop is called.
            if ( delay <= 0 ) {
                timer.schedule(task, period);
            } else {
                timer.schedule(task, period, delay);
            }
            running = true;
        }
    }

    public void stop() {
        if ( running ) {
            task.cancel();
            timer.cancel();
            timer.purge();
            running = false;
        }
    }

    public interface TickListener {
        public void onTick( RepeatTimer timer );
    }

    /**
     * Returns null, after printing the stack trace, if dayStr doesn't match formatStr.
     */
    public static Date parseDate(String dayStr, String formatStr) {

        SimpleDateFormat dateFormat = new SimpleDateFormat(formatStr);
        Date date = null;
        try {
            date = dateFormat.parse(dayStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Example: 3,725,000 ms gives "01:02:05". Hours have no upper wrap, so 100 hours print as
     * "100:00:00".
     */
    public static String formatDuration(long duration_ms) {
        long seconds = duration_ms / 1000;

        long minutes = seconds / 60;
        long hours = 0;
        if ( minutes >= 60 ) {
            hours = minutes / 60;
            minutes = minutes % 60;
        }
        seconds = seconds % 60;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Hours are dropped, not carried: 3725 seconds is 62 minutes, which wraps to 2, giving
     * "02:05".
     */
    public static String formatMinutesSeconds ( int seconds ) {
        int minutes = seconds / 60;
        if ( minutes >= 60 ) {
            minutes = minutes % 60;
        }
        seconds = seconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    public static String currentTimeMillisString() {
        return Long.toString(System.currentTimeMillis());
    }

    public static String formatDateTimeOffset(int days) {
        // 3600L forces long arithmetic so large day counts don't overflow int. Negative days give
        // past times.
        long ts = System.currentTimeMillis() + 3600L * 24 * days * 1000;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ts));
    }

    /**
     * @return 'yyyy'
     */
    public static String currentYear() {
        long now = System.currentTimeMillis();
        return new SimpleDateFormat("yyyy").format(new Date(now));
    }

    /**
     * month is 1-based and is converted to Calendar's 0-based value. The result is the real length
     * of that month, for example 29 for February of a leap year.
     */
    public static int daysInMonth( int year, int month ) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Day 1 first, so that today's day (e.g. the 31st) can't roll a shorter month over into
        // the next one.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month-1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static String formatDate(long timeStamp) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeStamp));
    }

    public static String formatRelativeTime( long ts ) {
        long now = System.currentTimeMillis();
        long diff = (now - ts) / 1000; // sec

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");

        // diff is in whole seconds and m in whole minutes. Anything under 3 minutes gives "刚刚":
        // 179 s gives m = 2, and a future ts makes diff negative. 600 s gives "10分钟前", 5 hours
        // "5小时前", 30 hours "昨天" and 60 hours "前天". Past 72 hours the result is the month-day of ts
        // with its sub-second part dropped.
        int m = (int) (diff / 60.0f);
        if (m <= 2) {
            return "刚刚";
        } else if (diff < 3600) {
            return m + "分钟前";
        } else if (diff / 3600 < 24) {
            return (diff / 3600) + "小时前";
        } else if (diff / 3600 <= 48) {
            return "昨天";
        } else if (diff / 3600 <= 72) {
            return "前天";
        } else {
            return dateFormat.format(new Date(now - diff * 1000));
        }
    }

    public static String formatTime(long timeStamp) {
        return new SimpleDateFormat("HH:mm:ss").format(new Date(timeStamp));
    }

    /**
     * The check is symmetric, so a difference in either direction counts. Two values exactly
     * 30,000 ms apart are outside the tolerance.
     */
    public static boolean isWithinTolerance( long milliToday, long milliToSubtract ) {
        long diff = milliToday - milliToSubtract;
        if ( diff < 0 ) {
            diff = -diff;
        }
        return  diff < TOLERANCE_MS;
    }
}
