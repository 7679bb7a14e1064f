package com.caldatec.sixcourse.api;

import com.caldatec.sixcourse.bean.ADBannerBean;
import com.caldatec.sixcourse.bean.AfMyCollectBean;
import com.caldatec.sixcourse.bean.AmountDetailBean;
import com.caldatec.sixcourse.bean.AmountNiuBean;
import com.caldatec.sixcourse.bean.AppVersion;
import com.caldatec.sixcourse.bean.ApplicationLecturerBean;
import com.caldatec.sixcourse.bean.BenefitRankBean;
import com.caldatec.sixcourse.bean.CalandarBean;
import com.caldatec.sixcourse.bean.CapacityNumBean;
import com.caldatec.sixcourse.bean.CapacityStockBean;
import com.caldatec.sixcourse.bean.CollectDeleteBean;
import com.caldatec.sixcourse.bean.CowOrderBean;
import com.caldatec.sixcourse.bean.CowSessionBean;
import com.caldatec.sixcourse.bean.DisabuseDetailBean;
import com.caldatec.sixcourse.bean.GetIsShield;
import com.caldatec.sixcourse.bean.GuessListBean;
import com.caldatec.sixcourse.bean.GuessShareBean;
import com.caldatec.sixcourse.bean.GuessTitleBean;
import com.caldatec.sixcourse.bean.HeadLineTagBean;
import com.caldatec.sixcourse.bean.HeadLinesBean;
import com.caldatec.sixcourse.bean.HomeLectureBean;
import com.caldatec.sixcourse.bean.HomeLectureDetailBean;
import com.caldatec.sixcourse.bean.HomeMainBean;
import com.caldatec.sixcourse.bean.LecturerBean;
import com.caldatec.sixcourse.bean.LecturerDetailBean;
import com.caldatec.sixcourse.bean.LiveAlertBean;
import com.caldatec.sixcourse.bean.LiveListBean;
import com.caldatec.sixcourse.bean.LiveRankingBean;
import com.caldatec.sixcourse.bean.LivingRoomBean;
import com.caldatec.sixcourse.bean.MissionRewardsBean;
import com.caldatec.sixcourse.bean.MyAnswerBean;
import com.caldatec.sixcourse.bean.MyAskBean;
import com.caldatec.sixcourse.bean.MyCollectBean;
import com.caldatec.sixcourse.bean.NewsBean;
import com.caldatec.sixcourse.bean.OnlinesBean;
import com.caldatec.sixcourse.bean.OrderBean;
import com.caldatec.sixcourse.bean.OrderNiuListBean;
import com.caldatec.sixcourse.bean.PreJudgmentBean;
import com.caldatec.sixcourse.bean.PurchaseBean;
import com.caldatec.sixcourse.bean.QuestionBean;
import com.caldatec.sixcourse.bean.Recharege;
import com.caldatec.sixcourse.bean.RechargeListBean;
import com.caldatec.sixcourse.bean.RecordingListBean;
import com.caldatec.sixcourse.bean.RegisterCurrencv;
import com.caldatec.sixcourse.bean.RiseFaillRecordBean;
import com.caldatec.sixcourse.bean.RoomMagicBean;
import com.caldatec.sixcourse.bean.RoomOrderBean;
import com.caldatec.sixcourse.bean.ShareConfigureBean;
import com.caldatec.sixcourse.bean.SignListBean;
import com.caldatec.sixcourse.bean.TempOrHandBean;
import com.caldatec.sixcourse.bean.UploadToken;
import com.caldatec.sixcourse.bean.UserBean;
import com.caldatec.sixcourse.bean.VideoBean;
import com.caldatec.sixcourse.bean.VirtualUserBean;
import com.caldatec.sixcourse.bean.WorkBenchBean;
import com.caldatec.sixcourse.bean.WorkTabInvite;
import com.caldatec.sixcourse.bean.WorkTableEarnings;
import com.caldatec.sixcourse.bean.WorkTableTopUp;

import com.caldatec.sixcourse.net.BaseResponseData;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Description:请求接口配置
 */
public interface ApiService {
    /**
     * 首页数据
     */
    @POST("home/newIndex.json")
    Observable<BaseResponseData<HomeMainBean>> getHomeMain();

    /**
     * 注册赠币是否开启
     */
    @POST("configuration/isopen.json")
    Observable<RegisterCurrencv> getRegisterCurrency();

    /**
     * 获取分享配置
     */
    @POST("appVersion/getByType.json")
    Observable<BaseResponseData<ShareConfigureBean>> getShareConfigure();

    /**
     * 工作台首页
     */
    @POST("workbench/index.json")
    Observable<WorkBenchBean> getWorkBench();

    /**
     * 获取奖励列表
     */
    @POST("taskConfig/getTaskList.json")
    Observable<MissionRewardsBean> getMissionList();

    /**
     * 图片资讯标签
     */
    @POST("news/getNewsTagList.json")
    Observable<BaseResponseData<HeadLineTagBean>> getNewsTagList();

    /**
     * 注册牛牛账号
     */
    @POST("afancow/register.json")
    Observable<AmountNiuBean> registerCow();

