/*
 * Configures the shared BaseNet client for NetApi. It supplies the application context, the login
 * token and device ID from local storage, the NetApi base and custom URLs, the bundled net.cer
 * certificate name and a requirement for HTTPS.
 */
package cn.bridevex.midou.teacher.nets;

import android.content.Context;

import cn.bridevex.midou.teacher.application.App;
import cn.bridevex.midou.teacher.data.DataSharedPreferences;
import cn.bridevex.midou.teacher.utils.DeviceIdCreate;

import com.leo.afbaselibrary.nets.BaseNet;
import com.leo.afbaselibrary.nets.crypt.RSAEncrypt;
import com.leo.afbaselibrary.utils.JniProvider;

import java.io.IOException;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class Net extends BaseNet<NetApi> {

    /**
     * Created lazily by getInstance; with the constructor private, it is the only instance
     * getInstance hands out.
     */
    private static Net mNet;

    @Override
    protected Context getContext() {
        return App.getInstance().getApplicationContext();
    }

    private Set<String> encryptExcept;

    @Override
    protected Request dealRequest(Request request) throws IOException {
        request.url().newBuilder().build();
        return request;
    }

    private HttpUrl.Builder dealNewHttpUrlBuild(HttpUrl url) {
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder()
                .scheme(url.scheme())
                .encodedUsername(url.encodedUsername())
                .encodedPassword(url.encodedPassword())
                .host(url.host())
                .port(url.port())
                .encodedFragment(url.encodedFragment());
        for (String encodedPathSegment : url.encodedPathSegments()) {
            urlBuilder.addEncodedPathSegment(encodedPathSegment);
        }
        return urlBuilder;
    }

    private Net() {
    }

    public static Net getInstance() {
        // The RSA keys are set up only when the instance is first created, from three parameters
        // read through JniProvider, before that instance is returned.
        if (mNet == null) {
            mNet = new Net();
            RSAEncrypt.init(JniProvider.getParam(App.getContext(), 1),
                    JniProvider.getParam(App.getContext(), 2),
                    JniProvider.getParam(App.getContext(), 3));
        }
        return mNet;
    }

    /**
     * Returns file names only; loading the certificate is left to BaseNet.
     */
    @Override
    protected String[] getCertificateNames() {
        return new String[]{"net.cer"};
    }

    @Override
    public String getToken() {
        return DataSharedPreferences.getToken();
    }

    @Override
    public String getDeviceId() {
        return DeviceIdCreate.getSoleID();
    }

    @Override
    protected String getBaseUrl() {
        return NetApi.baseUrl;
    }

    @Override
    protected String getCustomUrl() {
        return NetApi.rapUrl;
    }

    /**
     * Always true, so BaseNet is told that HTTPS is required.
     */
    @Override
    protected boolean isNeedHttps() {
        return true;
    }

}
