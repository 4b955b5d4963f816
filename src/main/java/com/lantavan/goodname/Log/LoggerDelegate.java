/*
 * An instance logging contract with level methods, format variants, sub-loggers, chains under a
 * tag, and flush. In the code here, Logger calls only info, error, trace and debug.
 */
package com.lantavan.goodname.Log;

/**
 * An instance logger; NoOpLogger is the one used while logging is off.
 */
public interface LoggerDelegate {
    LoggerDelegate createSubLogger(String tag, int level);

    LogChain newChain();

    LogChain chainTag(String tag);

    void info(String content, Object... formatArgs);

    void error(Throwable t, String content, Object... formatArgs);

    void trace(String content);

    void debug(String content, Object... formatArgs);

    void flush();

    void warn(String content);

    void warnFormat(String format, Object... formatArgs);

    void infoFormat(String format, Object... formatArgs);

    void fail(String content, Object... formatArgs);

    void verboseFormat(String format, Object... formatArgs);
}