    /**
     * 获取用户牛牛订单列表
     */
    @POST("afancow/roomOrderList ")
    Observable<RoomOrderBean> getRoomOrderList();

    /**
     * 获取弹出广告列表
     */
    @POST("banner/popupBanner")
    Observable<BaseResponseData<ADBannerBean>> getPopupBanner();

    /**
     * 获取开始广告列表
     */
    @POST("banner/startBanner")
    Observable<BaseResponseData<ADBannerBean>> getStartBanner();

    /**
     * 获取竞猜顾问列表
     */
    @POST("guess/list")
    Observable<GuessTitleBean> getGuessTitles();

    /**
     * 判断比例 是否开启直播间声音
     */
    @POST("configuration/getCurrency.json")
    Observable<BaseResponseData> getCurrency();

    /**
     * 横排签单按钮列表
     */
    @POST("liveGoodsSigin/list")
    Observable<SignListBean> getSignList();

    /**
     * 获取直播间信息
     * roomId	房间id	long	1
     */
    @FormUrlEncoded
    @POST("/room/get.json")
    Observable<LivingRoomBean> getLivingRoom(@Field("roomId") long roomId);

    /**
     * 获取是否被禁言
     * roomId	房间id	long	1
     */
    @FormUrlEncoded
    @POST("blacklist/getIsShield.json")
    Observable<GetIsShield> getShieldStatus(@Field("roomId") long roomId);

    /**
     * 普通订单
     *
     * @param locationId
     * @param type
     */
    @FormUrlEncoded
    @POST("showBusinessOrder/createBusinessOrder")
    Observable<BaseResponseData<Integer>> createStockOrder(@Field("locationId") int locationId,
                                         @Field("type") int type,
                                         @Field("direction") int direction,
                                         @Field("currency") int currency,
                                         @Field("stockCode") String stockCode);


    /**
     * 获取云在线视频列表
     * type	类型：1->视频；2->云在线-名师后台	int	1
     * page.currentPage	当前第几页	int	1
     * page.showCount	每页显示条数	int	1
     * isHome 是否首页视频	int	1
     */
    @FormUrlEncoded
    @POST("video/pagelist.json")
    Observable<BaseResponseData<VideoBean>> getHomeVideoPage(@Field("type") int type, @Field("page.currentPage") int currentPage, @Field("page.showCount") int showCount, @Field("isHome") Integer isHome);


    /**
     * 获取云在线视频列表
     * type	类型：1->视频；2->云在线-名师后台	int	1
     * page.currentPage	当前第几页	int	1
     * page.showCount	每页显示条数	int	1
     */
    @FormUrlEncoded
    @POST("video/pagelist.json")
    Observable<BaseResponseData<VideoBean>> getVideoPage(@Field("type") int type, @Field("page.currentPage") int currentPage, @Field("page.showCount") int showCount);

    /**
     * 三方账号绑定
     * userId	三方登录返回的id	long	1
     * userName	三方登录返回的昵称	String	1
     * type	用户类型 1=微信，2=QQ，3=weibo	int	1
     */
    @FormUrlEncoded
    @POST("otherWiseBand.json")
    Observable<BaseResponseData<UserBean>> bindOtherAccount(@Field("userId") long userId, @Field("userName") String userName, @Field("type") Integer type);

    /**
     * 增加点赞记录
     * newsId	新闻id	Integer	1
     * newsType	新闻类型  1->headlines 2->news	Integer  1
     */
    @FormUrlEncoded
    @POST("clickGood/addClickGood")
    Observable<BaseResponseData> addClickGood(@Field("newsId") Integer newsId, @Field("newsType") Integer newsType);

    /**
     * 问题/答案列表
     * userType  0->笔记列表 1->问答列表
     * page.currentPage  int
     * page.showCount    int
     */
    @FormUrlEncoded
    @POST("interaction/pagelist")
    Observable<BaseResponseData<QuestionBean>> getInteractionPage(@Field("userType") Integer type, @Field("typeStr") String select, @Field("page.currentPage") Integer currentPage, @Field("page.showCount") Integer showCount);

    /**
     * 添加问答/笔记
     * type  类型	Integer	1
     * content 内容	String	1
     * answerType  回答类型1文字2图片3文字+图片	Integer	1
     * parentId    父ID	Long	1
     * duration    音频时长(多少秒)	Integer	1
     */
    @FormUrlEncoded
    @POST("interaction/add.json")
    Observable<BaseResponseData> addInteraction(@Field("type") Integer roomId, @Field("content") String content, @Field("answerType") Integer answerType, @Field("parentId") Long parentId, @Field("duration") Integer duration, @Field("registrationId") String registrationId);

    /**
     * 房间排行榜
     */
    @FormUrlEncoded
    @POST("room/leaderboardpagelist.json")
    Observable<LiveRankingBean> getLeaderboardPage(@Field("roomId") Long roomId, @Field("page.currentPage") int currentPage, @Field("page.showCount") int showCount);

