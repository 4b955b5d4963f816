package com.alipay.tscenter.biz.rpc.report.general.model;

/**
 * Stand-in for the data report request model of Alipay's security RPC (not served). The app only
 * passes it through and sets nothing on it.
 */
public class DataReportRequest {
}
