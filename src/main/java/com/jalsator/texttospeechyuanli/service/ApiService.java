/*
 * Declares the Retrofit endpoint contract for the app's backends: sign-up, login and SMS codes,
 * order creation on paired Ali and Wx payment paths, multipart uploads of videos, bells and
 * subtitle files, and catalog lookups for voices, anchors, music, courses and banners. NetUtils
 * turns it into a live object through Retrofit.create against the 8055 host. Each method returns a
 * Call that sends nothing until the caller runs execute or enqueue. Relative paths resolve against
 * that base URL, while an annotation holding a full URL ignores it. Reply bodies are parsed into
 * the entry types by the converters NetUtils registers.
 */
package com.jalsator.texttospeechyuanli.service;

import com.jalsator.texttospeechyuanli.entry.AdInfoResp;
import com.jalsator.texttospeechyuanli.entry.AliTtsResp;
import com.jalsator.texttospeechyuanli.entry.AnchorResp;
import com.jalsator.texttospeechyuanli.entry.AnchorTypeResp;
import com.jalsator.texttospeechyuanli.entry.AudioEntry;
import com.jalsator.texttospeechyuanli.entry.BannerEntry;
import com.jalsator.texttospeechyuanli.entry.CaseResp;
import com.jalsator.texttospeechyuanli.entry.CourseBannerResp;
import com.jalsator.texttospeechyuanli.entry.CourseDetailResp;
import com.jalsator.texttospeechyuanli.entry.CourseResp;
import com.jalsator.texttospeechyuanli.entry.HumanDub2Resp;
import com.jalsator.texttospeechyuanli.entry.HumanDubInfoResp;
import com.jalsator.texttospeechyuanli.entry.HumenDubResp;
import com.jalsator.texttospeechyuanli.entry.HumanDubWorkBean;
import com.jalsator.texttospeechyuanli.entry.IflyAppIdResp;
import com.jalsator.texttospeechyuanli.entry.LoginResp;
import com.jalsator.texttospeechyuanli.entry.LogoutAccountResp;
import com.jalsator.texttospeechyuanli.entry.LongSpeechListResp;
import com.jalsator.texttospeechyuanli.entry.MadeDubPriceResp;
import com.jalsator.texttospeechyuanli.entry.MsgResp;
import com.jalsator.texttospeechyuanli.entry.NewBannerResp;
import com.jalsator.texttospeechyuanli.entry.NewTtsResp;
import com.jalsator.texttospeechyuanli.entry.PayNewResp;
import com.jalsator.texttospeechyuanli.entry.PayResp;
import com.jalsator.texttospeechyuanli.entry.PriceResp;
import com.jalsator.texttospeechyuanli.entry.RechargePriceResp;
import com.jalsator.texttospeechyuanli.entry.RechargeRecordsResp;
import com.jalsator.texttospeechyuanli.entry.Resp;
import com.jalsator.texttospeechyuanli.entry.Resp2;
import com.jalsator.texttospeechyuanli.entry.SendSmsResp;
import com.jalsator.texttospeechyuanli.entry.TencentBean;
import com.jalsator.texttospeechyuanli.entry.TextTemplateResp;
import com.jalsator.texttospeechyuanli.entry.UpCailingResp;
import com.jalsator.texttospeechyuanli.entry.UploadVideoResp;
import com.jalsator.texttospeechyuanli.entry.VideoVipPriceResp;
import com.jalsator.texttospeechyuanli.entry.VoiceInfoResp;
import com.jalsator.texttospeechyuanli.entry.WhetherVipResp;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Interface fields are implicitly public static final, so these String constants are compile-time
 * constants that annotations may use, including the BASE_URL concatenation in newSendCode.
 */