    /**
     * 添加日志
     * description	String	1	参数说明为类型1为日志描述，1->房间界面进入; 2->房间界面奖励3e中心
     * type	Integer	1	1->房间界面进入; 2->房间界面奖励3e中心
     * userId	Long	0
     */
    @FormUrlEncoded
    @POST("liveLog/add.json")
    Observable<BaseResponseData<Integer>> addLiveLog(@Field("userId") Long userId, @Field("type") int type, @Field("description") String description);

    /**
     * 添加购买直播类型订单
     * adminId	Long	1	老师ID
     * giftId	Long	1	礼物ID
     * orderType	int	1	订单类型 跟具不同直播类型传递不同参数
     * 0->半仓之路 1->单独游资 2->单独趋势
     * 3->单独龙头 4->乾坤一掷
     * 5->新闻会所 6->LIVE间
     * 7->Sunny Online
     * 8.公众号 9.日常直播
     * 11.三日名师(3TEACHER)直播
     * 12.单独千元大神直播
     * 14.宙斯大厅
     * 15.LIVE超人会
     * payWay	int	1	支付类型
     * 0->支付宝 1->微信
     * 2->苹果 3->赚币
     * 4->亲密币
     * source	int	1	购买渠道
     * 0->APP 1->H5 2->管理员
     * remark	String	0	备注
     * channel	String	0	渠道码(H5需要)
     * configurationId	Long	1	配置id
     */
    @FormUrlEncoded
    @POST("showBusinessOrder/add.json")
    Observable<BaseResponseData<OrderBean>> addBusinessOrder(@Field("adminId") Long adminId, @Field("giftId") Long giftId,
                                                      @Field("orderType") int orderType, @Field("payWay") int payWay, @Field("source") int source,
                                                      @Field("remark") String remark, @Field("channel") String channel, @Field("configurationId") Long configurationId);

    /**
     * 继续支付
     * adminId	Long	1	老师ID
     * giftId	Long	1	礼物ID
     * orderType	int	1	订单类型 跟具不同直播类型传递不同参数
     * 0->半仓之路 1->单独游资 2->单独趋势
     * 3->单独龙头 4->乾坤一掷
     * 5->新闻会所 6->LIVE间
     * 7->Sunny Online
     * 8.公众号 9.日常直播
     * 11.三日名师(3TEACHER)直播
     * 12.单独千元大神直播
     * 14.宙斯大厅
     * 15.LIVE超人会
     * payWay	int	1	支付类型
     * 0->支付宝 1->微信
     * 2->苹果 3->赚币
     * 4->亲密币
     * source	int	1	购买渠道
     * 0->APP 1->H5 2->管理员
     * remark	String	0	备注
     * channel	String	1	渠道码
     * configurationId	Long	1	配置id
     * payChannel	String	1	支付渠道 0->支付
     * 1->Y2 2->Y3 3->Y4
     * 4->Y5 5->Y6 6->Y7
     * terminalId	String	1	终端号
     */
    @FormUrlEncoded
    @POST("showBusinessOrder/add.json")
    Observable<BaseResponseData<OrderBean>> addBusinessOrderWithPay(@Field("adminId") Long adminId, @Field("giftId") Long giftId,
                                                             @Field("orderType") int orderType, @Field("payWay") int payWay, @Field("source") int source,
                                                             @Field("remark") String remark, @Field("channel") String channel, @Field("configurationId") Long configurationId,
                                                             @Field("payChannel") String payChannel, @Field("terminalId") String terminalId);

    /**
     * 添加申请码
     * roomId	房间id	Long	1
     */
    @FormUrlEncoded
    @POST("applicationRoomCode/add.json")
    Observable<BaseResponseData> addApplicationRoomCode(@Field("roomId") Long roomId, @Field("registrationId") String registrationId);

    /**
     * 消息滚动新闻列表
     * tag	新闻标签，多选用逗号分割	String	1
     * type	新闻类型（0->全部；1->重要；2->不重要）	int	1
     * page.currentPage	当前第几页	int	1
     * page.showCount	每页显示条数	int	1
     */
    @FormUrlEncoded
    @POST("news/pagelist.json")
    Observable<BaseResponseData<HeadLinesBean>> getNewsPage(@Field("tag") String tag, @Field("type") int type, @Field("page.currentPage") int currentPage, @Field("page.showCount") int showCount);

    /**
     * 神马牛牛列表
     * contractCN	合约中文名	String	1
     * code	交易代码	String	1
     * type	订单类型	int	1
     */
    @FormUrlEncoded
    @POST("afancow/index.json")
    Observable<OrderNiuListBean> getCowOrderList(@Field("contractCN") String contractCN, @Field("code") String code, @Field("type") int type, @Field("page.currentPage") int currentPage, @Field("page.showCount") int showCount);

    /**
     * 修改绑定手机
     * phone	手机号码	String	1
     * code	验证码	String	1
     * count	是否双手机	int	1
     */
    @FormUrlEncoded
    @POST("changePhone.json")
    Observable<BaseResponseData<UserBean>> changePhone(@Field("phone") String phone, @Field("code") String code, @Field("count") Integer count);

