/*
 * Persists login, upload-credential, advertisement and miscellaneous values in the app's default
 * SharedPreferences, reached through the App singleton's context. Object values are stored as Gson
 * JSON strings and rebuilt on read. A missing key reads as an empty string, which Gson turns into
 * null. Every write uses apply, so the in-memory value changes at once and the disk write happens
 * later. Saving user data also clears AppContent, and clearLoginInfo resets the token, Net and the
 * user string together.
 */
package cn.bridevex.midou.teacher.data;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.bridevex.midou.teacher.application.App;
import cn.bridevex.midou.teacher.application.AppContent;
import cn.bridevex.midou.teacher.entities.AdvertisionEntity;
import cn.bridevex.midou.teacher.entities.LoginResultEntity;
import cn.bridevex.midou.teacher.entities.OssUploadParams;
import cn.bridevex.midou.teacher.nets.Net;

import com.google.gson.Gson;

public class DataSharedPreferences {

    private final static String STS_INFO = "STS_INFO";
    private final static String USER_INFO = "USER_INFO";
    private final static String USER_TOKEN = "USER_TOKEN";
    private final static String LOGIN_NAME = "LOGIN_NAME";
    private final static String JPUSH_ID = "JPUSH_ID";

    public final static String ADVERTION = "ADVERTION";

    /**
     * Looked up on every call rather than cached, so App.getInstance must already return an
     * instance before any method here runs.
     */
    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(App.getInstance().getApplicationContext());
    }

    public static void saveUserString(String userString) {
        getPreferences().edit().putString(USER_INFO, userString).apply();
        // Runs after every user save, including the blank one from clearLoginInfo, so AppContent
        // is cleared whenever the stored user string changes.
        AppContent.getInstance().clear();
    }

    private static String getUserString() {
        return getPreferences().getString(USER_INFO, "");
    }

    public static void saveUserBean(LoginResultEntity userBean) {
        saveUserString(new Gson().toJson(userBean));
    }

    public static LoginResultEntity getUserBean() {
        // When no user is stored, Gson returns null for the empty string, so callers must handle a
        // null entity.
        return new Gson().fromJson(getUserString(),LoginResultEntity.class);
    }

    /**
     * Takes raw JSON, so a malformed string makes getStsInfo throw when Gson parses it.
     */
    public static void saveStsInfoString(String stsInfoString){
        getPreferences().edit().putString(STS_INFO,stsInfoString).apply();
    }

    private static String getStsInfoString(){
        return getPreferences().getString(STS_INFO, "");
    }

    public static void saveStsInfo(OssUploadParams ossUploadParams){
        saveStsInfoString(new Gson().toJson(ossUploadParams));
    }

    public static OssUploadParams getStsInfo() {
        // Returns null until saveStsInfo or saveStsInfoString has stored a value.
        return new Gson().fromJson(getStsInfoString(),OssUploadParams.class);
    }

    public static void saveToken(String token){
        getPreferences().edit().putString(USER_TOKEN,token).apply();
    }

    public static String getToken() {
        return getPreferences().getString(USER_TOKEN,"");
    }

    public static void saveLoginName(String loginName) {
        getPreferences().edit().putString(LOGIN_NAME,loginName).apply();
    }

    public static String getLoginName() {
        return getPreferences().getString(LOGIN_NAME,"");
    }

    /**
     * The generic setters share one preferences file with the fixed keys above, so passing a key
     * such as "USER_TOKEN" overwrites the token.
     */
    public static void saveString(String key, String value) {
        getPreferences().edit().putString(key,value).apply();
    }

    public static String getString(String key) {
        return getPreferences().getString(key,"");
    }

    public static void saveInt(String key, int value) {
        getPreferences().edit().putInt(key,value).apply();
    }

    /**
     * An absent key reads as 0, which callers cannot tell apart from a stored 0.
     */
    public static int getInt(String key) {
        return getPreferences().getInt(key,0);
    }

    public static void saveBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key,value).apply();
    }

    public static boolean getBoolean(String key,boolean defaultValue) {
        return getPreferences().getBoolean(key,defaultValue);
    }

    public static void saveLong(String key, long value) {
        getPreferences().edit().putLong(key,value).apply();
    }

    public static long getLong(String key,long defaultValue) {
        return getPreferences().getLong(key,defaultValue);
    }

    public static void setJPushId(String jpushId) {
        getPreferences().edit().putString(JPUSH_ID, jpushId).apply();
    }

    public static String getJPushId() {
        return getPreferences().getString(JPUSH_ID, "");
    }

    public static void clearLoginInfo() {
        // The token is blanked first, then the network and app caches are cleared, and then the
        // user string is emptied. saveUserString clears AppContent a second time.
        saveToken("");
        Net.getInstance().clear();
        AppContent.getInstance().clear();
        saveUserString("");
    }


    public static AdvertisionEntity getAdvertision() {
        // ADVERTION is public, so other code can read this raw JSON directly. A missing entry is
        // an empty string, for which Gson returns null.
        final String json = getPreferences().getString(ADVERTION, "");
        return new Gson().fromJson(json,AdvertisionEntity.class);
    }

    public static void saveAdvertision(AdvertisionEntity advertisionEntity) {

        // Stores the whole entity as JSON. Passing null writes the text "null", which
        // getAdvertision reads back as null.
        getPreferences().edit().putString(ADVERTION,new Gson().toJson(advertisionEntity)).apply();
    }






}
