/*
 * LoggerDelegate that discards every log call. All output methods have empty bodies, and the three
 * methods that create sub-loggers and chains return null.
 */
package com.lantavan.goodname.Log;

//空日志实现
public class NoOpLogger implements LoggerDelegate {

    @Override
    public LoggerDelegate createSubLogger(String tag, int level) {
        // Callers that chain calls on this result get a NullPointerException, so they must check
        // for null first.
        return null;
    }

    @Override
    public LogChain newChain() {
        return null;
    }

    @Override
    public LogChain chainTag(String tag) {
        return null;
    }

    @Override
    public void info(String content, Object... formatArgs) {

    }

    @Override
    public void error(Throwable t, String content, Object... formatArgs) {

    }

    @Override
    public void trace(String content) {

    }

    @Override
    public void debug(String content, Object... formatArgs) {

    }

    @Override
    public void flush() {

    }

    @Override
    public void warn(String content) {

    }

    @Override
    public void warnFormat(String content, Object... formatArgs) {

    }

    @Override
    public void infoFormat(String content, Object... formatArgs) {

    }

    @Override
    public void fail(String content, Object... formatArgs) {

    }

    @Override
    public void verboseFormat(String content, Object... formatArgs) {

    }
}