    /**
     * 三方登录
     * otherWiseId	过期的三方平台身份id	String	1
     * nickName	过期的三方平台身份昵称	String	1
     * icon	过期的三方平台头像	String	1
     * sex	性别（1->女；2->男）	String	1
     * type	用户类型 1=微信，2=QQ，3=weibo	Integer	1
     * registrationId	注册极光ID	String	0
     */
    @FormUrlEncoded
    @POST("otherWiseLogin.json")
    Observable<BaseResponseData<UserBean>> loginOtherWise(@Field("otherWiseId") String otherWiseId, @Field("nickName") String nickName,
                                                   @Field("icon") String icon, @Field("sex") String sex, @Field("type") Integer type,
                                                   @Field("registrationId") String registrationId);

    /**
     * 增加老师申请
     * realName	真实姓名	String	1
     * nickName	昵称	String	1
     * phone	手机号码	String	1
     * province	省份	String	1
     * city	城市	String	1
     * area	县/区	String	1
     * adress	详细地址	String	1
     * handCard	手持身份证正面url	String	1
     * frontCard	身份证正面url	String	1
     * reverseCard	身份证反面url	String	1
     * icon	头像	String	1
     * introduce	个人介绍	String	1
     * type	申请老师类型	String	1
     */
    @FormUrlEncoded
    @POST("liveApplyLecturer/add.json")
    Observable<ApplicationLecturerBean> addLecturerApply(@Field("realName") String realName, @Field("nickName") String nickName,
                                                  @Field("phone") String phone, @Field("province") String province,
                                                  @Field("city") String city, @Field("area") String area,
                                                  @Field("adress") String adress, @Field("handCard") String handCard,
                                                  @Field("frontCard") String frontCard, @Field("reverseCard") String reverseCard,
                                                  @Field("icon") String icon, @Field("introduce") String introduce,
                                                  @Field("type") String type);

    /**
     * 添加收藏
     * newsId	新闻id	Integer	1
     * newsType	新闻类型  1->headlines 2->news	Integer	1
     */
    @FormUrlEncoded
    @POST("collect/add")
    Observable<BaseResponseData<Integer>> addCollect(@Field("newsId") Integer newsId, @Field("newsType") Integer newsType);

    /**
     * 添加选择题内容
     * type	类型	Integer	1
     * content	内容	String	1
     * answerType	回答类型 1文字2图片3文字+图片	Long	1
     * questionImage	问题图片消息文件名（100%匹配第一条消息）	String	0
     */
    @FormUrlEncoded
    @POST("interaction/add.json")
    Observable<BaseResponseData<Integer>> addOption(@Field("type") Integer roomId, @Field("content") String content,
                                  @Field("answerType") Long answerType, @Field("questionImage") String questionImage, @Field("registrationId") String registrationId);

    /**
     * 添加问题内容
     * type	类型	Integer	1
     * content	内容	String	1
     * hopeAnswerUserId	指定回答人id	Long	1
     * answerType	回答类型 1文字2图片3文字+图片	Long	1
     * questionImage	问题图片消息文件名（100%匹配第一条消息）	String	0
     * currency	付费知答金额	Integer	0
     */
    @FormUrlEncoded
    @POST("interaction/add.json")
    Observable<BaseResponseData<Integer>> addQuestion(@Field("type") Integer roomId, @Field("content") String content,
                                    @Field("hopeAnswerUserId") Long hopeAnswerUserId, @Field("answerType") Long answerType,
                                    @Field("questionImage") String questionImage, @Field("currency") Integer currency, @Field("registrationId") String registrationId);

    /**
     * 问答笔记详请
     * liveInteractionId 知答题id(选择题或问答题)
     */
    @FormUrlEncoded
    @POST("interaction/get")
    Observable<BaseResponseData<DisabuseDetailBean>> getInteractionDetail(@Field("liveInteractionId") Integer liveInteractionId);

    /**
     * 取消或点赞
     * newsId	新闻id	Integer	1
     * newsType	新闻类型  1->headlines 2->news	Integer	1
     */
    @FormUrlEncoded
    @POST("clickGood/edit")
    Observable<BaseResponseData> editClickGood(@Field("newsId") Integer newsId, @Field("newsType") Integer newsType);

    /**
     * 我的问题列表
     */
    @FormUrlEncoded
    @POST("interaction/pagelist")
    Observable<BaseResponseData<MyAskBean>> getMyAskPage(@Field("userType") Integer type, @Field("typeStr") String select, @Field("page.currentPage") Integer currentPage, @Field("page.showCount") Integer showCount);

    /**
     * 获取房间讲师及其服务
     * roomId	long	房间id	1
     */
    @FormUrlEncoded
    @POST("/room/getUserListByRoomId.json")
    Observable<LecturerBean> getRoomUserList(@Field("roomId") Long roomId);

    /**
     * 获取房间在线人数
     * topic	房间id
     * num	固定参数只需传(num=100&skip=0)
     * Authorization 声网鉴权
     */
    @GET("v1/topics/{topic}/users?skip=0")
    Observable<OnlinesBean> getTopicOnlines(@Header("Authorization") String auth, @Path("topic") String topic, @Query("num") int num);

