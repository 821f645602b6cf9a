/*
 * Collects shared static values: string keys such as jump, monthlyId, money, code and pageId, the
 * int codes 1 and 2 for the two password flows, a tab index starting at 0, and three server
 * addresses. No field is final, so an assignment anywhere changes the value every later reader
 * sees.
 */
package lordelia.com.people.constants;

/**
 * 常量
 */
public class Constants {
    public static String JUMP_KEY = "jump";//文字播报跳转判断
    public static String JUMP_VALUE = "commit";//文字播报跳转判断
    public static String JUMP_VIDEO = "videoID";//文字播报跳转视频
    public static String MONTHLYID = "monthlyId";//充值档位
    public static String MONEY = "money";//充值档位金额
    public static String NEWS_ID = "newsId";
    public static String CODE = "code";//验证码判断,是否是忘记密码获取验证码 1 表示忘记密码 2表示验证码获取
    public static String GET_PHONE = "getPhone";//获取验证码的手机号码
    /**
     * FORGET_PSW and UPDATE_PSW hold different values, so a receiver that reads the CODE value can
     * tell the two flows apart.
     */
    public static int FORGET_PSW = 1;//忘记密码
    public static int UPDATE_PSW = 2;//修改密码
    public static int VIEWPAGER_PAGE = 0;//点击Tab 的页数
    public static String FRAGMENT_PAGE_ID = "pageId";//页数
    public static String FRAGMENT_PAGE_NAME = "pageName";//页面名字
    public static String DATA_SELECTED = "dataSelected";//顶端选中颜色
    public static String DATA_UNSELECTED = "dataUnselected";//顶端未选中颜色
    public static String TITLE_SELECTED = "explore_title_selected";//邮图选中颜色
    public static String TITLE_UNSELECTED = "explore_title_unselected";//邮图未选中颜色


    public static String URL_PATH = "http://app.example/dev/inter/news/newstypelist.htm";//对接测试地址
    public static String BASE_URL = "http://app.example/windy-dev/";//服务器地址
    public static String IMG_URL = "http://app.news.example/";//图片地址
}
