/*
 * Keeps the signed-in user's account and profile fields as key-value entries through the
 * BaseConfig helpers, under the name "AcountConfig" passed to the parent. Each getter reads one
 * key and each setter writes that same key, so a value comes back only if it was written under the
 * identical string. String getters fall back to an empty string, and the one int getter falls back
 * to 0, when nothing is stored. Key strings do not always match method names, so search by key
 * before renaming or reusing one.
 */
package lordelia.com.people;

import android.content.Context;

import me.android.framework.base.BaseConfig;

public class UserConfig extends BaseConfig {
    public UserConfig(Context context) {
        // The name passed here selects which store the parent reads and writes, and every key
        // below lives under it, so changing it points every accessor at a different store.
        super(context, "AcountConfig");
    }

    public String getUserName() {
        // An empty string means no user name is stored; callers cannot tell that apart from a
        // stored empty value.
        return getStringWithCache("userName", "");
    }

    public void setUserName(String userName) {
        setStringWithCache("userName", userName);
    }

    public String getPassword() {
        return getStringWithCache("pwd", "");
    }

    public void setPassword(String pwd) {
        setStringWithCache("pwd", pwd);
    }

    public String getUserId() {
        return getStringWithCache("userId", "");
    }

    public void setUserId(String userId) {
        setStringWithCache("userId", userId);
    }

    //邮箱
    public String getEmail() {
        return getStringWithCache("email", "");
    }

    public void setEmail(String email) {
        setStringWithCache("email", email);
    }

    //姓名
    public String getName() {
        return getStringWithCache("name", "");
    }

    public void setName(String name) {
        setStringWithCache("name", name);
    }

    //头像
    public String getHeadImg() {
        return getStringWithCache("headImg", "");
    }

    public void setHeadImg(String headImg) {
        setStringWithCache("headImg", headImg);
    }

    //性别
    public String getSex() {
        return getStringWithCache("sex", "");
    }

    public void setSex(String sex) {
        setStringWithCache("sex", sex);
    }

    //公司
    public String getCompany() {
        // The key carries a prefix the method name lacks, and it is separate from "company_city"
        // and "company_area" used for the company location below.
        return getStringWithCache("yzhg_company", "");
    }

    public void setCompany(String company) {
        setStringWithCache("yzhg_company", company);
    }

    //版本
    public int getVersion() {
        // The only int field here; an unset version reads as 0, so a stored version of 0 cannot be
        // told apart from none stored.
        return getIntWithCache("version", 0);
    }

    public void setVersion(int version) {
        setIntWithCache("version", version);
    }

    //版本url
    public String getVersionUrl() {
        return getStringWithCache("versionUrl", "");
    }

    public void setVersionUrl(String versionUrl) {
        setStringWithCache("versionUrl", versionUrl);
    }

    //新增签名
    public String getQianMing() {
        return getStringWithCache("qianming", "");
    }

    public void setQianMing(String qianming) {
        setStringWithCache("qianming", qianming);
    }

    //个人资料完善详细地址（意见领袖）
    public String getPlace() {
        return getStringWithCache("place", "");
    }

    public void setPlace(String place) {
        setStringWithCache("place", place);
    }


    //个人资料完善所在组织（意见领袖）
    public String getTeam() {
        return getStringWithCache("team", "");
    }

    public void setTeam(String team) {
        setStringWithCache("team", team);
    }

    //个人资料完善级别（意见领袖）
    public String getGrade() {
        return getStringWithCache("grade", "");
    }

    public void setGrade(String grade) {
        setStringWithCache("grade", grade);
    }

    //个人资料完善意见领袖账户余额
    public String getMoney() {
        // The balance is kept as a String, not a number, so callers parse it themselves, and an
        // unset balance reads as an empty string rather than "0".
        return getStringWithCache("money", "");
    }

    public void setMoney(String money) {
        setStringWithCache("money", money);
    }

    //个人资料完善意见领袖电话
    public String getTel() {
        return getStringWithCache("tel", "");
    }

    public void setTel(String tel) {
        setStringWithCache("tel", tel);
    }


    //个人资料完善意见领袖市
    public String getCity() {
        return getStringWithCache("city", "");
    }

    public void setCity(String city) {
        setStringWithCache("city", city);
    }


    //个人资料完善意见领袖区域
    public String getArea() {
        return getStringWithCache("area", "");
    }

    public void setArea(String area) {
        setStringWithCache("area", area);
    }


    //个人资料完善意见领袖位置
    public String getLocation() {
        return getStringWithCache("location", "");
    }

    public void setLocation(String location) {
        setStringWithCache("location", location);
    }


    //个人问政领导姓名
    public String getLeaderName() {
        // The three leader accessors and the two problem accessors all store under keys starting
        // with "tiWen", while the leader method names leave that prefix out.
        return getStringWithCache("tiWenLeaderName", "");
    }

    public void setLeaderName(String leaderName) {
        setStringWithCache("tiWenLeaderName", leaderName);
    }


    //个人问政领导职务
    public String getLeaderWork() {
        return getStringWithCache("tiWenLeaderWork", "");
    }

    public void setLeaderWork(String leaderWork) {
        setStringWithCache("tiWenLeaderWork", leaderWork);
    }

    //个人问政领导id
    public String getLeaderId() {
        return getStringWithCache("tiWenLeaderId", "");
    }

    public void setLeaderId(String leaderId) {
        setStringWithCache("tiWenLeaderId", leaderId);
    }

    //个人问政领导问题内容
    public String getTiWenProblemContent() {
        return getStringWithCache("tiWenProblemContent", "");
    }

    public void setTiWenProblemContent(String tiWenProblemContent) {
        setStringWithCache("tiWenProblemContent", tiWenProblemContent);
    }

    //个人问政领导问题标题
    public String getTiWenProblemTitle() {
        return getStringWithCache("tiWenProblemTitle", "");
    }

    public void setTiWenProblemTitle(String tiWenProblemTitle) {
        setStringWithCache("tiWenProblemTitle", tiWenProblemTitle);
    }

    public void setCompanyCity(String city) {
        setStringWithCache("company_city", city);
    }

    /**
     * Reads "company_city", an entry separate from "city" written by setCity, so the user's city
     * and the company's city never overwrite each other.
     */
    public String getCompanyCity() {
        return getStringWithCache("company_city", "");
    }

    public void setCompanyArea(String area) {
        setStringWithCache("company_area", area);
    }

    public String getCompanyArea() {
        return getStringWithCache("company_area", "");
    }
}
