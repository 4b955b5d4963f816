package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the Alipay mobile RPC gateway (path prefix /mrpc/ on any of the stub's hosts). It
 * speaks the protocol of the client stand-in com.alipay.android.phone.mrpc.core.i: form fields
 * operationType and requestData (a JSON array of the arguments); the reply is the JSON of the
 * result. Reports are stored and answered with success; an error log (4-byte little-endian
 * length, then GZIP, in URL-safe Base64) is unpacked and stored, and answered with success when
 * its length matches.
 */
public class RpcGatewayRoutes implements HttpHandler {
    private static final List<String> REPORT_OPERATIONS = Arrays.asList(
            "alipay.security.device.data.report", "alipay.security.vkeyDFP.staticData.report");
    private static final List<String> reports = new ArrayList<>();
    private static final List<String> errorLogs = new ArrayList<>();

    /** The stored reports (JSON of the request), oldest first. */
    public static synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    /** The stored error logs, unpacked, oldest first. */
    public static synchronized List<String> errorLogs() {
        return new ArrayList<>(errorLogs);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubServer.params(exchange);
        String operation = params.get("operationType");
        JSONArray args = JSON.parseArray(params.getOrDefault("requestData", "[]"));
        if (REPORT_OPERATIONS.contains(operation) && args.size() == 1) {
            int stored;
            synchronized (RpcGatewayRoutes.class) {
                reports.add(JSON.toJSONString(args.get(0)));
                stored = reports.size();
            }
            JSONObject result = new JSONObject();
            result.put("success", true);
            result.put("resultCode", "stored " + stored);
            StubServer.reply(exchange, 200, result.toJSONString());
        } else if ("alipay.security.errorLog.collect".equals(operation) && args.size() == 1) {
            String log = unpack(args.getString(0));
            if (log != null) {
                synchronized (RpcGatewayRoutes.class) {
                    errorLogs.add(log);
                }
            }
            JSONObject result = new JSONObject();
            result.put("success", log != null);
            // the operation returns a String: the reply is that string as JSON
            StubServer.reply(exchange, 200, JSON.toJSONString(result.toJSONString()));
        } else {
            StubServer.reply(exchange, 404, JSON.toJSONString("unknown operation " + operation));
        }
    }

    /** The text of a packed error log, or null when it is no such log or its length differs. */
    private static String unpack(String packed) {
        try {
            byte[] bytes = Base64.getUrlDecoder().decode(packed.replaceAll("\\s", ""));
            int length = ByteBuffer.wrap(bytes, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
            try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes, 4, bytes.length - 4))) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                return text.length() == length ? text : null;
            }
        } catch (Exception e) {
            return null;
        }
    }
}
