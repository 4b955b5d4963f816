/*
 * A static logging front that sends every call to one delegate chosen by init: AndroidLogger when
 * enabled, NoOpLogger otherwise, and NoOpLogger until init runs. The short and long method names
 * (d/debug, i/info/log, e/error) reach the same delegate method. json pretty-prints its input
 * before logging it at debug level.
 */
package com.lantavan.goodname.Log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志工具: a tagged android.util.Log wrapper, silent until init(tag, true).
 */
public class Logger {
    private static String tag = "Logger";
    private static LoggerDelegate delegate = new NoOpLogger();

    public static void init(String logTag, boolean enabled) {
        // AndroidLogger reads this static tag on each call, so a new tag applies to every later
        // line.
        tag = logTag;
        delegate = enabled ? new AndroidLogger() : new NoOpLogger();
    }

    public static void d(String msg) {
        delegate.debug(msg);
    }

    public static void debug(String msg) {
        delegate.debug(msg);
    }

    public static void i(String msg) {
        delegate.info(msg);
    }

    public static void info(String msg) {
        delegate.info(msg);
    }

    public static void log(String msg) {
        delegate.info(msg);
    }

    public static void e(String msg) {
        // No Throwable is passed, so Log.e gets null and writes only the message.
        delegate.error(null, msg);
    }

    public static void error(String msg) {
        delegate.error(null, msg);
    }

    public static void trace(String msg) {
        delegate.trace(msg);
    }

    public static void json(String json) {
        try {
            // Trimming first lets a leading space still reveal the '[' that selects an array; any
            // other text is parsed as an object and indented two spaces. A parse failure, or a
            // null input that makes trim throw, is caught and the raw text is logged as an error.
            String text = json.trim();
            delegate.debug(text.startsWith("[") ? new JSONArray(text).toString(2) : new JSONObject(text).toString(2));
        } catch (Exception e) {
            delegate.error(e, json);
        }
    }

    /**
     * Overrides the four level methods and ignores format arguments; String.valueOf turns a null
     * message into "null".
     */
    private static class AndroidLogger extends NoOpLogger {
        @Override
        public void info(String content, Object... formatArgs) {
            Log.i(tag, String.valueOf(content));
        }

        @Override
        public void error(Throwable t, String content, Object... formatArgs) {
            Log.e(tag, String.valueOf(content), t);
        }

        @Override
        public void trace(String content) {
            Log.v(tag, String.valueOf(content));
        }

        @Override
        public void debug(String content, Object... formatArgs) {
            Log.d(tag, String.valueOf(content));
        }
    }
}