public interface ApiService {
    /**
     * A full URL in this block takes effect only where it is passed to createService as a base or
     * written whole into an annotation, in which case Retrofit ignores the base for that method.
     */
    String BASE_RESOURCE_URL = "http://api.ttsbackend.example:8054/";
    /**
     * Holds the same string NetUtils passes as the base for apiService, so every relative path
     * below resolves against this host; newSendCode prepends it explicitly, which yields the same
     * URL.
     */
    String BASE_URL = "http://api.ttsbackend.example:8055/";
    String NEW_URL = "http://admin.dubportal.example";
    String POST_URL = "http://token.dubportal.example/";
    String STATISTICS_URL = "http://api.ttsbackend.example:1013/";
    String AD_LIST = "Complete.asmx/CompleteSelectALLTop?Top=0&Size=5";
    String AD_CLASS_LIST = "Complete.asmx/CompleteSelect";
    /**
     * Paths without a leading slash resolve relative to the base URL's path; with the host-only
     * bases used in NetUtils, both styles reach the same URL.
     */
    String REGISTER = "UserCreate/Create.aspx";
    /**
     * getDownLoadOpen reads this path and sends AppName and StoreName as query parameters.
     */
    String DATA_BG_FIRST = "API/DownLoad_Open.aspx";
    String LOGIN = "UserLogin/Login.aspx";
    String SEND_SMS_CODE = "SendSms.aspx";
    String CREATE_ORDER = "Create_Order.aspx";
    String PRICE = "Props.aspx";
    String FEEDBACK = "Feedback.aspx/Insert";
    String FEEDBACK_RESULT = "Ret_Feedback.aspx";
    String PAY_LIST = "OredSelect.aspx";
    String UPLOAD_VIDEO_DUB = "UploadVideo.aspx";
    String UPLOAD_VIDEO_WORK = "Video_Upload.aspx";
    String GET_VIDEO_WORK = "Video_Select.aspx";
    String UPLOAD_SUBTITLE_FILE = "Vtt_Upload.aspx";
    /**
     * Same path as PRICE, but getVideoPrice reads this constant, so editing PRICE alone does not
     * change its request.
     */
    String VIDEO_PRICE = "Props.aspx";
    String FIND_PSD_CODE = "api/Sendsms/Send";
    String FIND_PSD = "UpdatePwd/EditPwd.aspx";
    /**
     * getVoiceAllList reads this path, while getVoiceList uses VOICE_INFO_LIST; both parse the
     * reply as a List of VoiceInfoResp.
     */
    String VOICE = "Voice.aspx";
    String UPLOAD_CAILING_WORK = "Bell_Upload.aspx";
    String HUMAN_DUB_LIST = "api/custom/GetDubbingInfo";
    /**
     * A leading slash makes Retrofit resolve from the host root and drop any path in the base URL,
     * so these order paths stay fixed even if a base with a path is supplied.
     */
    String WX_CREATE_ORDER_HUMAN_DUB = "/Webchat_RealDubbing/CreateOrder";
    String ALI_CREATE_ORDER_HUMAN_DUB = "/Alipay_RealDubbing/CreateOrder";
    String WX_UPLOAD_BELL = "/WeChat_UploadBell/CreateOrder";
    String ALI_UPLOAD_BELL = "/Alipay_UploadBell/CreateOrder";
    /**
     * This UploadBell group backs the custom-dubbing price, performer, detail and work lookups
     * below; each is a GET whose arguments travel as query strings.
     */
    String HUMAN_DUB_PRICE_LIST = "api/UploadBell/selectprice";
    String HUMAN_DUB_GENERAL_LIST = "api/UploadBell/GetDubbingPlayer";
    String HUMAN_DUB_WORK = "api/UploadBell/GetAllDubbing";
    String HUMAN_DUB_DETAIL = "api/UploadBell/GetGetDubbingPlayerInfo";
    String HUMAN_DUB_OTHER_RING_LIST = "api/UploadBell/GetVideoDubbing";
    String MSG = "api/APPMessage/MessageList";
    String NEW_BANNER_URL = "http://admin.dubportal.example/";
    String TEXT_TEMPLATE = "api/MusicWordsModel/MessageList";
    String WELCOME_ADV = "api/APPMessage/GetWelcomeAd";
    String BANNER = "adv/GetAdvList";
    String MADE_DUB_PRICE_LIST = "/api/UploadBell/GetDubbingPlayerprice";
    String TTS_BASE_URL = "http://res.ttsresource.example/";
    String USER_URL = "http://api.ttsbackend.example:1011/";
    /**
     * One path serves two methods: updataNumIflyAppKeyId sends now_key and getIflyAppKeyId sends
     * stop_key, so the server can tell them apart only by which query name is present.
     */
    String NEW_IFLY_APP_KEYID = "api/APPMessage/GetUserKey";
    String TALENT_URL = "http://dubbing.dubportal.example/";
    String VERSION_CODE = "APPVersion.aspx";
    /**
     * Order paths come in Ali and Wx pairs plus New variants; every method using them takes a
     * ready-built JSON RequestBody and parses the reply as PayNewResp.
     */
    String CREATE_ALI_PAY_TEXT_ORDER = "/Alipay_TxtToVoice/CreateOrder";
    String CREATE_ALI_PAY_VIP_ORDER = "/Alipay_PeiyinAddVip/VipCreateOrder";
    String CREATE_WX_PAY_TEXT_ORDER = "/WeChat_TxtToVoice/CreateOrder";
    String CREATE_WX_PAY_VIP_ORDER = "/WeChat_PeiyinAddVip/VipCreateOrder";
    String CREATE_NEW_ALI_PAY_TEXT_ORDER = "/Alipay_NewTxtToVoice/CreateOrder";
    String CREATE_NEW_WX_PAY_TEXT_ORDER = "/WeChat_NewTxtToVoice/CreateOrder";
    /**
     * getBGMusic sends no parameters and expects a JSON array mapped to List<AudioEntry>.
     */
    String BG_MUSIC = "BackMusic.asmx/SelectALL";
    /**
     * Ends in a slash, so appending a file name gives a path one level below Music.
     */
    String download_BG_MUSIC = "Music/";
    String CASE_LIST = "CaseFile/Audio_Video.aspx";
    String VOICE_INFO_LIST = "Voice.asmx/SelectALL";
    String IFLY_APP_KEYID = "PassAgeWay/GetxunfeiID.aspx";
    String VIP_PRICE = "Svip/Android_VIP_Price.aspx";
    String BANNER_URL = "http://music.ttsbackend.example/";
    String WHETHER_VIP = "Svip/SVIP_Existence.aspx";
    String INSERT_ACTIVATION = "API/Insert_Activation.aspx";
    /**
     * Leading slash again resolves from the host root; logoutAccount posts a JSON body here and
     * parses LogoutAccountResp.
     */
    String LOGOUT_ACCOUNT = "/LogOffUser/LogOff.aspx";

