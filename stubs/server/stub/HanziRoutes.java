package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the dictionary endpoint of api.vendor-one.example: /ver1/hanzi/{character} answers
 * the character's pinyin, traditional form and explanations from the small table below; a
 * character it does not hold gets 404.
 */
class HanziRoutes implements HttpHandler {
    /** character → pinyin, traditional form, basic meanings, detailed explanation */
    private static final Map<String, String[]> CHARACTERS = new LinkedHashMap<>();

    static {
        CHARACTERS.put("中", new String[]{"zhōng", "中", "中心；里面；不偏不倚", "和四方、上下或两端距离相等的位置"});
        CHARACTERS.put("国", new String[]{"guó", "國", "国家；国都", "有土地、人民、政权的政治实体"});
        CHARACTERS.put("华", new String[]{"huá", "華", "美丽而有光彩；精华；中华", "本义为花，引申为繁盛、光彩"});
        CHARACTERS.put("明", new String[]{"míng", "明", "亮；明白；聪明", "日月交辉为明，引申为清楚、懂得"});
        CHARACTERS.put("龙", new String[]{"lóng", "龍", "传说中的神异动物；帝王的象征", "能兴云降雨的神兽，常用来比喻杰出的人"});
        CHARACTERS.put("学", new String[]{"xué", "學", "学习；学问；学校", "本义为受教、获得知识"});
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // getPath() is already percent-decoded, so "/ver1/hanzi/%E9%BE%99" reads as "/ver1/hanzi/龙".
        String character = exchange.getRequestURI().getPath().substring("/ver1/hanzi/".length());
        String[] entry = CHARACTERS.get(character);
        if (entry == null) {
            StubServer.reply(exchange, 404, "{\"code\":0,\"msg\":\"no entry\"}");
            return;
        }
        StringBuilder basic = new StringBuilder();
        String[] meanings = entry[2].split("；");
        for (int i = 0; i < meanings.length; i++) {
            basic.append("<p>").append(i + 1).append(". ").append(meanings[i]).append("</p>");
        }
        String detailed = "<p>" + character + "（" + entry[0] + "）：" + entry[3] + "。</p>";
        StubServer.reply(exchange, 200, "{\"pinyin2\":\"" + entry[0] + "\",\"fanti\":\"" + entry[1]
                + "\",\"jibenjieshi\":\"" + basic + "\",\"xiangxijieshi\":\"" + detailed + "\"}");
    }
}
