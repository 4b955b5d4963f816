package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Stand-in for the dictionary endpoint of api.vendor-one.example: /ver1/hanzi/{character} answers
 * the character's pinyin, traditional form and explanations from the name server's character table
 * (NameRoutes), so every character it deals can be looked up; a character it does not hold gets 404.
 */
class HanziRoutes implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // getPath() is already percent-decoded, so "/ver1/hanzi/%E7%91%B6" reads as "/ver1/hanzi/瑶".
        String character = exchange.getRequestURI().getPath().substring("/ver1/hanzi/".length());
        // 字, 繁体, 康熙笔画, 拼音, 五行, 字义 (meanings parted by "；"), 用于
        String[] entry = NameRoutes.TABLE.get(character);
        if (entry == null) {
            StubServer.reply(exchange, 404, "{\"code\":0,\"msg\":\"no entry\"}");
            return;
        }
        StringBuilder basic = new StringBuilder();
        String[] meanings = entry[5].split("；");
        for (int i = 0; i < meanings.length; i++) {
            basic.append("<p>").append(i + 1).append(". ").append(meanings[i]).append("</p>");
        }
        String detailed = "<p>" + character + "（" + entry[3] + "），五行属" + entry[4] + "，康熙笔画" + entry[2] + "：" + entry[5] + "。</p>";
        StubServer.reply(exchange, 200, "{\"pinyin2\":\"" + entry[3] + "\",\"fanti\":\"" + entry[1]
                + "\",\"jibenjieshi\":\"" + basic + "\",\"xiangxijieshi\":\"" + detailed + "\"}");
    }
}