    /**
     * 注册
     * phone 手机号
     * password 密码
     * code 验证码
     * invite 邀请码
     */
    @FormUrlEncoded
    @POST("reg.json")
    Observable<BaseResponseData<UserBean>> register(@Field("phone") String phone, @Field("password") String password, @Field("code") String code, @Field("invite") String invite);

    /**
     * 修改用户信息
     * icon  头像
     * birthday  生日
     * sex 0是女，1是男
     * nickName  用户昵称
     * code  验证码
     */
    @FormUrlEncoded
    @POST("user/edit.json")
    Observable<BaseResponseData> editUser(@Field("icon") String mobile, @Field("birthday") String birthday, @Field("sex") String sex, @Field("nickName") String nickName, @Field("code") String code);

    /**
     * 收益排行榜
     */
    @POST
    Observable<BaseResponseData<BenefitRankBean>> getBenefitRank(@Url String url, @QueryMap HashMap<String, String> map);

    /**
     * 文件下载
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);

    /**
     * 添加意见反馈
     * content    内容
     */
    @FormUrlEncoded
    @POST("feedback/add.json")
    Observable<BaseResponseData> addFeedback(@Field("content") String content);

    /**
     * 退出登录
     * registrationId     注册极光ID
     */
    @FormUrlEncoded
    @POST("loginOut.json")
    Observable<BaseResponseData> logout(@Field("registrationId") String regisId);

    /**
     * 获取用户所在的房间列表(开通的直播类型)
     * page.currentPage	当前第几页	int	1
     * page.showCount	每页显示条数	int	1
     */
    @FormUrlEncoded
    @POST("room/getRoomListByUserId.json")
    Observable<BaseResponseData<LiveListBean>> getUserRoomList(@Field("page.currentPage") int currentPage, @Field("page.showCount") int showCount);

    /**
     * 收藏列表
     * room  房间信息
     * shareType 分享类型
     * linkUrl 跳转链接
     * page.currentPage	当前第几页	int	1
     * page.showCount	每页显示条数	int	1
     */
    @FormUrlEncoded
    @POST("collect/selectCollectPageList.json")
    Observable<MyCollectBean> getCollectPage(@Field("page.currentPage") int currentPage, @Field("page.showCount") int showCount);

    /**
     * 消息列表
     * page.currentPage	当前第几页	int	1
     * page.showCount	每页显示条数	int	1
     */
    @FormUrlEncoded
    @POST("message/findMessagesByUserId.json")
    Observable<NewsBean> getMessagePage(@Field("page.currentPage") int currentPage, @Field("page.showCount") int showCount);

    /**
     * 消费记录
     * payWay	支付方式 0->支付 1->亲密币 2->赚币
     * id	主键id
     * name	充值商品名称
     * currency	兑换的赚币
     * coin 支付的亲密币
     * cost	支付的金额单位分
     * page.currentPage	当前第几页	int	1
     * page.showCount	每页显示条数	int	1
     */
    @FormUrlEncoded
    @POST("user/getConsume.json")
    Observable<PurchaseBean> getConsumePage(@Field("page.currentPage") int currentPage, @Field("page.showCount") int showCount);

    /**
     * 购买记录
     * page.currentPage	当前第几页	int	1
     * page.showCount	每页显示条数	int	1
     */
    @FormUrlEncoded
    @POST("showBusinessOrder/getUserOrderPageList.json")
    Observable<BaseResponseData<RecordingListBean>> getUserOrderPage(@Field("page.currentPage") int currentPage, @Field("page.showCount") int showCount);

    /**
     * 名师列表
     * page.currentPage	当前第几页	int	1
     * page.showCount	每页显示条数	int	1
     */
    @FormUrlEncoded
    @POST("liveApplyLecturer/pagelist.json")
    Observable<HomeLectureBean> getLecturerApplyPage(@Field("page.currentPage") int currentPage, @Field("page.showCount") int showCount);

    /**
     * 收藏关注列表
     * page.currentPage	当前第几页	int	1
     * page.showCount	每页显示条数	int	1
     */
    @FormUrlEncoded
    @POST("afancow/magicCollectPageList.json")
    Observable<AfMyCollectBean> getMagicCollectPage(@Field("page.currentPage") int currentPage, @Field("page.showCount") int showCount);

    /**
     * 涨跌记录
     * page.currentPage	当前第几页	int	1
     * page.showCount	每页显示条数	int	1
     */
    @FormUrlEncoded
    @POST("showBusinessOrder/selectStockOrderPageList")
    Observable<RiseFaillRecordBean> getStockOrderPage(@Field("page.currentPage") int currentPage, @Field("page.showCount") int showCount);

    /**
     * 预判记录
     * page.currentPage	当前第几页	int	1
     * page.showCount	每页显示条数	int	1
     */
    @FormUrlEncoded
    @POST("showBusinessOrder/selectJudgeOrderPageList")
    Observable<PreJudgmentBean> getJudgeOrderPage(@Field("page.currentPage") int currentPage, @Field("page.showCount") int showCount);

