package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the name server: /v1/names.php (https api.service.example) proposes given names for
 * a surname, gender and single/double name, each with a score; /v1/sancai.php (http
 * api.vendor-one.example) analyses a full name: the five grids from the strokes, the three talents
 * from the grids, each character's entry and the score. Everything is computed from the character
 * table below (every surname of the app's surname list, and the given-name characters) and the request. Names are dealt out best score first, 15 (num) a call,
 * from where the last call of the same query stopped; once all are dealt an empty page ends the
 * list and the next call starts over.
 */
public class NameRoutes implements HttpHandler {
    // 字, 繁体, 康熙笔画, 拼音, 五行, 字义, 用于 (姓 = surname, 1 = boys, 2 = girls, 0 = both; 姓0 = surname and both)
    private static final String[][] CHARS = {
            {"李", "李", "7", "lǐ", "火", "李树；姓氏源于嬴姓，皋陶任大理，子孙以理为氏，后改为李", "姓"},
            {"王", "王", "4", "wáng", "土", "君主；姓氏源于姬姓、子姓，多为王族之后", "姓"},
            {"张", "張", "11", "zhāng", "火", "张弓；姓氏源于黄帝之孙挥，始制弓矢，赐姓张", "姓"},
            {"刘", "劉", "15", "liú", "金", "兵器名；姓氏源于祁姓，尧的后代刘累", "姓"},
            {"陈", "陳", "16", "chén", "火", "陈列；姓氏源于妫姓，舜的后代封于陈", "姓"},
            {"杨", "楊", "13", "yáng", "木", "杨树；姓氏源于姬姓，晋武公之子伯侨封于杨", "姓"},
            {"黄", "黃", "12", "huáng", "土", "黄色；姓氏源于嬴姓，陆终之后封于黄国", "姓"},
            {"赵", "趙", "14", "zhào", "火", "快走；姓氏源于嬴姓，造父受封于赵城", "姓"},
            {"吴", "吳", "7", "wú", "木", "大声说话；姓氏源于姬姓，泰伯奔吴", "姓"},
            {"周", "周", "8", "zhōu", "金", "周全；姓氏源于姬姓，周平王之后", "姓"},
            {"林", "林", "8", "lín", "木", "树林；姓氏源于子姓，比干之子坚居长林", "姓"},
            {"欧", "歐", "15", "ōu", "土", "复姓欧阳的首字；越王无疆之子封于欧余山之阳", "姓"},
            {"阳", "陽", "17", "yáng", "土", "山之南；复姓欧阳的次字", "姓"},
            {"艾", "艾", "8", "ài", "木", "艾草；姓氏出自姒姓，夏朝大臣汝艾之后", "姓"},
            {"敖", "敖", "11", "áo", "土", "游玩；姓氏相传为颛顼之师大敖之后", "姓"},
            {"白", "白", "5", "bái", "水", "白色；姓氏出自芈姓，白公胜之后", "姓"},
            {"包", "包", "5", "bāo", "水", "包裹；姓氏出自芈姓，楚大夫申包胥之后", "姓"},
            {"毕", "畢", "11", "bì", "水", "完结；姓氏出自姬姓，毕公高之后", "姓"},
            {"蔡", "蔡", "17", "cài", "木", "大龟；姓氏出自姬姓，叔度受封于蔡", "姓"},
            {"曹", "曹", "11", "cáo", "金", "官署；姓氏出自姬姓，振铎受封于曹", "姓"},
            {"邓", "鄧", "19", "dèng", "火", "古国名；姓氏出自曼姓，商王武丁封叔父于邓", "姓"},
            {"丁", "丁", "2", "dīng", "火", "成年男子；姓氏出自姜姓，丁公伋之后", "姓"},
            {"杜", "杜", "7", "dù", "木", "杜梨；姓氏出自祁姓，尧的后裔受封于杜", "姓"},
            {"韩", "韓", "17", "hán", "水", "井垣；姓氏出自姬姓，韩武子受封于韩原", "姓"},
            {"何", "何", "7", "hé", "木", "疑问之词；姓氏出自姬姓，韩氏音近改为何", "姓"},
            {"魏", "魏", "18", "wèi", "木", "高大；姓氏出自姬姓，毕万受封于魏", "姓"},
            {"谢", "謝", "17", "xiè", "金", "感谢；姓氏出自姜姓，申伯受封于谢邑", "姓"},
            {"徐", "徐", "10", "xú", "金", "缓慢；姓氏出自嬴姓，若木受封于徐国", "姓"},
            {"许", "許", "11", "xǔ", "木", "应允；姓氏出自姜姓，文叔受封于许国", "姓"},
            {"叶", "葉", "15", "yè", "土", "叶子；姓氏出自芈姓，沈诸梁受封于叶", "姓"},
            {"于", "于", "3", "yú", "土", "往，在；姓氏出自姬姓，邘叔之后", "姓"},
            {"浩", "浩", "11", "hào", "水", "浩大，广阔", "1"},
            {"宇", "宇", "6", "yǔ", "土", "屋檐，天地四方", "1"},
            {"轩", "軒", "10", "xuān", "土", "高大，气度不凡", "1"},
            {"泽", "澤", "17", "zé", "水", "恩泽，润泽", "1"},
            {"博", "博", "12", "bó", "水", "广博，学识丰富", "1"},
            {"俊", "俊", "9", "jùn", "火", "才智出众", "1"},
            {"峰", "峰", "10", "fēng", "土", "山峰，高耸", "1"},
            {"杰", "傑", "12", "jié", "木", "才能出众的人", "1"},
            {"涛", "濤", "18", "tāo", "水", "大的波浪", "1"},
            {"鹏", "鵬", "19", "péng", "水", "传说中最大的鸟，志向远大", "1"},
            {"皓", "皓", "12", "hào", "金", "洁白，明亮", "1"},
            {"毅", "毅", "15", "yì", "土", "果断，坚强", "1"},
            {"欣", "欣", "8", "xīn", "木", "喜悦，快乐", "2"},
            {"怡", "怡", "9", "yí", "土", "和悦，愉快", "2"},
            {"婷", "婷", "12", "tíng", "火", "姿态美好", "2"},
            {"雅", "雅", "12", "yǎ", "木", "高雅，美好", "2"},
            {"琪", "琪", "13", "qí", "木", "美玉", "2"},
            {"涵", "涵", "12", "hán", "水", "包容，涵养", "2"},
            {"静", "靜", "16", "jìng", "金", "安静，文静", "2"},
            {"妍", "妍", "9", "yán", "水", "美丽", "2"},
            {"萱", "萱", "15", "xuān", "木", "萱草，忘忧", "2"},
            {"悦", "悅", "11", "yuè", "金", "愉快，高兴", "2"},
            {"瑶", "瑤", "15", "yáo", "火", "美玉，珍贵", "2"},
            {"文", "文", "4", "wén", "水", "文采，文雅", "0"},
            {"明", "明", "8", "míng", "火", "光明，明亮", "0"},
            {"安", "安", "6", "ān", "土", "平安，安定；姓氏源于西域安息国", "姓0"},
            {"然", "然", "12", "rán", "金", "如此，自然", "0"},
            {"晨", "晨", "11", "chén", "火", "清晨，朝气", "0"},
            {"宁", "寧", "14", "níng", "火", "安宁", "0"},
            {"嘉", "嘉", "14", "jiā", "木", "美好，赞许", "0"},
            {"清", "清", "12", "qīng", "水", "清澈，纯洁", "0"},
            {"子", "子", "3", "zǐ", "水", "孩子，古代对人的尊称", "0"},
    };
    // 八十一数理中的吉数
    private static final List<Integer> LUCKY = Arrays.asList(1, 3, 5, 6, 7, 8, 11, 13, 15, 16, 17, 18, 21,
            23, 24, 25, 29, 31, 32, 33, 35, 37, 39, 41, 45, 47, 48, 52, 57, 61, 63, 65, 67, 68, 81);
    private static final String ELEMENTS = "木火土金水";
    /** 字 → its row; the dictionary (HanziRoutes) answers from it too */
    static final Map<String, String[]> TABLE = new HashMap<>();
    private static final Map<String, Integer> cursors = new HashMap<>();

    static {
        for (String[] row : CHARS) {
            TABLE.put(row[0], row);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = StubServer.params(exchange);
        String lastName = params.getOrDefault("lastname", "");
        if (!known(lastName, "姓")) {
            StubServer.reply(exchange, 200, "{\"code\":0,\"msg\":\"未收录的姓氏\"}");
        } else if (path.equals("/v1/names.php")) {
            StubServer.reply(exchange, 200, names(lastName, params.getOrDefault("gender", "1"),
                    "1".equals(params.get("is_single")), params.getOrDefault("special_one", ""),
                    Integer.parseInt(params.getOrDefault("num", "15"))));
        } else if (path.equals("/v1/sancai.php")) {
            String firstName = params.getOrDefault("firstname", "");
            if (firstName.isEmpty() || !known(firstName, null)) {
                StubServer.reply(exchange, 200, "{\"code\":0,\"msg\":\"未收录的名字\"}");
            } else {
                StubServer.reply(exchange, 200, "{\"code\":1,\"data\":" + analysis(lastName, firstName) + "}");
            }
        } else {
            StubServer.reply(exchange, 404, "{\"code\":0,\"msg\":\"unknown " + path + "\"}");
        }
    }

    private static boolean known(String text, String use) {
        if (text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            String[] row = TABLE.get(text.substring(i, i + 1));
            if (row == null || (use != null && !row[6].startsWith(use))) {
                return false;
            }
        }
        return true;
    }

    private static synchronized String names(String lastName, String gender, boolean single, String special, int num) {
        List<String> chars = new ArrayList<>();
        for (String[] row : CHARS) {
            if (row[6].endsWith("0") || row[6].equals(gender)) {
                chars.add(row[0]);
            }
        }
        List<String> candidates = new ArrayList<>();
        for (String a : chars) {
            if (single) {
                candidates.add(a);
            } else {
                for (String b : chars) {
                    if (!a.equals(b)) {
                        candidates.add(a + b);
                    }
                }
            }
        }
        candidates.removeIf(name -> !name.contains(special));
        candidates.sort(Comparator.comparingDouble((String name) -> -score(lastName, name)));
        String key = lastName + "/" + gender + "/" + single + "/" + special;
        int from = cursors.getOrDefault(key, 0);
        int to = Math.min(from + num, candidates.size());
        cursors.put(key, to >= candidates.size() && from == to ? 0 : to);
        StringBuilder data = new StringBuilder();
        // the page holds the best names left, listed worst first: ordering them is the app's part
        for (int i = to - 1; i >= from; i--) {
            String name = candidates.get(i);
            data.append(data.length() == 0 ? "" : ",").append("{\"id\":").append(i + 1)
                    .append(",\"name\":\"").append(name).append("\",\"score\":").append(score(lastName, name)).append("}");
        }
        return "{\"code\":1,\"data\":[" + data + "]}";
    }

    private static int strokes(String text) {
        int sum = 0;
        for (int i = 0; i < text.length(); i++) {
            sum += Integer.parseInt(TABLE.get(text.substring(i, i + 1))[2]);
        }
        return sum;
    }

    /**
     * 五格: 天格, 人格, 地格, 外格, 总格 from the strokes (one-character parts count one extra).
     */
    public static int[] grids(String lastName, String firstName) {
        int tian = strokes(lastName) + (lastName.length() == 1 ? 1 : 0);
        int ren = strokes(lastName.substring(lastName.length() - 1)) + strokes(firstName.substring(0, 1));
        int di = strokes(firstName) + (firstName.length() == 1 ? 1 : 0);
        int zong = strokes(lastName) + strokes(firstName);
        return new int[]{tian, ren, di, tian + di - ren, zong};
    }

    private static boolean lucky(int n) {
        return LUCKY.contains((n - 1) % 80 + 1);
    }

    /** 数的五行 by its last digit: 1-2 木, 3-4 火, 5-6 土, 7-8 金, 9-0 水. */
    private static char element(int n) {
        return ELEMENTS.charAt(((n + 9) % 10) / 2);
    }

    /** 2 when a gives birth to b or b to a, 1 when they are the same, 0 when one conquers the other. */
    private static int relation(char a, char b) {
        int d = (ELEMENTS.indexOf(b) - ELEMENTS.indexOf(a) + 5) % 5;
        return d == 0 ? 1 : (d == 1 || d == 4) ? 2 : 0;
    }

    /** 60, plus 12/9/9/5 for a lucky 人格/地格/总格/外格, plus 2.5 (相生) or 1 (比和) for 天-人 and 人-地. */
    public static double score(String lastName, String firstName) {
        int[] g = grids(lastName, firstName);
        double score = 60 + (lucky(g[1]) ? 12 : 0) + (lucky(g[2]) ? 9 : 0) + (lucky(g[4]) ? 9 : 0) + (lucky(g[3]) ? 5 : 0);
        for (int[] pair : new int[][]{{g[0], g[1]}, {g[1], g[2]}}) {
            int r = relation(element(pair[0]), element(pair[1]));
            score += r == 2 ? 2.5 : r;
        }
        return score;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\"", "\\\"") + "\"";
    }

    /** Strings are quoted; numbers, booleans and nested JSON text (starting with { or [) go in as they are. */
    private static String object(Map<String, Object> fields) {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            Object v = e.getValue();
            boolean text = v instanceof String && !((String) v).startsWith("{") && !((String) v).startsWith("[");
            json.append(json.length() == 1 ? "" : ",").append(quote(e.getKey())).append(":")
                    .append(text ? quote((String) v) : String.valueOf(v));
        }
        return json.append("}").toString();
    }

    private static final String[] CAREER = {"宜从事文教、出版、设计", "宜从事传媒、能源、餐饮", "宜从事地产、建筑、农业",
            "宜从事金融、机械、法律", "宜从事贸易、物流、旅游"};
    private static final String[] HEALTH = {"注意肝胆", "注意心血管", "注意脾胃", "注意呼吸系统", "注意肾脏"};

    /** 一个数的数理: 吉凶, its element and what they tell. */
    private static String scoreInfo(String grid, int n) {
        char e = element(n);
        int i = ELEMENTS.indexOf(e);
        boolean good = lucky(n);
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("吉凶", good ? "吉" : "凶");
        f.put("解释一", grid + n + "，五行属" + e);
        f.put("解释二", n + "数为" + (good ? "吉数" : "凶数"));
        f.put("解释三", good ? "数理吉祥，主顺遂发达" : "数理欠佳，主波折多变");
        f.put("基业", CAREER[i]);
        f.put("家庭", good ? "家庭和睦，亲友相助" : "家庭聚少离多，宜多沟通");
        f.put("含义", grid + "为" + n + "，属" + e + "，" + (good ? "吉" : "凶"));
        f.put("健康", HEALTH[i]);
        f.put("数理暗示", good ? "稳健向上，名利双收" : "宜守不宜攻，须防变故");
        return object(f);
    }

    private static String relationText(char a, char b) {
        int r = relation(a, b);
        return a + "" + b + (r == 2 ? "相生" : r == 1 ? "比和" : "相克");
    }

    /** 姓名详解: the five grids, 三才, the five elements of the characters, each character and the score. */
    public static String analysis(String lastName, String firstName) {
        String full = lastName + firstName;
        int[] g = grids(lastName, firstName);
        String sancai = "" + element(g[0]) + element(g[1]) + element(g[2]);
        int good = relation(sancai.charAt(0), sancai.charAt(1)) + relation(sancai.charAt(1), sancai.charAt(2));
        String luck = good >= 3 ? "大吉" : good >= 2 ? "中吉" : "欠佳";

        Map<String, Object> sc = new LinkedHashMap<>();
        sc.put("三才", sancai);
        sc.put("解释一", "天格" + g[0] + "属" + sancai.charAt(0) + "，人格" + g[1] + "属" + sancai.charAt(1) + "，地格" + g[2] + "属" + sancai.charAt(2));
        sc.put("解释二", relationText(sancai.charAt(0), sancai.charAt(1)) + "，" + relationText(sancai.charAt(1), sancai.charAt(2)));
        sc.put("总论", "三才配置" + sancai + "，" + luck);
        sc.put("事业", CAREER[ELEMENTS.indexOf(sancai.charAt(1))]);
        sc.put("健康", HEALTH[ELEMENTS.indexOf(sancai.charAt(1))]);
        sc.put("家庭", relation(sancai.charAt(1), sancai.charAt(2)) == 0 ? "家中易生口角" : "家庭安稳");
        sc.put("对基础运的影响", relationText(sancai.charAt(1), sancai.charAt(2)) + "，基础" + (relation(sancai.charAt(1), sancai.charAt(2)) == 0 ? "不稳" : "稳固"));
        sc.put("对成功运的影响", relationText(sancai.charAt(0), sancai.charAt(1)) + "，" + (relation(sancai.charAt(0), sancai.charAt(1)) == 0 ? "成功多阻" : "易于成功"));
        sc.put("对人际关系的影响", "外格" + g[3] + (lucky(g[3]) ? "为吉，人缘良好" : "为凶，交友宜慎"));
        sc.put("对性格的影响", "人格属" + sancai.charAt(1) + "，" + (lucky(g[1]) ? "性格温和稳重" : "性格急躁多变"));

        StringBuilder chars = new StringBuilder();
        int[] count = new int[5];
        for (int i = 0; i < full.length(); i++) {
            String[] row = TABLE.get(full.substring(i, i + 1));
            count[ELEMENTS.indexOf(row[4])]++;
            String plain = Normalizer.normalize(row[3], Normalizer.Form.NFD).replaceAll("\\p{M}", "");
            int split = plain.startsWith("zh") || plain.startsWith("ch") || plain.startsWith("sh") ? 2
                    : "aoeiuv".indexOf(plain.charAt(0)) >= 0 ? 0 : 1;
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("汉字", row[0]);
            c.put("简体", row[0]);
            c.put("繁体", row[1]);
            c.put("简体笔画数", "");
            c.put("康熙笔画数", row[2]);
            c.put("拼音1", row[3]);
            c.put("拼音2", plain);
            c.put("声母", plain.substring(0, split));
            c.put("韵母", plain.substring(split));
            c.put("部首", "");
            c.put("五行属性", row[4]);
            c.put("五笔", "");
            c.put("基本解释", row[5]);
            c.put("详细解释", row[5]);
            c.put("code", row[0].codePointAt(0));
            chars.append(chars.length() == 0 ? "" : ",").append(object(c));
        }
        StringBuilder have = new StringBuilder();
        StringBuilder lack = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            (count[i] > 0 ? have : lack).append(ELEMENTS.charAt(i));
        }
        char ren = sancai.charAt(1);
        Map<String, Object> wx = new LinkedHashMap<>();
        wx.put("吉凶", lack.length() <= 2 ? "吉" : "凶");
        wx.put("解释一", "姓名用字五行：" + have);
        wx.put("解释二", lack.length() == 0 ? "五行俱全" : "五行缺" + lack);
        wx.put("解释三", "人格五行属" + ren);
        wx.put("基业", CAREER[ELEMENTS.indexOf(ren)]);
        wx.put("家庭", relation(ren, sancai.charAt(2)) == 0 ? "家中易生口角" : "家庭安稳");
        wx.put("含义", full + "的字五行为" + have + (lack.length() == 0 ? "，五行俱全" : "，缺" + lack));
        wx.put("健康", HEALTH[ELEMENTS.indexOf(ren)]);
        wx.put("数理暗示", "总格" + g[4] + (lucky(g[4]) ? "为吉数，后运顺遂" : "为凶数，后运多阻"));

        String[] surname = TABLE.get(lastName.substring(0, 1));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("names", full);
        d.put("name_score", score(lastName, firstName));
        d.put("tiange", g[0]);
        d.put("renge", g[1]);
        d.put("dige", g[2]);
        d.put("waige", g[3]);
        d.put("zongge", g[4]);
        d.put("sancai", sancai);
        d.put("tiange_info", scoreInfo("天格", g[0]));
        d.put("renge_info", scoreInfo("人格", g[1]));
        d.put("dige_info", scoreInfo("地格", g[2]));
        d.put("sancai_info", object(sc));
        d.put("wuxingxiang", object(wx));
        d.put("names_info", "[" + chars + "]");
        d.put("lastname_info", lastName.length() == 1
                ? "{\"历史名人\":\"暂无记载\",\"姓氏起源\":" + quote(surname[5]) + "}" : false);
        return object(d);
    }
}
