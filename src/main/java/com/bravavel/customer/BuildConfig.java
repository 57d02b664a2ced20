package com.bravavel.customer;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.bravavel.customer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 721;
  public static final String VERSION_NAME = "1.0.2";
  // Fields from default config.
  public static final String build_environment = "prod";
  public static final String appChannel = "YRYZAPP";
  public static final String YDK_CONFIG = "{\"desc\":\"自动生成的配置文件，不要编辑本文件！！！\",\"name\":\"nutrition-plan\",\"displayName\":\"营养e生\",\"output\":\"android/app/src/main/assets\",\"appVersion\":\"1.0.2\",\"apiVersion\":\"v3.8\",\"deviceInfo\":{\"appId\":\"1.0.1\",\"devType\":\"14\"},\"bugly\":{\"appId\":\"YOUR_BUGLY_APP_ID\"},\"share\":{\"sinaAppKey\":\"YOUR_SINA_APP_KEY\",\"sinaAppSecret\":\"YOUR_SINA_APP_SECRET\",\"sinaRedirectUrl\":\"https://www.vendor.example/\",\"wechatAppId\":\"YOUR_WECHAT_APP_ID\",\"wechatMiniProgramId\":\"YOUR_WECHAT_MINI_PROGRAM_ID\",\"miniProgramType\":0,\"qqAppId\":\"YOUR_QQ_APP_ID\",\"qqAppKey\":\"YOUR_QQ_APP_KEY\",\"mobAppKey\":\"YOUR_MOB_APP_KEY\",\"mobAppSecret\":\"YOUR_MOB_APP_SECRET\"},\"oss\":{\"accessKeyId\":\"YOUR_OSS_ACCESS_KEY_ID\",\"secretAccessKey\":\"YOUR_OSS_SECRET_ACCESS_KEY\",\"bucketName\":\"example-bucket-prod\",\"cdn\":\"https://cdn.app.example/\"},\"showFunctionMonitorView\":false,\"zhugeAppKey\":\"YOUR_ZHUGE_APP_KEY\",\"jpushAppKey\":\"YOUR_JPUSH_APP_KEY\",\"nimKey\":\"YOUR_NIM_KEY\",\"map\":{\"appKey\":\"YOUR_MAP_APP_KEY\"},\"umeng\":{\"appKey\":\"YOUR_UMENG_APP_KEY\"},\"updateInfo\":{\"cleanCache\":true,\"logOut\":true},\"unifiedPlatform\":false,\"universalLink\":\"https://m.app.example/\",\"cusService\":{\"cooperationId\":\"1\",\"authType\":\"platform\"},\"httpBaseUrl\":\"https://api.app.example/gateway\",\"webBaseUrl\":\"https://m.app.example\",\"codepush\":{\"key\":\"YOUR_CODEPUSH_KEY\",\"url\":\"https://codepush.app.example\"},\"apsForProduction\":true,\"build\":\"prod\",\"socket\":{\"host\":\"socket.vendor.example\",\"port\":\"2020\"},\"mqtt\":{\"addr\":\"socket.app.example:1883\"},\"env\":\"prod\"}";
}
