package com.alipay.tscenter.biz.rpc.report.general.model;

import java.util.Map;

/**
 * Stand-in for the data report request model of Alipay's security RPC (not served). The app only
 * passes it through; its fields are this stand-in's own: a report type and its data.
 */
public class DataReportRequest {
    public String bizType;
    public Map<String, String> bizData;
}