    /*广告查询*/
    @GET("admin/adv/getlist.aspx")
    Call<List<NewBannerResp>> getBanner(@Query("appname") String appname);

    /*文字朗读二级分类标签*/
    @GET(TEXT_TEMPLATE)
    Call<TextTemplateResp> getTextTemplate();

    /*  查询是否为VIP  */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("Svip/SVIP_Existence.aspx")
    Call<WhetherVipResp> getWhetherVip(@Body RequestBody body);

    /*  长语音合成  */
    @POST("ali/processPOSTRequest")
    Call<RechargePriceResp> longSpeechCompound(@Body RequestBody body);

    /*  语音合成请求计数  */
    @GET("api/webapi/add.aspx")
    Call<AliTtsResp> addTtsRequestNumber(@Query("userid") String userid, @Query("appname") String appname);

    /*  获取Token  */
    @GET("api/webapi/GetAccToken.aspx")
    Call<AliTtsResp> getToken(@Query("Timestamp") String timestamp, @Query("sign") String sign);

    /*若依相关获取长语音列表*/
    @GET("userInfo/GetFileList")
    Call<LongSpeechListResp> getLongSpeechListData(@Query("userid") String userid, @Query("appname") String appname);

    /*若依相关充值记录*/
    @GET("userinfo/GetuserInfo")
    Call<RechargeRecordsResp> getRechargeRecordsData(@Query("userid") String userid, @Query("appname") String appname);

    /*若依相关充值价格list*/
    @GET("userinfo/GetPriceList")
    Call<RechargePriceResp> getRechargePriceListData();

    /*若依相关扣费*/
    @POST("userinfo/userInfoModel")
    Call<NewTtsResp> deductExpensesData(@Body RequestBody body);

    /*主播分类列表*/
    @GET("YL_Index/GetCategoryList")
    Call<AnchorTypeResp> getAnchorTypeData(@Query("appname") String appname);

    /*主播列表*/
    @GET("YL_Index/GetAnlyList2")
    Call<AnchorResp> getAnchorListData(@Query("categoryId") int categoryId, @Query("appname") String appname);

