package lordelia.com.people.model;

import java.util.Map;

import lordelia.com.people.entity.AnswerDetailEntity;
import lordelia.com.people.entity.AnswerRankEntity;
import lordelia.com.people.entity.CityLeaderEntity;
import lordelia.com.people.entity.CommentEntity;
import lordelia.com.people.entity.CommitDataEntity;
import lordelia.com.people.entity.DataNewsBean;
import lordelia.com.people.entity.DiShiNewsEntity;
import lordelia.com.people.entity.LoginEntity;
import lordelia.com.people.entity.MingXiEntity;
import lordelia.com.people.entity.ModifyEditEntity;
import lordelia.com.people.entity.ModifyPwdEntity;
import lordelia.com.people.entity.MyHistoryEntity;
import lordelia.com.people.entity.MyPingLunEntity;
import lordelia.com.people.entity.MyShouCangEntity;
import lordelia.com.people.entity.MyTiWenEntity;
import lordelia.com.people.entity.NewDetailsEntity;
import lordelia.com.people.entity.OrganizationEntity;
import lordelia.com.people.entity.PayRechargeBean;
import lordelia.com.people.entity.PayWayBean;
import lordelia.com.people.entity.PingLunEntity;
import lordelia.com.people.entity.ProblemDomainEntity;
import lordelia.com.people.entity.RegeistorEntity;
import lordelia.com.people.entity.SendCodeEntity;
import lordelia.com.people.entity.SendCommentEntity;
import lordelia.com.people.entity.SignBean;
import lordelia.com.people.entity.ThirdLoginEntity;
import lordelia.com.people.entity.ToCollectEntity;
import lordelia.com.people.entity.TongJiEntity;
import lordelia.com.people.entity.VideoDetailEntity;
import lordelia.com.people.entity.VideoListEntity;
import lordelia.com.people.entity.VideoTalkEntity;
import lordelia.com.people.entity.WechatPayBean;
import lordelia.com.people.entity.WenZhengNewsEntity;
import lordelia.com.people.entity.Zan2TalkEntity;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import rx.Observable;

/**
 * 服务器接口: POST inter/<方法名>.htm
 */
public interface Api {

    //提交问政
    @Multipart
    @POST("inter/uploadFile.htm")
    Observable<CommitDataEntity> uploadFile(@Part("classification") String classification, @Part("content") String content, @Part("customerId") int customerId, @Part("domainId") int domainId, @Part("isAnonymous") String isAnonymous, @Part("phone") String phone, @PartMap Map<String, RequestBody> map, @Part("position") String position, @Part("questioner_id") int questioner_id, @Part("questioner_position") String questioner_position, @Part("realName") String realName, @Part("title") String title);

    //按地区获取单位
    @FormUrlEncoded
    @POST("inter/chooseOrganization.htm")
    Observable<OrganizationEntity> chooseOrganization(@Field("cityName") String cityName);

    //修改工作单位
    @FormUrlEncoded
    @POST("inter/company.htm")
    Observable<ModifyEditEntity> company(@Field("id") int id, @Field("company") String company);

    //我的评论
    @FormUrlEncoded
    @POST("inter/getMyPingLun.htm")
    Observable<MyPingLunEntity> getMyPingLun(@Field("customerId") int customerId, @Field("page") int page);

    //修改密码
    @FormUrlEncoded
    @POST("inter/modifyPwd.htm")
    Observable<ModifyPwdEntity> modifyPwd(@Field("mobile") String mobile, @Field("yanZhengCode") String yanZhengCode, @Field("newPwd") String newPwd);

    //搜索新闻
    @FormUrlEncoded
    @POST("inter/searchNews.htm")
    Observable<CommentEntity> searchNews(@Field("title") String title);

    //地区统计明细
    @FormUrlEncoded
    @POST("inter/getTongJiProvinceInfo.htm")
    Observable<MingXiEntity> getTongJiProvinceInfo(@Field("code") String code, @Field("bs") int bs);

