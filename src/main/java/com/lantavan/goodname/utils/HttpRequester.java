/*
 * Runs HTTP GET and form POST requests and returns a map. Its code entry holds the status: 0 when
 * offline and 400 when the request throws. Its data entry holds the body text, or raw bytes for
 * image requests. requestAsync runs performRequest on a thread pool and posts the result to
 * resultHandler, which passes type, code and body to the RequestCallback; request does the same
 * work on the caller's thread. HTTPS GETs go through requestHttps, everything else through
 * HttpURLConnection with AppConfig.sessionCookie attached.
 */
package com.lantavan.goodname.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lantavan.goodname.Log.Logger;
import com.lantavan.goodname.bean.HttpBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import unnamed.AppConfig;
import unnamed.RequestCallback;

public class HttpRequester {

    private static HttpRequester instance;
    /**
     * Threads are created on demand and reused, but performRequest is synchronized on this
     * instance, so requests still execute one at a time.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    public static final int REQUEST_GET = 0;
    public static final int REQUEST_POST = 1;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the singleton, and
     * callbacks run on that thread. The first getInstance call therefore has to happen on a thread
     * with a Looper, normally the main thread.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 10 is the what value that requestAsync stamps on its result messages; any other
            // message is ignored.
            if (msg.what == 10) {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    long type = bundle.getLong("type");
                    String content = bundle.getString("data");
                    // Falls back to 0, the same code an offline request reports.
                    int code = bundle.getInt("code", 0);
                    RequestCallback callback = (RequestCallback) msg.obj;
                    if (callback != null) {
                        callback.onEvent(type, code, content);
                    }
                }
            }
        }
    };

    public static HttpRequester getInstance() {
        if (instance == null) {
            instance = new HttpRequester();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * 异步的请求
     *
     */
    public synchronized void requestAsync(final RequestCallback callback, final HttpBean bean) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> result = performRequest(bean);
                String content = (String) result.get("data");
                // Every normal return of performRequest puts an Integer under code, so this
                // unboxing finds a value.
                int code = (int) result.get("code");
                resultHandler.obtainMessage();
                final Message msg = new Message();
                final Bundle bundle = new Bundle();
                bundle.putString("data", content);
                bundle.putLong("type", bean.type);
                bundle.putInt("code", code);
                msg.obj = callback;
                msg.setData(bundle);
                msg.what = 10;
                resultHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 同步的请求
     *
     */
    private synchronized Map<String, Object> performRequest(HttpBean bean) {
        Map<String, Object> rtnData = new HashMap<String, Object>();
        // 如果网络未连接，直接返回
        if (!AppConfig.helper.isConnected()) {
            rtnData.put("data", "网络未连接");
            rtnData.put("code", 0);
            return rtnData;
        }

        String uri = bean.url;

        // A GET carries its params in the query string. HTTPS GET then takes requestHttps; HTTPS
        // POST and all plain HTTP use the HttpURLConnection code below.
        if (bean.requset_type == REQUEST_GET) {
            Map<String, String> params = bean.param;
            if (params != null) {
                // Joins key=value pairs with &, URL-encoding each value as UTF-8 in the map's
                // iteration order. For example, {q: "a b", n: "2"} gives q=a+b&n=2, though the
                // pair order follows the map.
                StringBuilder param = new StringBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    try {
                        param.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    param.append("&");
                }
                // Drops the trailing & left by the loop. An empty map adds nothing, so the URL
                // ends in a bare ?.
                if(params.size() != 0) {
                    param.deleteCharAt(param.length() - 1);
                }
                uri += "?" + param.toString();
            }
            Logger.debug(" uri == " + uri);
            if (uri.startsWith("https://")) {
                return requestHttps(uri, rtnData);
            }
        }

        String result = "";
        HttpURLConnection conn = null;
        try {
            // 声明网络连接，声明URL
            URL url = new URL(uri);
            conn = (HttpURLConnection) url.openConnection();
            // POST sends the same encoded pairs as a form body, and the 5 s limit covers
            // connecting only. The session cookie goes out twice, as the cookie header and as a
            // my_cookie header.
            if (bean.requset_type == REQUEST_POST) {
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(5000);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
                conn.setRequestProperty("Accept", "application/json,text/javascript,*/*;q=0.01");
                conn.setRequestProperty("cookie", AppConfig.sessionCookie);
                conn.setRequestProperty("my_cookie", AppConfig.sessionCookie);
                Map<String, String> params = bean.param;
                if (params != null) {
                    StringBuilder param = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        param.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                        param.append("&");
                    }
                    if(params.size() != 0) {
                        param.deleteCharAt(param.length() - 1);
                    }
                    // Content-Length must equal the number of bytes written. The encoded text is
                    // ASCII, so the default charset gives one byte per character.
                    byte[] data = param.toString().getBytes();
                    conn.setRequestProperty("Content-Length", data.length + "");
                    OutputStream outputStream = conn.getOutputStream();
                    outputStream.write(data);
                }
            } else {
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                conn.setRequestProperty("cookie", AppConfig.sessionCookie);
                conn.setUseCaches(false);
                conn.connect();
            }
            // For POST this call completes the request and reads the status. A non-200 status
            // leaves the body unread, so text requests return an empty string.
            int code = conn.getResponseCode();


            if (code == HttpURLConnection.HTTP_OK) {
                byte[] data = readBytes(conn.getInputStream());
                if (bean.isImg) {
                    // For image requests the raw bytes are stored. Any Set-Cookie containing
                    // my_cookie replaces AppConfig.sessionCookie, which later requests send as their
                    // cookie. A reply without Set-Cookie leaves it as it is.
                    List<String> cookies = conn.getHeaderFields().get("Set-Cookie");
                    if (cookies != null) for (String s : cookies) {
                        if (s.contains("my_cookie")) {
                            Logger.debug("cookie = " + s);
                            AppConfig.sessionCookie = s;
                        }
                    }
                    rtnData.put("data", data);
                } else {
                    // 转码
                    result = new String(data);
                }
            }
            rtnData.put("code", code);
        } catch (final IOException e) { // 出现连接异常
            rtnData.put("code", 400);
            result = e.getMessage();
            e.printStackTrace();
        }
        // Image requests put data only on a 200 reply; otherwise the map has no data entry.
        if (!bean.isImg) {
            rtnData.put("data", result);
        }
        return rtnData;
    }

    /**
     * 从输入流InputStream中读取到字节数据
     *
     * @param inStream 字节流
     */
    private byte[] readBytes(InputStream inStream) {
        // Reads in 1 KB chunks until read returns -1. If reading fails midway, the bytes collected
        // so far are returned.
        if (inStream == null) {
            return null;
        }
        // 实例化一个输出流
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // 定义一个字节数组用来缓存读取到的数据
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            while ((len = inStream.read(buffer)) != -1) {
                // 将读取到的字节数据写入到输出流中
                outStream.write(buffer, 0, len);
            }
            outStream.close();
            inStream.close();
        } catch (IOException e) {
            e.printStackTrace(); // 处理错误异常
        }
        // 返回字节数据，调用toByteArray方法，当前实例会被转成byte[]对象
        return outStream.toByteArray();
    }

    /**
     * Blocking variant for callers already off the main thread, since Android rejects network
     * access on the main thread.
     */
    public Map<String, Object> request(HttpBean bean) {
        return performRequest(bean);
    }

    /**
     * Handles HTTPS GET only. The URL already carries its query, no cookie is sent, and any
     * exception becomes code 400 with its message as data.
     */
    private Map<String, Object> requestHttps(String uri, Map<String, Object> rtnData) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // 使用系统默认的证书校验
            context.init(null, null, null);

            // 声明网络连接，声明URL
            URL url = new URL(uri);
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
            conn.setDoOutput(false); // output on makes Android send this GET as a POST
            conn.setDoInput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setSSLSocketFactory(context.getSocketFactory());
            String result = "";
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                byte[] data = readBytes(conn.getInputStream());
                // 转码
                result = new String(data);
            }
            // The connection caches its response code, so this second call does not send the
            // request again.
            rtnData.put("code", conn.getResponseCode());
            rtnData.put("data", result);
        } catch (Exception e) {
            rtnData.put("code", 400);
            rtnData.put("data", e.getMessage());
        }
        return rtnData;
    }
}
