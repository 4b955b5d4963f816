package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import unnamed.RpcOperation;

/**
 * Stand-in for the client of the Alipay mobile RPC (obfuscated name, not served). Its protocol is
 * this stand-in's own: a call of an @RpcOperation method is POSTed to the gateway URL as the form
 * fields operationType (the annotation's value) and requestData (the arguments as a JSON array);
 * the reply body is the JSON of the result. Any other reply than 200 throws.
 */
public class i extends z {
    public i(Context context) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T do__2(Class<T> rpcInterface, final ad config) {
        return (T) Proxy.newProxyInstance(rpcInterface.getClassLoader(), new Class<?>[]{rpcInterface}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                String operation = method.getAnnotation(RpcOperation.class).value();
                String body = post(config.gatewayUrl, "operationType=" + URLEncoder.encode(operation, "UTF-8")
                        + "&requestData=" + URLEncoder.encode(JSON.toJSONString(args == null ? new Object[0] : args), "UTF-8"));
                return JSON.parseObject(body, method.getGenericReturnType());
            }
        });
    }

    private static String post(String url, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            int code = conn.getResponseCode();
            if (code != 200) {
                throw new IllegalStateException("rpc gateway answered " + code);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