    /*查询广告分类列表*/
    @GET(AD_CLASS_LIST)
    Call<List<AdInfoResp>> getClassList(@Query("CompleteClass") String classId);

    /*注册*/
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(REGISTER)
    Call<Resp> registerAccount(@Query("APP_Name") String appName, @Body RequestBody body);

    /*查询注册行为*/
    @GET(DATA_BG_FIRST)
    Call<Resp> getDownLoadOpen(@Query("AppName") String appName, @Query("StoreName") String storeName);

    /*登录*/
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(LOGIN)
    Call<Resp> loginAccount(@Query("APP_Name") String appName, @Body RequestBody body);

    /*登出*/
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(LOGOUT_ACCOUNT)
    Call<LogoutAccountResp> logoutAccount(@Body RequestBody body);

    /*发送短信验证码*/
    @GET("api/sendMsgByDubbing.aspx")
    Call<Resp> sendCode(@Query("tel") String tel, @Query("sign") String sign,
                        @Query("timestamp") String timestamp);

    /*重新发送验证码*/
    @POST(BASE_URL + "MobileRing/Peiyinshisendmsg")
    Call<LoginResp> newSendCode(@Query("sign") String sign);

    //发送短信方式2
    @FormUrlEncoded
    @POST(SEND_SMS_CODE)
    Call<SendSmsResp> sendSms(
            @Field("account") String account,
            @Field("pswd") String pswd,
            @Field("mobiles") String mobiles,
            @Field("msg") String msg
    );

    /*创建订单参数设置*/
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(CREATE_ORDER)
    Call<PayResp> postPayOrderInfo(@Body RequestBody body);

    /*查询视频充值价格*/
    @GET(VIDEO_PRICE)
    Call<List<PriceResp>> getVideoPrice(@Query("Mobile_Type") String moblieType,
                                        @Query("Version") String version);

    /*版本检测*/
    @GET(VERSION_CODE)
    Call<LoginResp> getAppNewVersion(@Query("APP_Name") String appName);

    /*找回密码*/
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(FIND_PSD)
    Call<Resp> findPsd(@Query("APP_Name") String appName, @Body RequestBody body);

    /*找回密码验证码*/
    @GET(FIND_PSD_CODE)
    Call<LoginResp> findPsdCode(@Query("TELMobile") String telMobile);

    /*查询订单*/
    @GET(PAY_LIST)
    Call<List<PayResp>> getUserPayOrder(@Query("UserName")String userName);

    /*真人配音*/
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(WX_CREATE_ORDER_HUMAN_DUB)
    Call<PayResp> setWxPayHumanDubParam(@Body RequestBody body);
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(ALI_CREATE_ORDER_HUMAN_DUB)
    Call<PayResp> setPayHumanDubParam(@Body RequestBody body);

    /*票圈相关接口上传铃声*/
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(WX_UPLOAD_BELL)
    Call<PayResp> createWxTextToVoice(@Body RequestBody body);
    /**
     * Posts to ALI_UPLOAD_BELL; its Wx counterpart above is createWxTextToVoice, which posts to
     * WX_UPLOAD_BELL, and both parse the reply as PayResp.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(ALI_UPLOAD_BELL)
    Call<PayResp> createAliUploadBell(@Body RequestBody body);

    /*创建文字转语音*/
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(CREATE_ALI_PAY_TEXT_ORDER)
    Call<PayNewResp> createAliPayTextOrder(@Body RequestBody body);
    /**
     * Uses the New text-order path rather than CREATE_ALI_PAY_TEXT_ORDER, with the same parameter
     * and reply types as createAliPayTextOrder.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(CREATE_NEW_ALI_PAY_TEXT_ORDER)
    Call<PayNewResp> createNewAliPayTextOrder(@Body RequestBody body);

    /**
     * Wx counterpart of createAliPayTextOrder, with the same parameter and reply types.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(CREATE_WX_PAY_TEXT_ORDER)
    Call<PayNewResp> createWxPayTextOrder(@Body RequestBody body);

    /**
     * Wx counterpart of createNewAliPayTextOrder.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(CREATE_NEW_WX_PAY_TEXT_ORDER)
    Call<PayNewResp> createNewWxPayTextOrder(@Body RequestBody body);


    /*创建VIP*/
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(CREATE_ALI_PAY_VIP_ORDER)
    Call<PayNewResp> createAliPayVipOrder(@Body RequestBody body);