    //视频详情
    @FormUrlEncoded
    @POST("inter/getVideoDetail.htm")
    Observable<VideoDetailEntity> getVideoDetail(@Field("customerId") int customerId, @Field("videoId") int videoId);

    //视频评论
    @FormUrlEncoded
    @POST("inter/getVideoTalks.htm")
    Observable<VideoTalkEntity> getVideoTalks(@Field("page") int page, @Field("videoId") int videoId);

    //新闻点赞 1:点赞 0:取消
    @FormUrlEncoded
    @POST("inter/zan2News.htm")
    Observable<Zan2TalkEntity> zan2News(@Field("customerId") int customerId, @Field("newsId") int newsId, @Field("bs") int bs);

    //收藏 1:收藏 0:取消
    @FormUrlEncoded
    @POST("inter/tocollect.htm")
    Observable<ToCollectEntity> tocollect(@Field("customerId") int customerId, @Field("newsid") int newsid, @Field("bs") int bs);

    //记录分享数
    @FormUrlEncoded
    @POST("inter/rememberShareNumb.htm")
    Observable<ToCollectEntity> rememberShareNumb(@Field("newsId") int newsId);

    //支付宝下单
    @FormUrlEncoded
    @POST("inter/payRecharge.htm")
    Observable<PayRechargeBean> payRecharge(@Field("money") String money, @Field("customerId") String customerId, @Field("recharType") String recharType, @Field("type") String type);

    //微信下单
    @FormUrlEncoded
    @POST("inter/requestwechat.htm")
    Observable<WechatPayBean> requestwechat(@Field("money") String money, @Field("customerId") String customerId, @Field("recharType") String recharType, @Field("type") String type);

    //充值档位
    @FormUrlEncoded
    @POST("inter/chargeList.htm")
    Observable<PayWayBean> chargeList(@Field("type") String type);

    //地区领导
    @FormUrlEncoded
    @POST("inter/getTiWenLeader.htm")
    Observable<CityLeaderEntity> getTiWenLeader(@Field("area") String area, @Field("city") String city);

    //问题领域
    @POST("inter/getProblemDomain.htm")
    Observable<ProblemDomainEntity> getProblemDomain();

    //新闻详情
    @FormUrlEncoded
    @POST("inter/getNewDetails.htm")
    Observable<NewDetailsEntity> getNewDetails(@Field("newsid") int newsid, @Field("customerId") int customerId);

    //版本信息
    @FormUrlEncoded
    @POST("inter/getVersion.htm")
    Observable<String> getVersion(@Field("resources") String resources);

    //我的收藏
    @FormUrlEncoded
    @POST("inter/getMyShouCang.htm")
    Observable<MyShouCangEntity> getMyShouCang(@Field("userId") int userId, @Field("page") int page);

    //登录
    @FormUrlEncoded
    @POST("inter/login.htm")
    Observable<LoginEntity> login(@Field("mobile") String mobile, @Field("password") String password);

    //第三方登录
    @FormUrlEncoded
    @POST("inter/thirdLogin.htm")
    Observable<ThirdLoginEntity> thirdLogin(@Field("name") String name, @Field("openid") String openid, @Field("via") String via);

    //发送验证码
    @FormUrlEncoded
    @POST("inter/sendCode.htm")
    Observable<SendCodeEntity> sendCode(@Field("appIdString") String appIdString, @Field("mobile") String mobile, @Field("md5") String md5);

    //注册
    @FormUrlEncoded
    @POST("inter/yanZhengCode.htm")
    Observable<RegeistorEntity> yanZhengCode(@Field("mobile") String mobile, @Field("token") String token, @Field("code") String code);

    //修改个人信息(含头像)
    @Multipart
    @POST("inter/modifyEdit.htm")
    Observable<ModifyEditEntity> modifyEdit(@Part("id") int id, @Part("gongsimingcheng") String gongsimingcheng, @Part("nicheng") String nicheng, @PartMap Map<String, RequestBody> img, @Part("xingming") String xingming, @Part("xingbie") int xingbie);

    //修改昵称
    @FormUrlEncoded
    @POST("inter/name.htm")
    Observable<ModifyEditEntity> name(@Field("id") int id, @Field("nicheng") String nicheng);

