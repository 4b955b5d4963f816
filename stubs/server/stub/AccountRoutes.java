package stub;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the session endpoints of recovery.api.vendor-one.example: /ver2/verify hands out a
 * session cookie; /ver2/getUnixTime tells the time.
 */
class AccountRoutes implements HttpHandler {
    private final SecureRandom random = new SecureRandom();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/ver2/verify")) {
            String session = Long.toHexString(random.nextLong());
            setCookie(exchange, "my_cookie=" + session + "; Path=/");
            StubServer.reply(exchange, 200, "{}");
        } else if (path.equals("/ver2/getUnixTime")) {
            StubServer.reply(exchange, 200, "{\"msg\":\"" + System.currentTimeMillis() / 1000 + "\"}");
        } else {
            StubServer.reply(exchange, 404, "{\"msg\":\"unknown " + path + "\"}");
        }
    }

    /**
     * Sends the header as servers write it, "Set-Cookie": the JDK server would write "Set-cookie",
     * and the JVM's HttpURLConnection (the app's, under Robolectric) looks header names up by case.
     * Needs --add-opens jdk.httpserver/com.sun.net.httpserver=ALL-UNNAMED (the pom's argLine).
     */
    @SuppressWarnings("unchecked")
    private static void setCookie(HttpExchange exchange, String cookie) {
        try {
            Field map = Headers.class.getDeclaredField("map");
            map.setAccessible(true);
            ((Map<String, List<String>>) map.get(exchange.getResponseHeaders())).put("Set-Cookie", new ArrayList<>(List.of(cookie)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