    /**
     * Wx counterpart of createAliPayVipOrder, posting to CREATE_WX_PAY_VIP_ORDER.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST(CREATE_WX_PAY_VIP_ORDER)
    Call<PayNewResp> createWxPayVipOrder(@Body RequestBody body);

    /*创建课程*/
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/courseAliPay/CreateOrder")
    Call<PayNewResp> createAliPayCourseOrder(@Body RequestBody body);

    /**
     * The course order paths are literals with a leading slash, so they resolve from the host root
     * of the base URL rather than through a constant.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/peiyinshiWX/PayCreateOrder")
    Call<PayNewResp> createWxPayCourseOrder(@Body RequestBody body);

    /*用户反馈*/
    @GET(FEEDBACK)
    Call<LoginResp> feedback(@Query("FeedbackText") String FeedbackText, @Query("UserID") String UserID, @Query("Client_Type") String Client_Type);

    /*查询用户反馈结果*/
    @GET(FEEDBACK_RESULT)
    Call<List<LoginResp>> getFeedbackResult(@Query("UserID") String UserID);

    /*用户提交视频生成请求*/
    @Multipart
    @POST(UPLOAD_VIDEO_DUB)
    Call<UpCailingResp> uploadVideoDub(
            @Part("Mobile_Phone") RequestBody MobilePhone,
            @Part("Bell_Text") RequestBody Text,
            @Part("DubbingType") RequestBody DubbingType,
            @Part("VideoOverState") RequestBody VideoOverState,
            @Part("MusicState") RequestBody MusicState,
            @Part("VideoState") RequestBody VideoState,
            @Part MultipartBody.Part videoPart,
            @Part MultipartBody.Part musicPart);


    /*上传字幕文件*/
    @Multipart
    @POST(UPLOAD_SUBTITLE_FILE)
    Call<UploadVideoResp> uploadSubtitleFile(
            @Part("File") RequestBody File,
            @Part("File_Name") RequestBody FileName,
            @Part MultipartBody.Part videoPart);

    /*用户上传视频*/
    @Multipart
    @POST(UPLOAD_VIDEO_WORK)
    Call<UploadVideoResp> uploadFile(
            @Part("UserName") RequestBody Mobile_Phone,
            @Part("File_Name") RequestBody File_Name,
            @Part MultipartBody.Part videoPart);

    /*上传铃声*/
    @Multipart
    @POST(UPLOAD_CAILING_WORK)
    Call<UpCailingResp> uploadCailing(
            @Part("Mobile_Phone") RequestBody MobilePhone,
            @Part("Bell_Name") RequestBody Name,
            @Part("Bell_Text") RequestBody Text,
            @Part("Bell_industry") RequestBody industry,
            @Part MultipartBody.Part videoPart);

    /*播音主持*/
    @GET(VOICE)
    Call<List<VoiceInfoResp>> getVoiceAllList(@Query("TypeConllect") String TypeConllect, @Query("Controllers") String Controllers);

    /*查看用户的视频作品*/
    @GET(GET_VIDEO_WORK)
    Call<List<UploadVideoResp>> getVideoWork(@Query("MobilePhone") String MobilePhone);

    /*查看用户的铃声作品*/
    @GET(HUMAN_DUB_LIST)
    Call<HumenDubResp> getHumanDubList(@Query("Id") String Id);

    /*  获取人工生成铃声的价格  */
    @GET(HUMAN_DUB_PRICE_LIST)
    Call<PayResp> getHumanDubPriceList();

    /*  获取普通定制列表  */
    @GET(HUMAN_DUB_GENERAL_LIST)
    Call<HumanDub2Resp> getGeneralHumanDubList(@Query("customtype") String customtype, @Query("playerlevel") String playerlevel);

    /*  获取人工生成铃声的配音员详情  */
    @GET(HUMAN_DUB_DETAIL)
    Call<HumanDubInfoResp> getHumanDubDetail(@Query("playerid") String playerid);