    //修改邮箱
    @FormUrlEncoded
    @POST("inter/email.htm")
    Observable<ModifyEditEntity> email(@Field("id") int id, @Field("emil") String emil);

    //修改真实姓名
    @FormUrlEncoded
    @POST("inter/realName.htm")
    Observable<ModifyEditEntity> realName(@Field("id") int id, @Field("name") String name);

    //修改性别
    @FormUrlEncoded
    @POST("inter/sex.htm")
    Observable<ModifyEditEntity> sex(@Field("id") int id, @Field("xingbie") int xingbie);

    //绑定单位
    @FormUrlEncoded
    @POST("inter/bindCompany.htm")
    Observable<ModifyEditEntity> bindCompany(@Field("userId") String userId, @Field("companyCode") String companyCode);

    //我的历史
    @FormUrlEncoded
    @POST("inter/getMyHistory.htm")
    Observable<MyHistoryEntity> getMyHistory(@Field("customerId") int customerId, @Field("page") int page);

    //我的提问
    @FormUrlEncoded
    @POST("inter/getMyTiWen.htm")
    Observable<MyTiWenEntity> getMyTiWen(@Field("customId") int customId, @Field("page") int page);

    //评论列表
    @FormUrlEncoded
    @POST("inter/getPingLunList.htm")
    Observable<PingLunEntity> getPingLunList(@Field("newsid") int newsid, @Field("page") int page, @Field("UserId") int UserId);

    //发表评论
    @FormUrlEncoded
    @POST("inter/sendComment1.htm")
    Observable<SendCommentEntity> sendComment1(@Field("content") String content, @Field("customerId") int customerId, @Field("newsid") int newsid);

    //评论点赞
    @FormUrlEncoded
    @POST("inter/zan2Talk.htm")
    Observable<Zan2TalkEntity> zan2Talk(@Field("commentId") int commentId, @Field("customerId") int customerId);

    //地市/基层新闻
    @FormUrlEncoded
    @POST("inter/getDiShiNews.htm")
    Observable<DiShiNewsEntity> getDiShiNews(@Field("city") String city, @Field("page") int page);

    //问政列表
    @FormUrlEncoded
    @POST("inter/getWenZhengNews.htm")
    Observable<WenZhengNewsEntity> getWenZhengNews(@Field("bs") int bs, @Field("page") int page);

    //视频列表
    @FormUrlEncoded
    @POST("inter/getVideoList.htm")
    Observable<VideoListEntity> getVideoList(@Field("page") int page);

    //读报
    @FormUrlEncoded
    @POST("inter/getPhotoNews.htm")
    Observable<DataNewsBean> getPhotoNews(@Field("date") String date, @Field("option") String option);

    //留言
    @Multipart
    @POST("inter/toLiuYan.htm")
    Observable<ToCollectEntity> toLiuYan(@Part("content") String content, @Part("customerId") int customerId, @Part("isAnonymous") int isAnonymous, @Part("messageBy") String messageBy, @Part("phone") String phone, @PartMap Map<String, RequestBody> fileMaps);

    //我的统计
    @FormUrlEncoded
    @POST("inter/getTongJiInfo.htm")
    Observable<TongJiEntity> getTongJiInfo(@Field("customer_id") int customer_id);

    //签到
    @FormUrlEncoded
    @POST("inter/mySign.htm")
    Observable<SignBean> mySign(@Field("customer_id") int customer_id);

    //频道新闻
    @FormUrlEncoded
    @POST("inter/getHotRes.htm")
    Observable<CommentEntity> getHotRes(@Field("tochannels") int tochannels, @Field("page") int page);

    //问政详情(AnswerDetailActiv)
    @FormUrlEncoded
    @POST("inter/getAnswerDetail.htm")
    Observable<AnswerDetailEntity> getAnswerDetail(@Field("politicsId") int politicsId);

    //领导排行(AnswerRankActiv)
    @POST("inter/getAnswerRank.htm")
    Observable<AnswerRankEntity> getAnswerRank();
}