    /**
     * 涨跌下单
     * 1.创建订单 接口返回
     */
    @FormUrlEncoded
    @POST("showBusinessOrder/createBusinessOrder")
    Observable<BaseResponseData<Integer>> createLocationOrder(@Field("locationId") int locationId, @Field("type") int type);

    /**
     * 激活邀请码
     * roomId     房间ID
     * code       邀请码
     */
    @FormUrlEncoded
    @POST("user/addInvitationCode.json")
    Observable<BaseResponseData> addInvitationCode(@Field("roomId") long roomId, @Field("code") String code);

    /**
     * 后台模板策略/手工策略
     */
    @FormUrlEncoded
    @POST("afancow/getTemplateOrHand.json")
    Observable<TempOrHandBean> getTemplateOrHand(@Field("category") Integer category);

    /**
     * 我的回答列表
     */
    @FormUrlEncoded
    @POST("interaction/pagelist")
    Observable<BaseResponseData<MyAnswerBean>> getMyAnswerPage(@Field("userType") Integer type, @Field("typeStr") String select, @Field("page.currentPage") Integer currentPage, @Field("page.showCount") Integer showCount);

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("showBusinessOrder/cancelStockOrder")
    Observable<BaseResponseData<Integer>> cancelStockOrder(@Field("showBusinessOrderId") Long showBusinessOrderId);

    /**
     * 取消收藏
     */
    @FormUrlEncoded
    @POST("collect/del")
    Observable<BaseResponseData<Integer>> cancleCollect(@Field("collectId") Integer collectId);

    /**
     * 下神马牛牛订单
     *
     * @param hand
     * @param marrangeId
     * @param contractId
     * @param contractName
     * @param category
     * @param code
     * @param companyID
     * @param accounts
     * @param passWord
     * @param approachPoint
     * @param currency
     * @param type
     * @param roomId
     */
    @FormUrlEncoded
    @POST("afancow/addOrder.json")
    Observable<CowOrderBean> cowOrder(@Field("hand") String hand, @Field("magic") Integer marrangeId,
                               @Field("magicTrendId") Long contractId, @Field("channelId") String contractName,
                               @Field("source") Integer category, @Field("predict") String code,
                               @Field("companyID") String companyID, @Field("accounts") String accounts,
                               @Field("passWord") String passWord, @Field("approachPoint") String approachPoint,
                               @Field("currency") Integer currency, @Field("type") Integer type,
                               @Field("roomId") Integer roomId, @Field("multiple") String multiple);

    /**
     * 获取交易会话字符串
     */
    @POST("afancow/getSessionStr.json")
    Observable<CowSessionBean> cowSession();

    /**
     * 竞猜下单
     *
     * @param type          订单类型：1.竞猜领取邀请码
     * @param direction     上涨/下跌：1.上涨 2.下跌
     * @param sharePriceOrX 标的id
     */
    @FormUrlEncoded
    @POST("showBusinessOrder/createBusinessOrder")
    Observable<BaseResponseData> createBusinessOrder(@Field("type") int type,
                                              @Field("direction") int direction,
                                              @Field("stockId") int sharePriceOrX);

    /**
     * 获取所有魔术师
     *
     * @param type
     */
    @FormUrlEncoded
    @POST("afancow/roomMagicList.json")
    Observable<RoomMagicBean> getRoomMagicList(@Field("type") Integer type);

    /**
     * 登录
     * phone 手机号
     * password 密码
     * registrationId       注册极光id
     */
    @FormUrlEncoded
    @POST("login.json")
    Observable<BaseResponseData<UserBean>> login(@Field("phone") String phone, @Field("password") String password, @Field("registrationId") String registrationId);

    /**
     * 删除收藏套餐
     * collectId	收藏ID	String	1
     */
    @FormUrlEncoded
    @POST("collect/del.json")
    Observable<CollectDeleteBean> deleteCollectData(@Field("collectId") String collectId);

    /**
     * 快速预约删除课程
     * fromId     原(预约)房间id
     * toId   切换到(创造)房间id
     */
    @FormUrlEncoded
    @POST("room/delRoomForQuickCam.json")
    Observable<BaseResponseData> deleteLive(@Field("fromId") Long fromId, @Field("toId") Long roomId);

    /**
     * 编辑视频，增加点击量
     * liveVideoId  主键id
     */
    @FormUrlEncoded
    @POST("video/edit.json")
    Observable<BaseResponseData> editVideo(@Field("liveVideoId") Integer liveVideoId);

    /**
     * 财经日历列表查询
     */
    @FormUrlEncoded
    @POST("financial/pagelist.json")
    Observable<CalandarBean> getFinancialPage(@Field("time") String time, @Field("page.currentPage") int currentPage, @Field("page.showCount") int showCount);

    /**
     * 找回密码
     * phone 手机号
     * password 密码
     * code 验证码
     */
    @FormUrlEncoded
    @POST("findPwd.json")
    Observable<BaseResponseData<UserBean>> resetPassword(@Field("phone") String phone, @Field("password") String password, @Field("code") String code);

