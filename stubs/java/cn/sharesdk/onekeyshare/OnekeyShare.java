// Stand-in for ShareSDK's OnekeyShare: a list of platforms; the chosen one's outcome goes to the callback.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/** 分享内容（标题、链接、图片等）只交给平台；这里的平台不发送，只答复结果。 */
public class OnekeyShare {

    private static final String[] NAMES = {Wechat.NAME, QQ.NAME, SinaWeibo.NAME};
    private static final String[] LABELS = {"微信", "QQ", "新浪微博"};

    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
    }

    /**
     * This setter is empty, like the other content setters, so no title, text, link or image
     * reaches a platform. ShareSDK's `OnekeyShare` passes them on as the shared content.
     */
    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** 弹出平台列表；选中的平台分享，结果报给 setCallback 设的回调，取消则报 onCancel。 */
    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(LABELS, (dialog, which) -> {
                    Platform platform = ShareSDK.getPlatform(NAMES[which]);
                    platform.setPlatformActionListener(callback);
                    platform.share();
                })
                .setOnCancelListener(dialog -> {
                    if (callback != null) callback.onCancel(null, Platform.ACTION_SHARE);
                })
                .show();
    }
}
