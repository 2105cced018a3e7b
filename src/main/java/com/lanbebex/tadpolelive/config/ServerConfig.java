/*
 * Holds the live server host and the WebSocket URL, built once from host when the class loads.
 */
package com.lanbebex.tadpolelive.config;

/**
 * 功能描述：服务器配置
 */
public class ServerConfig {

    // 直播服务器host name
    public static String host = "";

    public static String socketUrl = "wss://" + host + "/json";
}