    /**
     * 获取开通的直播类型
     * roomType 房间类型
     * page.currentPage	当前第几页	int	1
     * page.showCount	每页显示条数	int	1
     */
    @FormUrlEncoded
    @POST("room/pagelist.json")
    Observable<BaseResponseData<LiveListBean>> getRoomPage(@Field("roomType") String roomType, @Field("page.currentPage") int currentPage, @Field("page.showCount") int showCount);

    /**
     * 根据订单号更新状态
     * orderNo    订单号 required
     * configurationId    配置id required
     */
    @FormUrlEncoded
    @POST("showOrder/updatestate.json")
    Observable<Recharege> updateOrderState(@Field("orderNo") String orderNo, @Field("configurationId") long configurationId);

    /**
     * 短信验证(发送验证码）
     * phone 手机号
     * templateCode
     * 验证码短语
     * templateCode=HYM——验证码
     * templateCode=HYN(源于time()时间躉函数)——邀请码
     * key 加密串
     */
    @FormUrlEncoded
    @POST("user/sms.json")
    Observable<BaseResponseData> sendSms(@Field("phone") String phone, @Field("templateCode") String os, @Field("key") String linkUrl);

    /**
     * 查询订阅模块类型列表
     */
    @FormUrlEncoded
    @POST("configuration/list.json")
    Observable<BaseResponseData<RechargeListBean>> getRechargeList(@Field("type") int type);

    /**
     * 获取老师详情
     * type    老师id
     */
    @FormUrlEncoded
    @POST("liveApplyLecturer/getLecturerById.json")
    Observable<LecturerDetailBean> getLecturerDetail(@Field("type") int type);

    /**
     * 获取竞猜分类对应的策略
     * gradeId    分类id
     */
    @FormUrlEncoded
    @POST("guess/gradelist.json")
    Observable<GuessListBean> getGuessList(@Field("gradeId") int type);

    /**
     * 获取竞猜分享
     * type    2 截图分享
     */
    @FormUrlEncoded
    @POST("appVersion/getByType")
    Observable<GuessShareBean> getGuessShare(@Field("type") int type);

    /**
     * 签单
     * goodsSiginId	签单id	int	1
     */
    @FormUrlEncoded
    @POST("liveSigin/add")
    Observable<BaseResponseData> addLiveSign(@Field("goodsSiginId") int goodsSiginId);

    /**
     * 虚拟用户列表
     * roomId  房间id	String	1
     * page.currentPage	当前第几页	int	1
     * page.showCount	每页显示条数	int	1
     */
    @FormUrlEncoded
    @POST("virtualUser/count.json")
    Observable<VirtualUserBean> getVirtualUserCount(@Field("roomId") String roomId, @Field("page.currentPage") int currentPage, @Field("page.showCount") int showCount);

    /**
     * 查询支付订单状态
     * orderNo    订单号 required
     * configurationId    配置id required
     */
    @FormUrlEncoded
    @POST("ping/selectcharge.json")
    Observable<Recharege> selectCharge(@Field("orderNo") String orderNo, @Field("configurationId") long configurationId);

    /**
     * 获取用户账户
     */
    @POST("user/getAccountDetail.json")
    Observable<AmountDetailBean> getAmountData();

    /**
     * 推荐标的列表
     * page.currentPage	当前第几页	int	1
     * page.showCount	每页显示条数	int	1
     */
    @FormUrlEncoded
    @POST("recommendStock/pagelist")
    Observable<BaseResponseData<CapacityStockBean>> getCapacityStock(@Field("page.currentPage") int currentPage, @Field("page.showCount") int showCount);

    /**
     * 获取信用档案连接
     */
    @POST("credit/getCreditUrl")
    Observable<BaseResponseData<String>> getCreditUrl();

    /**
     * 获取赚墨
     * stream	视频的流名(即roomId)	String	1
     */
    @FormUrlEncoded
    @POST("room/watchTimeAward.json")
    Observable<BaseResponseData> getWatchTimeAward(@Field("stream") String stream);

    /**
     * 工作台盈利明细
     */
    @FormUrlEncoded
    @POST("workbench/getSettlementPageList.json")
    Observable<BaseResponseData<WorkTableEarnings>> getWorkTableEarnings(@Field("page.currentPage") int currentPage, @Field("page.showCount") int showCount, @Field("kind") int kind);

    /**
     * 工作台明细充值
     */
    @FormUrlEncoded
    @POST("workbench/topUpPagelist.json")
    Observable<BaseResponseData<WorkTableTopUp>> getWorkTableTopUp(@Field("page.currentPage") int currentPage, @Field("page.showCount") int showCount, @Field("kind") int kind);

    /**
     * 删除问答
     * interactionId    知答题ID
     * isDelete        0是删除，1是取消
     */
    @FormUrlEncoded
    @POST("interaction/edit")
    Observable<BaseResponseData> interactionDelete(@Field("interactionId") Integer currency, @Field("isDelete") Integer adminId);

