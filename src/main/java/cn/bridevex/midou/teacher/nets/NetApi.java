package cn.bridevex.midou.teacher.nets;

import cn.bridevex.midou.teacher.entities.AdvertisionEntity;
import cn.bridevex.midou.teacher.entities.AppShareInfo;
import cn.bridevex.midou.teacher.entities.AttentionConfirmEntity;
import cn.bridevex.midou.teacher.entities.AuthenticationStateEntity;
import cn.bridevex.midou.teacher.entities.BabyCodeEntity;
import cn.bridevex.midou.teacher.entities.BabyDetailEntity;
import cn.bridevex.midou.teacher.entities.BabyEntity;
import cn.bridevex.midou.teacher.entities.BabyInfoEntity;
import cn.bridevex.midou.teacher.entities.BabyNumberEntity;
import cn.bridevex.midou.teacher.entities.BetweenEntity;
import cn.bridevex.midou.teacher.entities.BlacklistEntity;
import cn.bridevex.midou.teacher.entities.DynamicEntity;
import cn.bridevex.midou.teacher.entities.GradeBabyEntity;
import cn.bridevex.midou.teacher.entities.GradeBabyListEntity;
import cn.bridevex.midou.teacher.entities.GradeInfoEntity;
import cn.bridevex.midou.teacher.entities.GradeParentEntity;
import cn.bridevex.midou.teacher.entities.GradeTeacherEntity;
import cn.bridevex.midou.teacher.entities.GradenoticeEntity;
import cn.bridevex.midou.teacher.entities.LoginResultEntity;
import cn.bridevex.midou.teacher.entities.MessageEntity;
import cn.bridevex.midou.teacher.entities.MybabylistEntity;
import cn.bridevex.midou.teacher.entities.NoticeDetailEntity;
import cn.bridevex.midou.teacher.entities.ObjectIdEntity;
import cn.bridevex.midou.teacher.entities.OssUploadParams;
import cn.bridevex.midou.teacher.entities.ParentsHomeEntity;
import cn.bridevex.midou.teacher.entities.PendingEntity;
import cn.bridevex.midou.teacher.entities.SchoolInfoEntity;
import cn.bridevex.midou.teacher.entities.SchoolListEntity;
import cn.bridevex.midou.teacher.entities.SearchEntity;
import cn.bridevex.midou.teacher.entities.SearchMusicEntity;
import cn.bridevex.midou.teacher.entities.ShareLinkEntity;
import cn.bridevex.midou.teacher.entities.TabPagerEntity;
import cn.bridevex.midou.teacher.entities.TenXunUploadParams;
import cn.bridevex.midou.teacher.entities.UnreadEntity;
import cn.bridevex.midou.teacher.entities.UploadParamsEntity;
import cn.bridevex.midou.teacher.entities.UserEntity;
import cn.bridevex.midou.teacher.entities.UserThacherEntity;
import cn.bridevex.midou.teacher.entities.UserkinsfolkEntity;
import cn.bridevex.midou.teacher.entities.VersionEntity;

