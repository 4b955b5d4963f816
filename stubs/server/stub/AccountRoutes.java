package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.SecureRandom;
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
        Map<String, String> params = StubServer.params(exchange);
        if (path.equals("/ver2/verify")) {
            String session = Long.toHexString(random.nextLong());
            exchange.getResponseHeaders().add("Set-Cookie", "my_cookie=" + session + "; Path=/");
            StubServer.reply(exchange, 200, "{}");
        } else if (path.equals("/ver2/getUnixTime")) {
            StubServer.reply(exchange, 200, "{\"msg\":\"" + System.currentTimeMillis() / 1000 + "\"}");
        } else {
            StubServer.reply(exchange, 404, "{\"msg\":\"unknown " + path + "\",\"size\":" + params.size() + "}");
        }
    }
}
