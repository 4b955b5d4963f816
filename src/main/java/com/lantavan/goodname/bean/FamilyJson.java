package com.lantavan.goodname.bean;

/**
 * 百家姓索引: the bundled surnames, one object per index letter, as a JSON array of
 * {"index":"A","data":["艾",…]}. Every surname here has its origin in the xing table.
 */
public class FamilyJson {
    private static final String FAMILY_JSON = "["
            + "{\"index\":\"A\",\"data\":[\"艾\",\"安\",\"敖\"]},"
            + "{\"index\":\"B\",\"data\":[\"白\",\"包\",\"毕\"]},"
            + "{\"index\":\"C\",\"data\":[\"蔡\",\"曹\",\"陈\"]},"
            + "{\"index\":\"D\",\"data\":[\"邓\",\"丁\",\"杜\"]},"
            + "{\"index\":\"H\",\"data\":[\"韩\",\"何\",\"黄\"]},"
            + "{\"index\":\"L\",\"data\":[\"李\",\"林\",\"刘\"]},"
            + "{\"index\":\"W\",\"data\":[\"王\",\"魏\",\"吴\"]},"
            + "{\"index\":\"X\",\"data\":[\"谢\",\"徐\",\"许\"]},"
            + "{\"index\":\"Y\",\"data\":[\"杨\",\"叶\",\"于\"]},"
            + "{\"index\":\"Z\",\"data\":[\"张\",\"赵\",\"周\"]}"
            + "]";

    public static String getFamilyJson() {
        return FAMILY_JSON;
    }
}
