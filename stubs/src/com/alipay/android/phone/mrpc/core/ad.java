package com.alipay.android.phone.mrpc.core;

/**
 * Stand-in for the config class of the Alipay mobile RPC client (obfuscated name, not served):
 * it holds the gateway URL the calls go to.
 */
public class ad {
    String gatewayUrl;

    public void do__3(String gatewayUrl) {
        this.gatewayUrl = gatewayUrl;
    }
}