import com.leo.afbaselibrary.nets.entities.PageListEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NetApi {

    String domainName = "https://app-server.example/rest/";
    String endpoint = "oss-cn-shanghai.aliyuncs.com";
    String baseUrl = domainName;
    String rapUrl = "http://203.0.113.10:48080/app/mock/21/";

    /**
     * 校验手机号，获取验证码
     * <p>
     * type-short=true-sms类型 必填
     * account-short=true-手机号 必填
     *
     * @param mobile
     * @param type
     * @return
     */
    @POST("teacher/common/sendsms")
    Observable<String> getVerifyCode(@Query("phone") String mobile, @Query("type") String type);

    /**
     * 校验手机号
     * <p>
     * type-short=true-sms类型 必填
     * account-short=true-手机号 必填
     *
     * @param mobile
     * @param code
     * @param token
     * @return
     */
    @POST("teacher/common/bind/phone")
    Observable<String> bindMobile(@Query("phone") String mobile, @Query("verify") String code, @Header("token") String token);

    /**
     * 微信登录
     *
     * @param openid
     * @param unionid
     * @param photo
     * @param nickname
     * @param sex
     * @return
     */
    @POST("teacher/common/login/wechat")
    Observable<LoginResultEntity> login(@Query("openid") String openid, @Query("unionid") String unionid, @Query("photo") String photo,
                                        @Query("nickname") String nickname, @Query("sex") String sex);

    /**
     * 合规-富文本
     *
     * @param type 1:用户协议 2：视频上传协议
     * @return
     */
    @POST("teacher/common/h5/agreement")
    Observable<String> richText(@Query("type") int type);

    /**
     * 获取最新版本
     *
     * @return
     */
    @POST("teacher/common/get_last_version")
    Observable<VersionEntity> getLatestVersion(@Query("version") String version, @Query("platform") String platform);

    /**
     * 第三方登录绑定或者解绑
     *
     * @param bind
     * @param thirdId
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("teacher/common/sendsms")
    Observable<String> bindOperate(@Field("bind") boolean bind, @Field("thirdId") String thirdId, @Field("type") String type);

    /**
     * 使用手机号、验证码、密码、微信ID进行账号注册
     *
     * @param type
     * @param mobile
     * @param password
     * @param thirdId
     * @param nick
     * @param avatar
     * @param code
     * @param deviceId
     * @param deviceName
     * @param deviceType
     * @return
     */
    @FormUrlEncoded
    @POST("account/register")
    Observable<LoginResultEntity> register(@Field("type") String type, @Field("mobile") String mobile, @Field("password") String password,
                                           @Field("thirdId") String thirdId, @Field("nick") String nick, @Field("avatar") String avatar,
                                           @Field("code") String code, @Field("deviceId") String deviceId, @Field("deviceName") String deviceName,
                                           @Field("deviceType") String deviceType);

    /**
     * 重置密码
     *
     * @param mobile
     * @param code
     * @param newPassword
     * @return
     */
    @FormUrlEncoded
    @POST("teacher/account/resetPassword")
    Observable<String> resetPassword(@Field("mobile") String mobile, @Field("code") String code, @Field("newPassword") String newPassword);

    /**
     * 修改个人信息
     *
     * @param nick
     * @param avatar
     * @return
     */
    @FormUrlEncoded
    @POST("teacher/account/modifyProfile")
    Observable<UserEntity> modifyProfile(@Field("nick") String nick, @Field("avatar") String avatar);

    /**
     * 修改密码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("teacher/account/changePassword")
    Observable<String> changePassword(@Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    /**
     * 获取个人信息
     *
     * @return
     */
    @GET("teacher/account/profile")
    Observable<UserEntity> profile();

    /**
     * 账号登出
     *
     * @return
     */
    @POST("teacher/account/logout")
    Observable<String> logout();


    /**
     * 据学校对应学位状态
     * @return
     */
    @POST("teacher/user/message/grade_verify")
    Observable<AttentionConfirmEntity> attentionconfirm(@Query("object_id") String object_id);


    /**
     * 提交企业认证信息
     *
     * @param object_id 学校id
     * @param license   认证信息
     * @return
     */
    @POST("teacher/organization/authentication")
    Observable<String> authentication(@Query("object_id") String object_id, @Query("license") String license);

    /**
     * 商家认证状态
     *
     * @param object_id 学校id
     * @return
     */
    @POST("teacher/organization/authentication/state")
    Observable<AuthenticationStateEntity> authenticationstate(@Query("object_id") String object_id);

    /**
     * 设置登陆推送设备
     *
     * @return
     */
    @FormUrlEncoded
    @POST("teacher/user/push")
    Observable<String> bindPushId(@Field("push_id") String pushId, @Field("device_type") String deviceType);

    /**
     * 意见反馈
     *
     * @param content
     * @return
     */
    @POST("teacher/user/feedback")
    Observable<String> feedback(@Query("content") String content, @Query("images") String images);

    /**
     * 获取关系数据
     *
     * @return
     */

    @POST("teacher/common/relation")
    Observable<List<BetweenEntity>> relation();

    /**
     * 系统消息列表
     *
     * @return
     */
    @POST("teacher/user/system_message_list")
    Observable<PageListEntity<MessageEntity>> messages(@Query("page") int page);

    /**
     * 查询角色列表
     *
     * @return
     */
    @POST("teacher/user/kinsfolk")
    Observable<UserkinsfolkEntity> userkinsfolk();

    /**
     * 查询角色详情
     */
    @POST("teacher/user/teacher")
    Observable<UserThacherEntity> userteacher();

    /**
     * 删除当前角色
     *
     * @param object_id 可删除当前角色
     * @return
     */
    @POST("teacher/user/kinsfolk/remove")
    Observable<String> userkinsfolkremove(@Query("object_id") String object_id);

    /**
     * 角色切换
     *
     * @param object_id   角色ID
     * @param relation_id 关系ID
     * @return
     */
    @POST("teacher/user/kinsfolk/change")
    Observable<String> userkinsfolkchange(@Query("object_id") String object_id, @Query("relation_id") String relation_id);

    /**
     * * 一级页面
     * 广告
     */
    @POST("teacher/common/advertising")
    Observable<AdvertisionEntity> advertising();

    /**
     * ]二级页面
     * 家长端首页
     *
     * @param object_id
     * @return
     */
    @POST("teacher/user/home")
    Observable<ParentsHomeEntity> parentshome(@Query("object_id") String object_id);


    /**
     * 用户头像上传
     */
    @POST("teacher/user/photo")
    Observable<String> phtotimg();

    /**
     * 用户封面上传
     */
    @POST("teacher/user/bgimg")
    Observable<String> parentsbgimg(@Query("bgimg") String bgimg);

    /**
     * 二级页面
     * 用户设置标签
     *
     * @param object_id
     * @param name
     * @return
     */
    @POST("teacher/parents/tag/add")
    Observable<String> parentstagadd(@Query("object_id") String object_id, @Query("name") String name);


    /**
     * PersonalInformationActivityt页面
     * 孩子关联人修改
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("teacher/user/info/modify")
    Observable<String> parentsinfomodify(@FieldMap Map<String, Object> params);

    /**
     * 修改学校封面
     *
     * @param object_id 学校id
     * @param bgimg     封面路径
     * @return
     */
    @POST("teacher/school/modify/bg")
    Observable<String> modifybg(@Query("object_id") String object_id, @Query("bgimg") String bgimg);

    /**
     * （类型（职位管理）查询）
     * PositionManageActivity页面
     * 地区，角色，
     *
     * @param type 1、角色；2、日志地区；3、职能部门
     * @return
     */
    @POST("teacher/position/list")
    Observable<List<BetweenEntity>> positionlist(@Query("type") int type);

    /**
     * 角色创建
     * AddViewDialog dialog
     * 角色，日志地区，职能部位  新建
     *
     * @param name
     * @return
     */
    @POST("teacher/position/create")
    Observable<ObjectIdEntity> positioncreate(@Query("name") String name);

    /**
     * 关系创建
     *
     * @param name
     * @return
     */
    @POST("teacher/common/relation_add")
    Observable<ObjectIdEntity> relationadd(@Query("name") String name);

    /**
     * NoticeSearchActivity
     * 搜索
     *
     * @param search_key
     * @return
     */
    @POST("teacher/common/search")
    Observable<SearchEntity> commonsearch(@Query("search_key") String search_key, @Query("page") int page);


    /**
     * 三级页面
     * AllBabieslistActivity
     * SchoolAuthorizationActivity
     * 学校管理
     *
     * @return
     */
    @POST("teacher/service/list")
    Observable<List<BetweenEntity>> servicelist();

    /**
     * 返回对应权限选择和班级选择
     * SchoolAuthorizationActivity
     *
     * @return
     */
    @POST("teacher/school/list")
    Observable<List<SchoolListEntity>> schoollist();

    /**
     * 学校添加
     * 返回data为学校的objectId
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("teacher/school/create")
    Observable<String> schoolcreate(@FieldMap Map<String, Object> params);

    /**
     * 学校详情
     * 修改学校所有信息
     *
     * @param object_id
     * @return
     */
    @POST("teacher/school/info")
    Observable<SchoolInfoEntity> schoolinfo(@Query("object_id") String object_id);

    /**
     * 学校修改
     * 修改学校所有信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("teacher/school/modify/info")
    Observable<String> schoolmodifyinfo(@FieldMap Map<String, Object> params);

    /**
     * 学校删除
     *
     * @param object_id
     * @return
     */
    @POST("teacher/school/remove")
    Observable<String> schoolremove(@Query("object_id") String object_id);

    /**
     * 班级创建
     * 班级创建
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("teacher/grade/create")
    Observable<String> gradecreate(@FieldMap Map<String, Object> params);


    /**
     * 用户头像上传.
     * 获取上传${token}
     * .
     */
    @GET("teacher/common/qiniuToken")
    Observable<UploadParamsEntity> getUploadToken();

    /**
     * 我的班级query list
     * 获取班级列表
     *
     * @return
     */
    @POST("teacher/grade/list")
    Observable<List<BabyEntity>> babylist();

    /**
     * 班级详情
     *
     * @param object_id
     * @return
     */
    @POST("teacher/grade/info")
    Observable<GradeInfoEntity> gradeinfo(@Query("object_id") String object_id);


    /**
     * 上传阿里OSS，获取STS信息。
     *
     * @return
     */
    @GET("teacher/common/ossUploadParams")
    Observable<OssUploadParams> ossUploadParams();


    /**
     * 公告列表
     *
     * @param object_id id
     * @param page      默认1
     * @return
     */
    @POST("teacher/grade/notice_list")
    Observable<PageListEntity<GradenoticeEntity>> gradenotice_list(@Query("object_id") String object_id, @Query("page") int page);

    /**
     * 公告标记已读
     *
     * @param object_id id
     * @return
     */
    @POST("teacher/grade/notice/read")
    Observable<String> noticeread(@Query("object_id") String object_id);

    /**
     * 删除公告
     *
     * @param object_id id
     * @return
     */
    @POST("teacher/grade/notice_remove")
    Observable<String> gradenotice_remove(@Query("object_id") String object_id);

    /**
     * 公告发送
     * <p>
     * content-String 必填
     *
     * @param object_id id
     * @return
     */
    @POST("teacher/grade/notice/create")
    Observable<String> noticecreate(@Query("object_id") String object_id, @Query("title") String title, @Query("content") String content, @Query("images") String images);

    /**
     * 获取公告详情
     *
     * @param object_id id
     * @return
     */
    @POST("teacher/grade/notice/detail")
    Observable<NoticeDetailEntity> noticedetail(@Query("object_id") String object_id);

    /**
     * 删除家长
     *
     * @param object_id
     * @return
     */
    @POST("teacher/grade/parent_remove")
    Observable<String> gradeparent_remove(@Query("object_id") String object_id);

    /**
     * 删除老师
     *
     * @param object_id
     * @return
     */
    @POST("teacher/grade/teacher_remove")
    Observable<String> gradeteacher_remove(@Query("object_id") String object_id);

    /**
     * 班级老师列表
     *
     * @param page
     * @param object_id 20一页
     * @return
     */
    @POST("teacher/grade/teacher")
    Observable<PageListEntity<GradeTeacherEntity>> gradeteacher(@Query("object_id") String object_id, @Query("page") int page);

    /**
     * 班级家长列表
     *
     * @param page
     * @param object_id 20一页
     * @return
     */
    @POST("teacher/grade/parent")
    Observable<PageListEntity<GradeParentEntity>> gradeparent(@Query("object_id") String object_id, @Query("page") int page);

    /**
     * 班级宝宝列表
     *
     * @param page
     * @param object_id 20一页
     * @return
     */
    @POST("teacher/grade/baby_list")
    Observable<PageListEntity<GradeBabyEntity>> gradebaby_list(@Query("object_id") String object_id, @Query("page") int page);

    /**
     * 删除宝宝
     *
     * @param object_id
     * @return
     */
    @POST("teacher/grade/baby_remove")
    Observable<String> gradebaby_remove(@Query("object_id") String object_id);


    /**
     * 动态列表
     * Action/list
     *
     * @param object_id 三级页面的ID
     * @param page      默认1
     * @param type      活动："ACTIVITY" 班级："GRADE" 学校："SCHOOL" 普通动态 可不传
     * @return
     */
    @POST("teacher/action/action_list")
    Observable<PageListEntity<DynamicEntity>> actionactionlist(@Query("object_id") String object_id, @Query("page") int page, @Query("type") String type);

    /**
     *
     *
     * @return
     * 列表 MainFragment
     */
    @POST("teacher/action/action_list")
    Observable<PageListEntity<DynamicEntity>> actionactionlist( @Query("page") int page, @Query("type") String type);

    /**
     * 三级页面选定班级
     * MyDynamicActivity选定对应班级bebyobject_id
     *
     * @param object_id
     * @return
     */
    @POST("teacher/action/grade/baby_list")
    Observable<List<GradeBabyListEntity>> actiongradebaby_list(@Query("object_id") String object_id);

    /**
     * 动态评论举报
     * <p>
     *
     * @param object_id 动态id
     * @return
     */
    @POST("teacher/action/report")
    Observable<String> actionreport(@Query("object_id") String object_id);

    /**
     * 动态详情
     * Action/detail
     * setting_status  	是否允许设置可见范围 true允许 false不允许 不允许时则会不显示"仅xx可见(双排样式，第二行)"
     *
     * @param object_id 动态ID
     * @return
     */
    @POST("teacher/action/detail")
    Observable<DynamicEntity> dynamiceetial(@Query("object_id") String object_id);

    /**
     * 动态点赞
     * Action/comments
     * 优先接口
     *
     * @param object_id 动态ID
     * @return
     */
    @POST("teacher/action/praise")
    Observable<String> actionpraise(@Query("object_id") String object_id);

    /**
     * 动态拉黑
     * Action/comments
     * 拉黑该教师某个动态(教师端有权修改)
     *
     * @param object_id 动态ID
     * @return
     */
    @POST("teacher/action/blacklist")
    Observable<String> actionblacklist(@Query("object_id") String object_id);

    /**
     * 动态删除
     * Action/comments
     * 删除该教师某个动态（只针对老师自己发的动态，自己评论暂时无删除）
     *
     * @param object_id 动态ID
     * @return
     */
    @POST("teacher/action/remove")
    Observable<String> actionremove(@Query("object_id") String object_id);

    /**
     * 动态可见范围设置
     * 1全部可见；2仅载体人；3仅班主任；4仅本人；
     * 获取动态列表,回复列表 公用
     * Action/comments
     * <p>
     * 接口解释 最好老师也都打印看看
     * setting_status改成false时(此时不管任何情况都不会显示"仅xx可见(第二行)"了)，前端没做状态标识，只针对第一行做了显示
     * 否则就直接根据type显示第二行，就是所说的可用于所有动态
     * type参数为允许范围的type，有可能是可以全选，也可能是只能全选/自己可见等几种情况
     * last_type代表用户之前的选择，需要前端重复录入，后端根据上一次填入数据做状态的展示
     *
     * method  visibility  受众 1全部可见；2仅载体人；3仅班主任；4仅本人；
     *
     * @param object_id 动态ID
     * @return
     */
    @POST("teacher/action/visible_method")
    Observable<String> actionvisiblemethod(@Query("object_id") String object_id, @Query("method") String method);


    /**
     * 获取评论列表
     * Action/comments
     *
     * @param object_id 动态ID
     * @param page      默认1
     * @return
     */
    @POST("teacher/action/comments")
    Observable<PageListEntity<DynamicEntity.ReplyListBean>> actioncommentslist(@Query("object_id") String object_id, @Query("page") int page);

    /**
     * 获取评论h5搜索列表
     * Action/comments
     *
     * @param object_id 动态ID
     * @param page      默认1
     * @return
     */
    @POST("teacher/action/comments")
    Observable<PageListEntity<SearchEntity.ActionListBean.ReplyListBean>> actionsearchcommentslist(@Query("object_id") String object_id, @Query("page") int page);

    /**
     * 评论删除
     * Action/comments
     *
     * @param object_id 动态ID
     * @return
     */
    @POST("teacher/action/comment/remove")
    Observable<String> deletecomments(@Query("object_id") String object_id);


    /**
     * 回复评论
     * Action/comments
     *
     * @param object_id 动态ID 回复评论 reply传评论的objectid（替换回复关键字）
     * @param content
     * @return
     */
    @POST("teacher/action/reply")
    Observable<String> actionreply(@Query("object_id") String object_id, @Query("content") String content);

    @POST("teacher/action/reply")
    Observable<String> actionreply(@Query("object_id") String object_id, @Query("content") String content, @Query("reply") String reply);

    /**
     * 发送老师动态
     * Action/release
     *
     * @param params 参数：
     *               object_id  三级页面ID
     *               type       三级页面类型GRADE/ACTIVITY/SCHOOL
     *               range_type BY_BABY 一级类型BY_BABY/SCHOOL_BABY/BABY のid
     *               baby       range_type=BY_BABY 时传
     *               grade      range_type=SCHOOL_BABY 时传
     *               content
     *               images
     *               video
     *               music
     *               visibility 可见范围 visibility 10全部可见；20仅载体人；30仅班主任；40仅本人
     * @return
     */
    @FormUrlEncoded
    @POST("teacher/action/release")
    Observable<String> actionrelease(@FieldMap Map<String, Object> params);

    /**
     * 提交分享链接
     * <p>
     * Action/release
     *
     * @param object_id
     * @return
     */
    @POST("teacher/action/share_link")
    Observable<ShareLinkEntity> actionsharelink(@Query("object_id") String object_id);

    /**
     * 我的宝宝列表
     */
    @POST("teacher/baby/list/my")
    Observable<List<MybabylistEntity>> mybabylist();

    /**
     * 宝宝基础码详情
     *
     * @param object_id
     */
    @POST("teacher/baby/detail")
    Observable<BabyDetailEntity> babydetail(@Query("object_id") String object_id);

    /**
     * 宝宝基础码信息
     */
    @POST("teacher/baby/basic")
    Observable<BabyInfoEntity> babyinfo();

    /**
     * 宝宝基础码删除
     *
     * @param object_id
     */
    @POST("teacher/baby/remove")
    Observable<String> babyremove(@Query("object_id") String object_id);

    /**
     * 宝宝基础码详情编辑
     *
     * @param params
     */
    @FormUrlEncoded
    @POST("teacher/baby/editor")
    Observable<String> babyeditor(@FieldMap Map<String, Object> params);

    @POST("teacher/baby/add")
    Observable<String> babyadd(@Query("photo") String photo,
                               @Query("name") String name,
                               @Query("birth") String birth,
                               @Query("relation") String relation,
                               @Query("sex") int sex);

    @POST("teacher/baby/number")
    Observable<BabyNumberEntity> babynumber();

    /**
     * 生成宝宝二维码
     *
     * @param object_id
     */
    @POST("teacher/qrcode/grade")
    Observable<BabyCodeEntity> babyqrcode(@Query("object_id") String object_id);

    /**
     * 家长同意关注
     *
     * @param object_id
     */
    @POST("teacher/user/message/grade_verify/through")
    Observable<String> babyverifyThrough(@Query("object_id") String object_id);

    /**
     * 家长拒绝关注
     *
     * @param object_id
     */
    @POST("teacher/user/message/grade_verify/refused")
    Observable<String> babyverifyRemove(@Query("object_id") String object_id);

    /**
     * 生成分享链接
     *
     * @param object_id
     */
    @POST("teacher/baby/share_link")
    Observable<ShareLinkEntity> babysharelink(@Query("object_id") String object_id);

    /**
     * 邀请老师二维码（类型7位）
     * <p>
     * 老师基础码同级生成
     *
     * @param phone
     * @param object_id
     */
    @POST("teacher/qrcode/teacher")
    Observable<BabyCodeEntity> qrcodeteacher(@Query("phone") String phone, @Query("object_id") String object_id);

    /**
     * 搜索页列表
     * <p>
     * SouceManage接口
     * .
     */
    @POST("teacher/action/search/music")
    Observable<PageListEntity<SearchMusicEntity>> actionsearchmusic(@Query("page") int page, @Query("type_id") String type_id, @Query("collection") Boolean collection, @Query("recommend") Boolean recommend);

    /**
     * 搜索页热门标签
     * <p>
     * SouceManage接口
     * .
     */
    @POST("teacher/action/search/music/type")
    Observable<List<TabPagerEntity>> actionsearchmusictype();

    /**
     * 收藏音乐
     * <p>
     * SouceManage接口
     * .
     */
    @POST("teacher/action/search/music/collection")
    Observable<String> actionsearchmusiccollection(@Query("object_id") String object_id);

    /**
     * 标记未读
     *
     * @return
     */
    @POST("teacher/user/message/unread_count")
    Observable<Integer> messageUnreadcount();

    /**
     * 退出登录
     * 退出登录
     * logout接口
     */
    @POST("teacher/common/loginout")
    Observable<String> commonloginout();

    /**
     * 首页角色判断
     * MainFragment
     */
    @POST("teacher/common/pending")
    Observable<PendingEntity> pending();


    /**
     * 获取腾讯上传key
     * AddActionActivity   ( COSClient cosClient)
     * .
     *
     * @return
     */
    @POST("teacher/common/tencent/key")
    Observable<TenXunUploadParams> commontencentkey();


    /**
     * 获取腾讯视频上传签名
     * MyDynamicActivity
     * .
     *
     * @return
     */
    @POST("teacher/common/tencent/video/sign")
    Observable<String> videokey();

    /**
     * 消息详情
     *
     * @return
     */
    @GET("teacher/account/messageDetail")
    Observable<MessageEntity> messageDetails(@Query("messageId") long messageId);

    /**
     * 消息详情已读
     *
     * @return
     */
    @FormUrlEncoded
    @POST("teacher/account/messageRead")
    Observable<String> messageRead(@Field("messageId") long messageId);

    /**
     * 全部未读数量
     *
     * @return
     */
    @GET("teacher/account/unreadNumber")
    Observable<UnreadEntity> unreadNumber();

    /**
     * 分享信息
     *
     * @return
     */
    @GET("teacher/account/shareInfo")
    Observable<AppShareInfo> shareInfo();

    /**
     * 删除黑名单
     *
     * @param object_id
     * @return
     */
    @POST("teacher/user/blacklist/remove")
    Observable<String> userblacklistremove(@Query("object_id") String object_id);

    /**
     * 黑名单列表
     *
     * @return
     */
    @POST("teacher/user/blacklist")
    Observable<List<BlacklistEntity>> userblacklist();
}
