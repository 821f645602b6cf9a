// Stand-in for ShareSDK's WeChat platform: only its NAME is used.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
