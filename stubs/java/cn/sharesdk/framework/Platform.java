// Stand-in for ShareSDK's Platform: without a client app it reports the not-installed error; a test's account makes it succeed.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    private static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;
    private PlatformDb db = new PlatformDb(null, null, null);

    public Platform(String name) {
        this.name = name;
    }

    /** 客户端是否安装：这里没有客户端，只有测试设了账号时才算有。 */
    public boolean isClientValid() {
        return ShareSDK.testAccount != null;
    }

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    /** SSO 与网页授权之分：这里两者都没有，不起作用。 */
    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        answer(ACTION_AUTHORIZING);
    }

    /**
     * The account argument is ignored and the reply is an empty map. In ShareSDK it names the user
     * to look up, with null meaning the authorized one.
     */
    public void showUser(String account) {
        answer(ACTION_USER_INFOR);
    }

    public void share() {
        answer(ACTION_SHARE);
    }

    public void removeAccount(boolean removeCookie) {
        db = new PlatformDb(null, null, null);
    }

    public PlatformDb getDb() {
        return db;
    }

    /** 像真的 SDK 一样异步答复（这里在主线程的下一轮）。 */
    private void answer(final int action) {
        final PlatformDb account = ShareSDK.testAccount;
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account != null) db = account;
            if (l == null) return;
            if (account == null) l.onError(this, action, new Throwable(name + " 客户端未安装 (client not installed)"));
            else l.onComplete(this, action, new HashMap<String, Object>());
        });
    }
}