    /*  获取全部配音作品  */
    @GET(HUMAN_DUB_WORK)
    Call<HumanDubWorkBean> getHumanDubOrderList(@Query("user_Id") String user_id);
    /*  获取视频配音作品  */
    @GET(HUMAN_DUB_OTHER_RING_LIST)
    Call<HumanDubWorkBean> getHumanDubOrderOtherRingList(@Query("user_Id") String user_id);

    /*  获取消息  */
    @GET(MSG)
    Call<MsgResp> getMsg();

    /*  获取广告开关  */
    @GET("http://admin.dubportal.example/api/adv/GetAdvControll.aspx")
    Call<Resp> advSwitch(@Query("appname") String appname,
                         @Query("typeid") String typeId,
                         @Query("location") String location);

    /*  获取欢迎广告  */
    @GET(WELCOME_ADV)
    Call<BannerEntry> getWelcomeAdv(@Query("app_name") String app_name);

    /*  获取背景音乐  */
    @GET(BG_MUSIC)
    Call<List<AudioEntry>> getBGMusic();

    /*  获取定制配音价格  */
    @GET(MADE_DUB_PRICE_LIST)
    Call<MadeDubPriceResp> getMadeDubPriceList(@Query("customtype") String customtype, @Query("level") String level);

    /*通知后台使用了剩余使用量*/
    @GET(NEW_IFLY_APP_KEYID)
    Call<IflyAppIdResp> updataNumIflyAppKeyId(@Query("mobile_type") String mobile_type,
                                              @Query("type_name") String type_name,
                                              @Query("now_key") String now_key);

    /*向后台获取当前APP key*/
    @GET(NEW_IFLY_APP_KEYID)
    Call<IflyAppIdResp> getIflyAppKeyId(@Query("mobile_type") String mobile_type,
                                        @Query("type_name") String type_name,
                                        @Query("stop_key") String stop_key);

    /**
     * 上传第一次启动APP时的标识记录
     *
     * @param APPName     应用名称
     * @param Client_type 应用系统
     * @param pid         应用渠道
     * @return 是否上传成功
     */
    @GET(INSERT_ACTIVATION)
    Call<Resp> getInsertActivation(@Query("APPName") String APPName,
                                   @Query("Client_type") String Client_type,
                                   @Query("pid") String pid);

    /**
     * Query names are sent exactly as written: this method sends APIversion while getVipPrice
     * sends Apiversion, so renaming either changes what the server receives.
     */
    @GET(CASE_LIST)
    Call<CaseResp> getCaseList(@Query("APP_Name") String APP_Name,
                               @Query("APIversion") String APIversion);

    /* 获取音色列表  */
    @GET(VOICE_INFO_LIST)
    Call<List<VoiceInfoResp>> getVoiceList();

    @POST("orc/PostTencentData")
    Call<TencentBean> getPostTencentData();

    /**
     * Sends Apiversion, APP_Name and PriceType as query parameters; Retrofit leaves a null
     * argument out of the URL rather than sending it empty.
     */
    @GET(VIP_PRICE)
    Call<VideoVipPriceResp> getVipPrice(@Query("Apiversion") String Apiversion,
                                        @Query("APP_Name") String APP_Name,
                                        @Query("PriceType") String PriceType);

    /*配音名师列表*/
    @GET("course/GetCourseList")
    Call<CourseResp> getCourseList();
    /*获取课程详情*/
    @GET("http://dubbing.dubportal.example/course/GetCourseInfo")
    Call<CourseDetailResp> getCourseDetailData(@Query("courseid") int courseid,
                                               @Query("typeid") int typeid);
    /*配音名师作品*/
    @GET("http://dubbing.dubportal.example/course/GetTeacherWorks")
    Call<CourseResp> getTeacherWorkData(@Query("courseid") int courseid);

    /*提交评论*/
    @POST("http://dubbing.dubportal.example/course/addComment")
    Call<Resp2> submitComment(@Body RequestBody body);

    /*获得已购买课程*/
    @GET("http://dubbing.dubportal.example/course/GetMyCourse")
    Call<CourseResp> getMyCourseList(@Query("account") String account);

    /*获取广告*/
    @GET("course/banner?info=预定&version=2")
    Call<CourseBannerResp> getCourseBanner();
}
