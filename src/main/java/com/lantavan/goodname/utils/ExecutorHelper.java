package com.lantavan.goodname.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务: one worker thread, so tasks run in the order they were given (the search for the last
 * typed text runs last).
 */
public class ExecutorHelper {
    private static ExecutorHelper instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized ExecutorHelper getInstance() {
        if (instance == null) {
            instance = new ExecutorHelper();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
