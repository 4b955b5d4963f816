package com.alipay.tscenter.biz.rpc.vkeydfp.request;

/**
 * Stand-in for the app list command request model of Alipay's security RPC (not served). The app names
 * only the type (AppListCmdRpc / VKeyRpc), so it has no members.
 */
public class AppListCmdRequest {
}
