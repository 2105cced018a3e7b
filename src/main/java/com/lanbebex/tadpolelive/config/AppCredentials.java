package com.lanbebex.tadpolelive.config;

/**
 * 功能描述：存储app相关的用户名、密钥等信息
 */
public class AppCredentials {

    // 公钥
    public static String appKey = "YOUR_APP_KEY";

    // 私钥
    public static String appSecret = "YOUR_APP_SECRET";

}
