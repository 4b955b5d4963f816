package com.alipay.android.phone.mrpc.core;

/**
 * Stand-in for the RPC factory type of the Alipay mobile RPC client (obfuscated name, not
 * served): it makes an implementation of an RPC interface whose calls go to the config's gateway.
 */
public abstract class z {
    public abstract <T> T do__2(Class<T> rpcInterface, ad config);
}
