/*
 * Gives the app one shared entry point to the backend. A lazily created singleton holds the NetApi
 * from Net and wraps each endpoint in an Observable that subscribes on the io scheduler and
 * delivers on the Android main thread. Uploads are forwarded to three helpers, NetUpload (built
 * with a Qiniu UploadManager), AliUpload and TXUpload, each created once with the same NetApi. The
 * class also serves as the OssSignUrlUtils token provider: it keeps one Alibaba OSS client and
 * rebuilds it when a different endpoint is requested. Endpoint results reach callers only through
 * subscription to the returned Observables.
 */
package cn.bridevex.midou.teacher.nets;

import android.content.Context;
import android.text.TextUtils;

import cn.bridevex.midou.teacher.application.App;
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
import cn.bridevex.midou.teacher.entities.ParentsHomeEntity;
import cn.bridevex.midou.teacher.entities.PendingEntity;
import cn.bridevex.midou.teacher.entities.SchoolInfoEntity;
import cn.bridevex.midou.teacher.entities.SchoolListEntity;
import cn.bridevex.midou.teacher.entities.SearchEntity;
import cn.bridevex.midou.teacher.entities.SearchMusicEntity;
import cn.bridevex.midou.teacher.entities.ShareLinkEntity;
import cn.bridevex.midou.teacher.entities.TabPagerEntity;
import cn.bridevex.midou.teacher.entities.TenXunUploadParams;
import cn.bridevex.midou.teacher.entities.UserEntity;
import cn.bridevex.midou.teacher.entities.UserThacherEntity;
import cn.bridevex.midou.teacher.entities.UserkinsfolkEntity;
import cn.bridevex.midou.teacher.entities.VersionEntity;

import com.alibaba.sdk.android.oss.OSSClient;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.utils.AFUtil;
import com.leo.afbaselibrary.utils.FileUtil;
import com.leo.afbaselibrary.utils.OssSignUrlUtils;
import com.orhanobut.logger.Logger;
import com.qiniu.android.storage.UploadManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Implementing OssClientTokenProvider lets OssSignUrlUtils get its OSSClient from this singleton
 * through getOssClient, so URL signing uses the client cached here.
 */
public class NetService implements OssSignUrlUtils.OssClientTokenProvider {
    /**
     * Set by the first getInstance call and never cleared, so the helpers and OSS client built in
     * the constructor live as long as this instance.
     */
    private static NetService sInstance;

    /**
     * Source of the NetApi; endpoint wrappers read it through getApi on every call instead of
     * keeping their own NetApi field.
     */
    private Net mNet;
    /**
     * Helper for the NetUpload path; it is built with a new UploadManager and handles both the
     * byte-array and the File uploads below.
     */
    private NetUpload netUpload;
    private AliUpload aliUpload;
    private TXUpload txUpload;

    /**
     * Cached client, replaced by getOssClient whenever it is asked for an endpoint other than
     * mOssEndpoint.
     */
    private OSSClient mOssClient;//ali
    /**
     * Endpoint that mOssClient was built for; getOssClient compares against it to decide whether
     * the cached client can be reused.
     */
    private String mOssEndpoint;

