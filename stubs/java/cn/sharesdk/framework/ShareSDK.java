// Stand-in for ShareSDK: no sign-in service here; platforms answer with an account only a test has set.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    static volatile PlatformDb testAccount;
    private static final Map<String, Platform> platforms = new HashMap<>();

    /** 像真的 SDK 一样每个平台只有一个实例，授权过的账号留在它上面。 */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    /** 只供测试自己调用：设了账号，各平台即视为客户端已安装，授权与分享都成功；null 则还原（也忘掉已授权的账号）。 */
    public static synchronized void setTestAccount(PlatformDb account) {
        testAccount = account;
        if (account == null) platforms.clear();
    }
}
