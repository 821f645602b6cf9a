// Stand-in for ShareSDK: no sign-in service here; platforms answer with an account only a test has set.
package cn.sharesdk.framework;

public class ShareSDK {

    static volatile PlatformDb testAccount;

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    /** 只供测试自己调用：设了账号，各平台即视为客户端已安装，授权与分享都成功；null 则还原。 */
    public static void setTestAccount(PlatformDb account) {
        testAccount = account;
    }
}
