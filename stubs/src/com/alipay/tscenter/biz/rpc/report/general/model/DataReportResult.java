package com.alipay.tscenter.biz.rpc.report.general.model;

/**
 * Stand-in for the data report result model of Alipay's security RPC (not served): whether the
 * report was taken, and a result code.
 */
public class DataReportResult {
    public boolean success;
    public String resultCode;
}
