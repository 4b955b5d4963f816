package stub;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the order and pay endpoints of recovery.api.vendor-one.example:
 * /ver2/addOrder stores an order (with the session cookie it came with) and names it;
 * /ver2/app/{paywithWeixin|paywithAlipay}?…&out_trade_no= answers the signed pay parameters of a
 * stored order (WeChat PayReq fields, or an Alipay order string);
 * /ver2/checkPayStatus/{phone}/{productId}/{imei} answers {"auth":1} only when that phone holds a
 * paid order of that product.
 * Billing answers unpaid: an order becomes paid only through /stub/pay/notify?out_trade_no=, the
 * pay provider's notice, which only tests call. /stub/pay/order?out_trade_no= shows a stored order
 * (the newest without the parameter).
 */
class PayRoutes implements HttpHandler {
    /** The app's registration with the pay providers, as the server holds it. */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WECHAT_PARTNER_ID = "1900000109";
    private static final String ALIPAY_APP_ID = "2021000000000000";
    private static final String SIGN_KEY = "stub-merchant-key";

    private static final Pattern SESSION = Pattern.compile("my_cookie=([^;]*)");

    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int sequence;

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = StubServer.params(exchange);
        JSONObject answer = new JSONObject();
        if (path.equals("/ver2/addOrder")) {
            addOrder(exchange, params, answer);
        } else if (path.startsWith("/ver2/app/")) {
            payParameters(path.substring("/ver2/app/".length()), params, answer);
        } else if (path.startsWith("/ver2/checkPayStatus/")) {
            String[] parts = path.substring("/ver2/checkPayStatus/".length()).split("/");
            int auth = 0;
            for (JSONObject order : orders.values()) {
                if (parts.length >= 2 && order.getBooleanValue("paid") && parts[0].equals(order.getString("mobile"))
                        && parts[1].equals(order.getString("product_id"))) {
                    auth = 1;
                }
            }
            answer.put("auth", auth);
        } else if (path.equals("/stub/pay/notify")) {
            JSONObject order = orders.get(params.get("out_trade_no"));
            if (order == null) {
                StubServer.reply(exchange, 404, "{\"msg\":\"no such order\"}");
                return;
            }
            order.put("paid", true);
            answer.put("msg", "success");
        } else if (path.equals("/stub/pay/order")) {
            JSONObject order = null;
            for (JSONObject each : orders.values()) {
                if (!params.containsKey("out_trade_no") || each.getString("out_trade_no").equals(params.get("out_trade_no"))) {
                    order = each;
                }
            }
            if (order == null) {
                StubServer.reply(exchange, 404, "{\"msg\":\"no such order\"}");
                return;
            }
            answer = order;
        } else {
            StubServer.reply(exchange, 404, "{\"msg\":\"unknown " + path + "\"}");
            return;
        }
        StubServer.reply(exchange, 200, answer.toJSONString());
    }

    private void addOrder(HttpExchange exchange, Map<String, String> params, JSONObject answer) {
        double price;
        try {
            price = Double.parseDouble(params.get("price"));
        } catch (RuntimeException e) {
            price = 0;
        }
        if (price <= 0 || params.get("product_id") == null || params.get("project_name") == null) {
            answer.put("msg", "订单信息不全");
            return;
        }
        String outTradeNo = String.format("GN%d%04d", System.currentTimeMillis() / 1000, ++sequence);
        JSONObject order = new JSONObject(true);
        order.put("out_trade_no", outTradeNo);
        order.put("price", price);
        order.put("mobile", params.get("mobile"));
        order.put("software_name", params.get("software_name"));
        order.put("product_id", params.get("product_id"));
        order.put("project_name", params.get("project_name"));
        order.put("session", session(exchange));
        order.put("paid", false);
        orders.put(outTradeNo, order);
        answer.put("msg", "success");
        answer.put("out_trade_no", outTradeNo);
    }

    private void payParameters(String payType, Map<String, String> params, JSONObject answer) {
        JSONObject order = orders.get(params.get("out_trade_no"));
        if (order == null || !(payType.equals("paywithWeixin") || payType.equals("paywithAlipay"))) {
            answer.put("msg", "订单不存在");
            return;
        }
        order.put("pay_type", payType);
        order.put("total_fee", params.get("total_fee"));
        order.put("imei", params.get("imei"));
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        TreeMap<String, String> fields = new TreeMap<>();
        if (payType.equals("paywithWeixin")) {
            fields.put("appid", WECHAT_APP_ID);
            fields.put("partnerid", WECHAT_PARTNER_ID);
            fields.put("prepayid", "wx" + order.getString("out_trade_no"));
            fields.put("noncestr", new BigInteger(64, random).toString(16));
            fields.put("timestamp", timestamp);
            fields.put("package", "Sign=WXPay");
            JSONObject payReq = new JSONObject(true);
            payReq.putAll(fields);
            payReq.remove("package");
            payReq.put("sign", sign(fields));
            answer.put("responseData", payReq);
        } else {
            JSONObject biz = new JSONObject(true);
            biz.put("out_trade_no", order.getString("out_trade_no"));
            biz.put("total_amount", params.get("total_fee"));
            biz.put("subject", params.get("subject"));
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            fields.put("app_id", ALIPAY_APP_ID);
            fields.put("biz_content", biz.toJSONString());
            fields.put("charset", "utf-8");
            fields.put("method", "alipay.trade.app.pay");
            fields.put("timestamp", timestamp);
            fields.put("version", "1.0");
            StringBuilder orderInfo = new StringBuilder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                orderInfo.append(field.getKey()).append('=').append(URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8)).append("&amp;");
            }
            // Unlike this stub, which signs the Alipay order string with the same MD5 merchant-key
            // scheme as the WeChat parameters and sends no sign_type, Alipay's
            // alipay.trade.app.pay order strings carry a sign_type field and are signed with the
            // merchant's RSA private key (RSA2 or RSA).
            answer.put("responseData", orderInfo.append("sign=").append(sign(fields)).toString());
        }
        answer.put("msg", "success");
    }

    /** MD5 over the fields in key order and the merchant key, upper-case hex, as WeChat signs. */
    private static String sign(TreeMap<String, String> fields) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            text.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        text.append("key=").append(SIGN_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String session(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        Matcher matcher = SESSION.matcher(cookie == null ? "" : cookie);
        return matcher.find() ? matcher.group(1) : null;
    }
}
