/*
 * Static settings: version and channel values, a service phone number, and the App ID and server
 * that Application.initPanoEngine passes to the engine.
 */
package com.seldato.task.peilianteacher.Config;

public class Config {
    // 版本号，随请求发送
    public static String Version = "1.6";
    // 渠道
    public static String Channel = "official";
    // 客服电话
    public static String kefu = "4000000000";
    public static String PanoAppId = "your-pano-app-id";  // 音视频白板服务的 App ID（占位）
    public static String PanoServer = "api.example.com";  // 音视频白板服务器地址（占位）
}
