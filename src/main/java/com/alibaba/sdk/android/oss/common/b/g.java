package com.alibaba.sdk.android.oss.common.b;

public class g {

    private static String a = null;

    private static String b = null;

    public static String a() {
        if (b == null) {
            b = "aliyun-sdk-android/" + b() + "/" + c();
        }
        return b;
    }

    public static String b() {
        return "2.0.2";
    }

    // Falls back to OS and Java details when no http.agent is set; non-ASCII characters become '?'.
    public static String c() {
        String agent = System.getProperty("http.agent");
        if (e.a(agent)) {
            agent = "(" + System.getProperty("os.name") + "/" + System.getProperty("os.version") + "/" + System.getProperty("os.arch") + ";" + System.getProperty("java.version") + ")";
        }
        return agent.replaceAll("[^\\p{ASCII}]", "?");
    }
}