    /**
     * Order matters here: mNet must be assigned first, because getApi dereferences it and each
     * upload helper receives the NetApi returned at that moment.
     */
    private NetService() {
        mNet = Net.getInstance();
        netUpload = new NetUpload(getApi(), new UploadManager());
        aliUpload = new AliUpload(getApi());
        // Called for its side effect: the returned client is discarded, but mOssClient and
        // mOssEndpoint are filled before the singleton is handed out.
        getOssClient("oss-cn-shanghai.aliyuncs.com");
        txUpload = new TXUpload(getApi());
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static NetService getInstance() {
        if (sInstance == null) {
            sInstance = new NetService();
        }
        return sInstance;
    }

    /**
     * The NetApi is looked up from Net on every call, so the endpoint wrappers use whatever Net
     * returns at call time.
     */
    private NetApi getApi() {
        return mNet.getApi();
    }

    /**
     * Used by every endpoint wrapper. subscribeOn(io) runs the subscription work, and so the
     * request, on an io worker. observeOn(mainThread) moves emissions, errors and completion onto
     * the Android main thread, so subscribers can update views directly. K keeps the element type
     * of the wrapped Observable.
     */
    private <K> Observable<K> addSchedulers(Observable<K> observable) {
        return  observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     *腾讯云上传
     * @param activity
     * @param file 要上传的文件
     * @param onUploadCompletedListener
     */
    public void txuploadFile(BaseActivity activity, File file, TXUpload.OnUploadCompletedListener onUploadCompletedListener) {
        // Pure delegation: the Activity, file and callback go to TXUpload unchanged, and TXUpload
        // decides how and on which thread the listener is called.
        txUpload.txuploadFile(activity, file, onUploadCompletedListener);
    }

    /**
     * List form of the TXUpload path. The list is handed over as is, so an empty or null list is
     * handled however TXUpload handles it.
     */
    public void txuploadFiles(BaseActivity activity, List<File> files, TXUpload.OnUploadCompletedListener onUploadCompletedListener) {
        txUpload.txuploadFiles(activity, files, onUploadCompletedListener);
    }

    /**
     * 上传,
     *
     * @param activity                  activity
     * @param file                      字节数组
     * @param onUploadCompletedListener
     */
    public void uploadFile(BaseActivity activity, byte[] file, String key, NetUpload.OnUploadCompletedListener onUploadCompletedListener) {
        // Only the byte-array upload takes an explicit key; the File variants leave the key to
        // NetUpload.
        netUpload.uploadFile(activity, file, key, onUploadCompletedListener);
    }

    /**
     * 上传,
     *
     * @param activity                  activity
     * @param file                      路径
     * @param onUploadCompletedListener
     */
    public void uploadFile(BaseActivity activity, File file, NetUpload.OnUploadCompletedListener onUploadCompletedListener) {
        // Shortcut that fixes showDialog to true. It differs from the four-argument overload only
        // in skipping the size log line.
        netUpload.uploadFile(activity, file, onUploadCompletedListener, true);
    }

    /**
     * 上传,
     *
     * @param activity                  activity
     * @param file                      文件
     * @param onUploadCompletedListener
     * @param showDialog                是否显示等待对话框
     */
    public void uploadFile(BaseActivity activity, File file, NetUpload.OnUploadCompletedListener onUploadCompletedListener, boolean showDialog) {
        // File.length() returns 0 for a missing file, so the log shows a zero size and the upload
        // is still attempted. A null file throws here, before NetUpload is reached.
        Logger.i("upload File size:%s", FileUtil.convertFileSize(file.length()));
        netUpload.uploadFile(activity, file, onUploadCompletedListener, showDialog);
    }

    /**
     * 批量上传文件
     *
     * @param activity                  activity
     * @param files                     文件路径集合
     * @param onUploadCompletedListener 监听器
     */
    public void uploadFiles(BaseActivity activity, List<File> files, NetUpload.OnUploadCompletedListener onUploadCompletedListener) {
        // Batch shortcut with the waiting dialog forced on.
        netUpload.uploadFiles(activity, files, onUploadCompletedListener, true);
    }

    /**
     * 批量上传文件
     *
     * @param activity                  activity
     * @param files                     文件路径集合
     * @param onUploadCompletedListener 监听器
     * @param showDialog                是否显示等待对话框
     */
    public void uploadFiles(BaseActivity activity, List<File> files, NetUpload.OnUploadCompletedListener onUploadCompletedListener, boolean showDialog) {
        // Same batch path as the three-argument form, except that the caller's showDialog value is
        // forwarded instead of true.
        netUpload.uploadFiles(activity, files, onUploadCompletedListener, showDialog);
    }

    /**
     * 阿里上传
     *
     * @param activity                  activity
     * @param file                      文件
     * @param onUploadCompletedListener 监听器
     */
    public void uploadFileByAli(BaseActivity activity, File file, AliUpload.OnUploadCompletedListener onUploadCompletedListener) {
        // The AliUpload wrappers expose no showDialog parameter; both always pass true.
        aliUpload.uploadFile(activity, file, onUploadCompletedListener, true);
    }

    /**
     * 批量阿里上传
     *
     * @param activity                  activity
     * @param filelist                  文件
     * @param onUploadCompletedListener 监听器
     */
    public void uploadFilesByAli(BaseActivity activity, List<File> filelist, AliUpload.OnUploadCompletedListener onUploadCompletedListener) {
        // Batch variant of the AliUpload path; the list goes to AliUpload.uploadFiles unchanged.
        aliUpload.uploadFiles(activity, filelist, onUploadCompletedListener, true);
    }

    /**
     * 获取上传后的url地址
     *
     * @param urls 上传后的url
     * @return 拼接之后的返回值
     */
    public String getUploadResultString(List<String> urls) {
        // How the URL list is combined into one string is decided entirely by NetUpload; this
        // wrapper adds nothing.
        return netUpload.getUploadResultString(urls);
    }

    /**
     * Returns one page wrapped in PageListEntity; the page index is passed through without
     * adjustment.
     */
    public Observable<PageListEntity<MessageEntity>> messages(int page) {
        return addSchedulers(getApi().messages(page));
    }

    public Observable<String> messageRead(long id) {
        return addSchedulers(getApi().messageRead(id));
    }

    //绑定推送id
    public Observable<String> bindPushId(String clientId) {
        // The platform argument is the constant ANDROID; only the client id comes from the caller.
        return addSchedulers(getApi().bindPushId(clientId, "ANDROID"));
    }


    //检查版本
    public Observable<VersionEntity> getLatestVersion(Context context) {
        // The installed version code from AFUtil is converted with String.valueOf and sent with
        // the ANDROID platform tag, so the server compares against this build.
        return addSchedulers(getApi().getLatestVersion(String.valueOf(AFUtil.getVersionCode(context)), "ANDROID").doOnNext(new Consumer<VersionEntity>() {
            @Override
            public void accept(VersionEntity versionResultEntity) throws Exception {
            }
        }));
    }

    //获取绑定手机号码的协议
    public Observable<String> richText(int type) {
        return addSchedulers(getApi().richText(type));
    }

    //登录
    public Observable<LoginResultEntity> login(String openid, String unionid, String photo, String nickname, String sex) {
        // The WeChat identity and profile travel in a single login call.
        return addSchedulers(getApi().login(openid, unionid, photo, nickname, sex));
    }

    //审核状态
    public Observable<PendingEntity> pending() {
        return addSchedulers(getApi().pending());
    }

    //注册
    public Observable<LoginResultEntity> register(String type, String mobile, String password, String thirdId, String nick, String avatar, String code, String deviceId, String deviceName) {
        // The nine caller values are forwarded in order, and the literal ANDROID is appended after
        // deviceName as a tenth argument.
        return addSchedulers(getApi().register(type, mobile, password, thirdId, nick, avatar, code, deviceId, deviceName, "ANDROID"));
    }

    //获取验证码
    public Observable<String> getVerifyCode(String mobile, String paraType) {
        return addSchedulers(getApi().getVerifyCode(mobile, paraType));
    }

    /**
     * @param isBind false-解绑, true-绑定
     * @param thirdId
     * @param type
     * @return
     */
    public Observable<String> bindOperate(boolean isBind, String thirdId, String type) {
        // A single endpoint serves both directions: true binds the third-party account and false unbinds it.
        return addSchedulers(getApi().bindOperate(isBind, thirdId, type));
    }

    //意见反馈
    public Observable<String> feedback(String content, String imgUrl) {
        return addSchedulers(getApi().feedback(content, imgUrl));
    }

    //新建公告
    public Observable<String> noticecreate(String gradeId,String title,String content,String images){
        // title, content and images are passed through as strings without checks.
        return addSchedulers(getApi().noticecreate(gradeId, title, content, images));
    }

    public Observable<UserEntity> profile() {
        return addSchedulers(getApi().profile());
    }

    /**
     * Acts as a one-value cache hook. A non-null info is re-emitted through Observable.just
     * without any request, while null triggers getApi().shareInfo(). Both paths go through
     * addSchedulers, so even the passed-in value is delivered on the main thread rather than
     * during subscribe.
     */
    public Observable<AppShareInfo> shareInfo(AppShareInfo info) {
        return addSchedulers(
                info != null ? Observable.just(info) : getApi().shareInfo()
        );
    }

    public Observable<UserEntity> modifyProfile(String nick, String avatar) {
        return addSchedulers(getApi().modifyProfile(nick, avatar));
    }

    public Observable<String> changePassword(String oldPassword, String newPassword) {
        return addSchedulers(getApi().changePassword(oldPassword, newPassword));
    }

    public Observable<String> resetPassword(String accountName, String code, String newPassword) {
        return addSchedulers(getApi().resetPassword(accountName, code, newPassword));
    }

    public Observable<String> bindMobile(String mobile, String code, String token) {
        return addSchedulers(getApi().bindMobile(mobile, code, token));
    }

    /**
     * This and commonloginout further down call two different NetApi methods; each only wraps its
     * own server call.
     */
    public Observable<String> logout() {
        return addSchedulers(getApi().logout());
    }

    /**
     * Starts a signing attempt for one fixed OSS object through OssSignUrlUtils and returns
     * nothing. The signed URL and any failure stay inside OssSignUrlUtils; the warning log only
     * marks the attempt.
     */
    public void tryUrlSignInfo(Context context) {
        Logger.w("\toss token try!");
        //通过sdk接口获取url的签名
        OssSignUrlUtils.getInstance().signOssUrl(context,
                "https://files.example/VipPrivileges/vip_sign_20190625.png");
    }

    /**
     * Called from the constructor and, through OssClientTokenProvider, by OssSignUrlUtils.
     * Example: a first call with endpoint A builds a client, a second call with A returns that
     * same client, and a call with B builds a new one and records B.
     */
    @Override
    public OSSClient getOssClient(String endpoint) {
        // TextUtils.equals treats two nulls as equal and null versus non-null as different, so a
        // null endpoint is cached like any other value.
        if (mOssClient == null || !TextUtils.equals(endpoint, mOssEndpoint)) {
            // A new credentials provider is created for each client, so a rebuilt client never
            // gets the previous client's provider object.
            CustomOssAuthCredentialsProvider ossAuthCredentialsProvider = new CustomOssAuthCredentialsProvider();
            // The endpoint is recorded before the client is built. If the OSSClient constructor
            // throws, mOssEndpoint already holds the new endpoint while mOssClient still holds the
            // old client.
            mOssEndpoint = endpoint;
            // Uses the application context from App rather than a caller's Activity, so the
            // long-lived client holds no Activity reference.
            mOssClient = new OSSClient(App.getContext(), endpoint, ossAuthCredentialsProvider);
            // The token update runs only after the provider has been attached to the new client.
            ossAuthCredentialsProvider.updateCachedToken();
        }
        return mOssClient;
    }


    //腾讯视频上传获取
    public Observable<TenXunUploadParams> commontencentkey() {
        return addSchedulers(getApi().commontencentkey());
    }

    public Observable<AdvertisionEntity> advertising() {
        return addSchedulers(getApi().advertising());
    }

    public Observable<BabyInfoEntity> babyinfo() {
        return addSchedulers(getApi().babyinfo());
    }

    //与宝宝关系
    public Observable<List<BetweenEntity>> relation() {
        // This, servicelist and positionlist all emit List<BetweenEntity> in one emission, with no
        // paging.
        return addSchedulers(getApi().relation());
    }

    //我的家庭-家庭服务
    public Observable<List<BetweenEntity>> servicelist() {
        return addSchedulers(getApi().servicelist());
    }

    //获取与我宝宝关系对应头像
    public Observable<List<BetweenEntity>> positionlist(int type) {
        // type is forwarded as an int; its allowed values are fixed by the server, not checked
        // here.
        return addSchedulers(getApi().positionlist(type));
    }

    //添加宝宝
    public Observable<String> babyadd(String photo, String name, String birth, String relation, int sex) {
        return addSchedulers(getApi().babyadd(photo, name, birth, relation, sex));
    }

    //编辑宝宝信息
    public Observable<String> babyeditor(Map<String, Object> paramsMap) {
        // The map is sent as given. Keys and value types are chosen by the caller and NetApi and
        // are not checked here.
        return addSchedulers(getApi().babyeditor(paramsMap));
    }

    //删除宝宝
    public Observable<String> babyremove(String id) {
        return addSchedulers(getApi().babyremove(id));
    }

    //宝宝加入家庭
    public Observable<ObjectIdEntity> relationadd(String name) {
        return addSchedulers(getApi().relationadd(name));
    }

    //动态列表(首页, 可切班级)
    public Observable<PageListEntity<DynamicEntity>> actionactionlist(String classId, int pageNum, String type) {
        // Class-based feed: it is filtered by classId and type. The two-argument overload
        // below filters by babyId instead.
        return addSchedulers(getApi().actionactionlist(classId, pageNum, type));
    }

    //首页动态切换宝宝调用
    public Observable<PageListEntity<DynamicEntity>> actionactionlist(int pageNum, String babyId) {
        // Overloads are chosen by argument types: (int, String) lands here and (String, int,
        // String) goes to the class feed above. Note that the page number comes first in this one.
        return addSchedulers(getApi().actionactionlist(pageNum, babyId));
    }

    //评论列表(点击留言时)
    public Observable<PageListEntity<DynamicEntity.ReplyListBean>> actioncommentslist(String actionId, int pageNum) {
        // Comments come back in pages of DynamicEntity.ReplyListBean, the same nested type that
        // the feed items use.
        return addSchedulers(getApi().actioncommentslist(actionId, pageNum));
    }

    //搜索
    public Observable<SearchEntity> commonsearch(String keyword, int page) {
        return addSchedulers(getApi().commonsearch(keyword, page));
    }

    //搜索状态下,点击留言时
    public Observable<PageListEntity<SearchEntity.ActionListBean.ReplyListBean>> actionsearchcommentslist(String actionId, int pageNum) {
        // Same paging shape as actioncommentslist, but typed for search results, so each page
        // deserializes into the reply bean nested in SearchEntity.
        return addSchedulers(getApi().actionsearchcommentslist(actionId, pageNum));
    }

    //点赞
    public Observable<String> actionpraise(String actionId) {
        return addSchedulers(getApi().actionpraise(actionId));
    }

    //用户动态不看他
    public Observable<String> actionblacklist(String userId) {
        return addSchedulers(getApi().actionblacklist(userId));
    }

    //用户动态删除
    public Observable<String> actionremove(String actionId) {
        return addSchedulers(getApi().actionremove(actionId));
    }

    //删除给宝宝的评论信息
    public Observable<String> deletecomments(String commentId) {
        return addSchedulers(getApi().deletecomments(commentId));
    }

    //动态可视范围设置
    public Observable<String> actionvisiblemethod(String actionId, String visiblemethod) {
        // The visibility setting travels as a free string; which values are accepted is decided by
        // the server.
        return addSchedulers(getApi().actionvisiblemethod(actionId, visiblemethod));
    }

    //宝宝列表
    public Observable<List<BabyEntity>> babylist() {
        return addSchedulers(getApi().babylist());
    }

    //宝宝详情(可获取家庭成员)
    public Observable<BabyDetailEntity> babydetail(String babyId) {
        return addSchedulers(getApi().babydetail(babyId));
    }

    //家长主页(获取宝宝基本信息,
    public Observable<ParentsHomeEntity> parentshome(String babyId) {
        return addSchedulers(getApi().parentshome(babyId));
    }

    //我的二维码(宝宝二维码,老师邀请二维码)
    //宝妈宝爸二维码
    public Observable<BabyCodeEntity> babyqrcode(String babyId) {
        return addSchedulers(getApi().babyqrcode(babyId));
    }

    /**
     * Both values are forwarded unchanged: the invited phone and the class id.
     */
    public Observable<BabyCodeEntity> qrcodeteacher(String phone, String gradeId) {
        return addSchedulers(getApi().qrcodeteacher(phone, gradeId));
    }

    //发布动态
    public Observable<String> actionrelease(Map<String, Object> paramsMap) {
        // Like the other Map-based calls, the published content is whatever entries the caller put
        // in paramsMap.
        return addSchedulers(getApi().actionrelease(paramsMap));
    }

    //选择音乐库页面分类
    public Observable<List<TabPagerEntity>> actionsearchmusictype() {
        return addSchedulers(getApi().actionsearchmusictype());
    }

    //音乐列表
    public Observable<PageListEntity<SearchMusicEntity>> actionsearchmusic(int page, String typeId, Boolean collection, Boolean recommend) {
        // collection and recommend are boxed Booleans, so null can be passed and is forwarded
        // unchanged.
        return addSchedulers(getApi().actionsearchmusic(page, typeId, collection, recommend));
    }

    //我的家庭(成员列表)
    public Observable<UserkinsfolkEntity> userkinsfolk() {
        return addSchedulers(getApi().userkinsfolk());
    }

    //家人关系变更
    public Observable<String> userkinsfolkremove(String familyId) {
        return addSchedulers(getApi().userkinsfolkremove(familyId));
    }

    //我的老师列表
    public Observable<UserThacherEntity> userteacher() {
        return addSchedulers(getApi().userteacher());
    }

    //黑名单列表
    public Observable<List<BlacklistEntity>> userblacklist() {
        return addSchedulers(getApi().userblacklist());
    }

    //黑名单移除家庭
    public Observable<String> userblacklistremove(String userId) {
        return addSchedulers(getApi().userblacklistremove(userId));
    }

    //退出登录
    public Observable<String> commonloginout() {
        return addSchedulers(getApi().commonloginout());
    }

    //家庭背景设置
    public Observable<String> parentsbgimg(String imageUrl) {
        return addSchedulers(getApi().parentsbgimg(imageUrl));
    }

    //修改宝宝基本信息
    public Observable<String> parentsinfomodify(Map<String, Object> paramsMap) {
        // Map-based like babyeditor; both the keys and the values come from the caller.
        return addSchedulers(getApi().parentsinfomodify(paramsMap));
    }

    //家庭添加标记
    public Observable<String> parentstagadd(String babyId, String tagname) {
        return addSchedulers(getApi().parentstagadd(babyId, tagname));
    }

    //对动态回复
    public Observable<String> actionreply(String actionId, String content) {
        return addSchedulers(getApi().actionreply(actionId, content));
    }

    //对动态评论的留言进行回复
    public Observable<String> actionreply(String actionId, String content, String toCommentId) {
        // Adding toCommentId turns a reply to the post into a reply to an existing comment; the
        // two-argument overload leaves that argument out entirely.
        return addSchedulers(getApi().actionreply(actionId, content, toCommentId));
    }

    //家人和老师通过关系申请
    public Observable<String> userkinsfolkchange(String objectId, String relationId) {
        return addSchedulers(getApi().userkinsfolkchange(objectId, relationId));
    }

    //音乐收藏
    public Observable<String> actionsearchmusiccollection(String musicId) {
        return addSchedulers(getApi().actionsearchmusiccollection(musicId));
    }

    //动态分享
    public Observable<ShareLinkEntity> actionsharelink(String actionId) {
        return addSchedulers(getApi().actionsharelink(actionId));
    }

    //宝宝相关的分享
    public Observable<ShareLinkEntity> babysharelink(String babyId) {
        return addSchedulers(getApi().babysharelink(babyId));
    }

    //视频Key
    public Observable<String> videokey() {
        return addSchedulers(getApi().videokey());
    }

    //宝宝个数
    public Observable<BabyNumberEntity> babynumber() {
        return addSchedulers(getApi().babynumber());
    }

    //举报
    public Observable<String> actionreport(String actionId) {
        return addSchedulers(getApi().actionreport(actionId));
    }

    //获取客户图标
    public Observable<String> phtotimg() {
        return addSchedulers(getApi().phtotimg());
    }

    //绑定关系列表
    public Observable<List<MybabylistEntity>> mybabylist() {
        return addSchedulers(getApi().mybabylist());
    }

    //添加宝宝关系
    public Observable<AttentionConfirmEntity> attentionconfirm(String babyId) {
        return addSchedulers(getApi().attentionconfirm(babyId));
    }

    // 宝宝身份验证通过
    public Observable<String> babyverifyThrough(String nannyId) {
        return addSchedulers(getApi().babyverifyThrough(nannyId));
    }

    //宝宝身份验证移除
    public Observable<String> babyverifyRemove(String nannyId) {
        return addSchedulers(getApi().babyverifyRemove(nannyId));
    }

    //消息未读个数
    public Observable<Integer> messageUnreadcount() {
        // The count is emitted as an Integer on the main thread, so a subscriber can show it in
        // the UI directly.
        return addSchedulers(getApi().messageUnreadcount());
    }

    //创建学校
    public Observable<String> schoolcreate(Map<String, Object> paramsMap) {
        // School creation takes a caller-built map, like gradecreate and schoolmodifyinfo below.
        return addSchedulers(getApi().schoolcreate(paramsMap));
    }

    //创建班级
    public Observable<String> gradecreate(Map<String, Object> paramsMap) {
        return addSchedulers(getApi().gradecreate(paramsMap));
    }

    //班级通知列表
    public Observable<PageListEntity<GradenoticeEntity>> gradenotice_list(String gradeId, int pageNum) {
        // The grade list calls here share the (gradeId, pageNum) shape and return PageListEntity
        // pages, while the matching remove calls take only the id of the item to remove.
        return addSchedulers(getApi().gradenotice_list(gradeId, pageNum));
    }

    //班级通知删除
    public Observable<String> gradenotice_remove(String noticeId) {
        return addSchedulers(getApi().gradenotice_remove(noticeId));
    }

    //班级宝宝列表
    public Observable<PageListEntity<GradeBabyEntity>> gradebaby_list(String gradeId, int pageNum) {
        return addSchedulers(getApi().gradebaby_list(gradeId, pageNum));
    }

    //班级宝宝删除
    public Observable<String> gradebaby_remove(String babyId) {
        return addSchedulers(getApi().gradebaby_remove(babyId));
    }

    //班级家长列表
    public Observable<PageListEntity<GradeParentEntity>> gradeparent(String gradeId, int pageNum) {
        return addSchedulers(getApi().gradeparent(gradeId, pageNum));
    }

    //班级家长移除
    public Observable<String> gradeparent_remove(String parentId) {
        return addSchedulers(getApi().gradeparent_remove(parentId));
    }

    //班级老师列表
    public Observable<PageListEntity<GradeTeacherEntity>> gradeteacher(String gradeId, int pageNum) {
        return addSchedulers(getApi().gradeteacher(gradeId, pageNum));
    }

    //班级老师移除
    public Observable<String> gradeteacher_remove(String teacherId) {
        return addSchedulers(getApi().gradeteacher_remove(teacherId));
    }

    //班级详情
    public Observable<GradeInfoEntity> gradeinfo(String gradeId) {
        return addSchedulers(getApi().gradeinfo(gradeId));
    }

    //老师实名认证
    public Observable<String> authentication(String schoolId, String license) {
        // The school id and license string are forwarded unchanged; the result of the check is
        // read later through authenticationstate.
        return addSchedulers(getApi().authentication(schoolId, license));
    }

    //老师可以发布动态的宝宝列表
    public Observable<List<GradeBabyListEntity>> actiongradebaby_list(String gradeId) {
        // Unlike the paged gradebaby_list, this returns the class's babies as one List in a single
        // emission.
        return addSchedulers(getApi().actiongradebaby_list(gradeId));
    }

    //老师实名（认证结果）
    public Observable<AuthenticationStateEntity> authenticationstate(String schoolId) {
        // The state query takes a schoolId and passes it through unchanged.
        return addSchedulers(getApi().authenticationstate(schoolId));
    }

    //学校详情(id)
    public Observable<SchoolInfoEntity> schoolinfo(String schoolId) {
        return addSchedulers(getApi().schoolinfo(schoolId));
    }

    //动态详情(id)
    public Observable<DynamicEntity> dynamiceetial(String actionId) {
        // Fetches a single DynamicEntity by action id, the same type used for each item in the
        // paged feeds above.
        return addSchedulers(getApi().dynamiceetial(actionId));
    }

    //班级通知详情
    public Observable<NoticeDetailEntity> noticedetail(String noticeId) {
        return addSchedulers(getApi().noticedetail(noticeId));
    }

    //班级通知设置已读
    public Observable<String> noticeread(String noticeId) {
        // Marks a notice as read on the server; the local notice list is not updated by this call.
        return addSchedulers(getApi().noticeread(noticeId));
    }

    //学校列表
    public Observable<List<SchoolListEntity>> schoollist() {
        // The whole school list arrives in one emission with no page parameter.
        return addSchedulers(getApi().schoollist());
    }

    //修改学校背景图
    public Observable<String> modifybg(String schoolId, String cover) {
        // cover is sent as a plain string alongside the school id, so the image is expected to be
        // uploaded beforehand through one of the upload helpers.
        return addSchedulers(getApi().modifybg(schoolId, cover));
    }

    //学校移除
    public Observable<String> schoolremove(String schoolId) {
        return addSchedulers(getApi().schoolremove(schoolId));
    }

    //修改学校信息
    public Observable<String> schoolmodifyinfo(Map<String, Object> paramsMap) {
        return addSchedulers(getApi().schoolmodifyinfo(paramsMap));
    }

    //创建职位
    public Observable<ObjectIdEntity> positioncreate(String tagname) {
        // Unlike most create calls here, which return String, this one returns an ObjectIdEntity
        // for the new position.
        return addSchedulers(getApi().positioncreate(tagname));
    }
}
