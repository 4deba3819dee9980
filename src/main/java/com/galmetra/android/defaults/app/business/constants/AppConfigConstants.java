package com.galmetra.android.defaults.app.business.constants;

/**
 * 应用配置常量类
 */
public class AppConfigConstants {

    /**
     * 应用ID--终端ID:注册分配
     */
    public static final String APPID = "your_app_id";

    /**
     * 应用代码:注册分配
     */
    public static final String APPCODE = "CloudStudy";

    /**
     * 终端方:注册分配
     */
    public static final String OSFLAG = "and";

    /**
     * 终端类型
     */
    public static final String terminalType = "Android";

    /**
     * 秘钥
     */
    public static final String desEncryptKey = "YOUR_DES_KEY";

}
