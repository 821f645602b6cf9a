package lordelia.com.people.entity;

/**
 * @Description:签到后返回
 */
public class SignBean {

    /**
     * msg : 签到成功
     * statuscode : 200
     * sign : true
     * signScore : 0
     */

    public String msg;
    /**
     * statuscode is text here, like in most of the other beans.
     */
    public String statuscode;
    public boolean sign;//是否签到
    /**
     * signScore is a String even though the sample value is 0.
     */
    public String signScore;/// 签到积分
}