    @FormUrlEncoded
    @POST("showBusinessOrder/createBusinessOrder")
    Observable<BaseResponseData> interactionEdit(@Field("interactionId") Integer currency, @Field("type") Integer adminId, @Field("parentId") Integer locationId);

    /**
     * 是否弹出电话提示
     * roomId	房间id
     * adminId	老师id
     * registrationId	注册极光ID
     * liveAlert	1弹窗，0不弹窗
     */
    @FormUrlEncoded
    @POST("message/updateLiveAlert.json")
    Observable<LiveAlertBean> liveAlert(@Field("roomId") long roomId, @Field("adminId") Long adminId,
                                 @Field("registrationId") String registrationId,
                                 @Field("liveAlert") String liveAlert);

    /**
     * 修改密码
     * password	密码
     * pwd      新密码
     */
    @FormUrlEncoded
    @POST("changePwd.json")
    Observable<BaseResponseData<UserBean>> changePassword(@Field("password") String password, @Field("pwd") String code);

    /**
     * 获取最新版本
     * versionCode	安卓版本号
     * source 版本渠道：100.領陣//101.應用寶//102.小米//103.华为
     */
    @FormUrlEncoded
    @POST("appVersion/getByCode.json")
    Observable<BaseResponseData<AppVersion>> getAppVersionByCode(@Field("versionCode") String versionCode, @Field("source") String source);

    /**
     * 直播间创建空头
     * type	订单类型
     * currency	金额
     * interactionId   知答题id
     */
    @FormUrlEncoded
    @POST("showBusinessOrder/createBusinessOrder.json")
    Observable<BaseResponseData<Integer>> overHead(@Field("type") int type, @Field("currency") int currency, @Field("interactionId") int adminId);

    /**
     * 获取用户信息
     */
    @POST("user/get.json")
    Observable<BaseResponseData<UserBean>> refreshUserInfo();

    /**
     * 获取推荐标的参与人数
     * stockId	标的id
     */
    @FormUrlEncoded
    @POST("recommendStock/selectGuessPeopleCount")
    Observable<BaseResponseData<CapacityNumBean>> selectGuessPeopleCount(@Field("stockId") Long stockId);

    /**
     * 每日签到入库
     * taskConfigId	任务id	int	1
     */
    @FormUrlEncoded
    @POST("taskConfig/executeTask.json")
    Observable<BaseResponseData> taskSign(@Field("taskConfigId") int taskConfigId);

    /**
     * 七牛token
     */
    @POST("qiniu/gettoken.json")
    Observable<BaseResponseData<UploadToken>> uploadToken();


    /**
     * Posts to the same "news/pagelist.json" path as getNewsPage but never sends a "tag" field, so
     * the server receives only the type and the paging values. Per the getNewsPage notes, type
     * means 0 for all, 1 for important and 2 for not important. All three arguments are primitive
     * int, so every request carries all three fields and none can be left out by passing null. The
     * dotted names "page.currentPage" and "page.showCount" are sent literally as form keys,
     * because a dot needs no escaping in form encoding. For example, type 1, currentPage 2 and
     * showCount 10 produce the body "type=1&page.currentPage=2&page.showCount=10". The paging
     * convention matches the other list calls here, so callers should page the same way they do
     * for getNewsPage. The result uses the same BaseResponseData<HeadLinesBean> shape as
     * getNewsPage, so both calls can share one response handler. To filter by tag as well, use
     * getNewsPage, which adds the "tag" field with comma-separated values.
     */
    @FormUrlEncoded
    @POST("news/pagelist.json")
    Observable<BaseResponseData<HeadLinesBean>> getNewsPageByType(@Field("type") int type,
                                                           @Field("page.currentPage") int currentPage,
                                                           @Field("page.showCount") int showCount);

    /**
     * 获取邀请奖励账单
     * page.currentPage	当前第几页	int	1
     * page.showCount	每页显示条数	int	1
     * kind	类型	int	1
     */
    @FormUrlEncoded
    @POST("workbench/invitePagelist.json")
    Observable<BaseResponseData<WorkTabInvite>> getInvitePage(@Field("page.currentPage") int currentPage,
                                                       @Field("page.showCount") int showCount, @Field("kind") int kind);


    /**
     * 获取老师申请详情
     * applyLecturerId	老师申请id
     * page.currentPage	当前第几页	int	1
     * page.showCount	每页显示条数	int	1
     */
    @FormUrlEncoded
    @POST("liveApplyLecturer/get.json")
    Observable<HomeLectureDetailBean> getLecturerApplyDetail(@Field("applyLecturerId") int applyLecturerId,
                                                      @Field("page.currentPage") int currentPage, @Field("page.showCount") int showCount);


    /**
     * 下单公式准备金
     * type	订单类型：4.公式19 5.公式61 6.公式66
     * currency	准备金多少币
     * adminId	老师id
     */
    @FormUrlEncoded
    @POST("showBusinessOrder/createBusinessOrder.json")
    Observable<BaseResponseData<Integer>> createAdminOrder(@Field("type") int type, @Field("currency") int currency, @Field("adminId") int adminId);

}
