package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers (http://api.vendor-one.example, http://recovery.api.vendor-one.example
 * and https://api.service.example). It answers the endpoints the app calls by doing the work on its
 * own small data. stubs/hosts points those host names at this machine; the https side uses the test
 * certificate that build/prepare-android.sh makes.
 */
public class StubServer {
    private static final Map<String, HttpHandler> routes = new LinkedHashMap<>();
    private static boolean started;

    static {
        routes.put("/ver2/", new AccountRoutes());
        routes.put("/ver1/suanming/articles/", new ArticleRoutes());
        routes.put("/ver1/hanzi/", new HanziRoutes());
        routes.put("/mrpc/", new RpcGatewayRoutes());
        PayRoutes pay = new PayRoutes();
        routes.put("/ver2/addOrder", pay);
        routes.put("/ver2/app/", pay);
        routes.put("/ver2/checkPayStatus/", pay);
        routes.put("/stub/pay/", pay);
        routes.put("/v1/", new NameRoutes());
    }

    /** Starts the server once per machine; a server already listening is used as it is. */
    public static synchronized void ensureStarted() throws Exception {
        if (started) {
            return;
        }
        InetAddress local = InetAddress.getByName("localhost");
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(local, 80), 0);
            http.createContext("/", StubServer::dispatch);
            http.start();
            HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", StubServer::dispatch);
            https.start();
        } catch (BindException alreadyRunning) {
            // another copy of the stub (another class loader, or the start command) answers
        }
        started = true;
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/stub-keystore.p12")) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String best = null;
        for (String prefix : routes.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        try {
            if (best == null) {
                reply(exchange, 404, "{\"code\":0,\"msg\":\"not found\"}");
            } else {
                routes.get(best).handle(exchange);
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, "{\"code\":0,\"msg\":\"" + e + "\"}");
        }
    }

    /** The query string or the form body, decoded. */
    public static Map<String, String> params(HttpExchange exchange) throws IOException {
        String text = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod())) {
            text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> params = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    public static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
