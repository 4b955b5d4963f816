/*
 * Lazy singleton whose construction calls Logger.init with "888" and AppConfig.isTestMode, so the
 * first getInstance call sets up logging.
 */
package com.lantavan.goodname.Log;

import unnamed.AppConfig;

public class LogManager {
    private static LogManager instance;

    public static LogManager getInstance() {
        if (instance == null) {
            instance = new LogManager();
        }
        return instance;
    }

    public LogManager() {
        // 初始化日志
        Logger.init("888", AppConfig.isTestMode);
    }

}
