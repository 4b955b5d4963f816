package com.lantavan.goodname.Log;

/**
 * A chain of log lines under one tag.
 */
public interface LogChain {
}
