/*
 * Tests the app's network layer against the server that StandIn.start() brings up before each
 * test. It covers the advertising call, a sign-in followed by the pending-steps call, a call
 * refused for an unknown token, and a picture upload whose stored bytes are fetched back. Every
 * Observable call goes through result(), which subscribes a CustomApiCallback and blocks in
 * StandIn.waitFor until the value or the ApiException arrives, then rethrows the exception so a
 * test can catch it. Tests that need a signed-in user first save the returned token and user bean
 * into DataSharedPreferences, because the later calls in the same test depend on that saved
 * sign-in.
 */
package cn.bridevex.midou.teacher.nets;

import android.os.Bundle;

import cn.bridevex.midou.teacher.StandIn;
import cn.bridevex.midou.teacher.data.DataSharedPreferences;
import cn.bridevex.midou.teacher.entities.AdvertisionEntity;
import cn.bridevex.midou.teacher.entities.LoginResultEntity;
import cn.bridevex.midou.teacher.entities.PendingEntity;

import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class NetLayerTest {

    /**
     * Minimal BaseActivity passed as the activity argument to txuploadFile; it shows a platform
     * list-row layout and its init does nothing.
     */
    public static class Host extends BaseActivity {
        @Override
        public int getContentViewId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void init(Bundle savedInstanceState) {
        }
    }

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    /**
     * Both outcomes go into one AtomicReference<Object>, so the waiting thread sees whichever
     * callback ran first. The wait ends on the first non-null value, so later emissions are not
     * awaited. A call that only ever emits null would keep the wait going until StandIn.waitFor
     * gives up.
     */
    private static <T> T result(Observable<T> call) throws Exception {
        final AtomicReference<Object> got = new AtomicReference<>();
        call.subscribe(new CustomApiCallback<T>() {
            @Override
            protected void onResultError(ApiException ex) {
                got.set(ex);
            }

            @Override
            public void onNext(T t) {
                got.set(t);
            }
        });
        StandIn.waitFor(() -> got.get() != null);
        if (got.get() instanceof ApiException) {
            throw (ApiException) got.get();
        }
        @SuppressWarnings("unchecked") T t = (T) got.get();
        return t;
    }

    @Test
    public void advertisingReturnsTheSeededAd() throws Exception {
        AdvertisionEntity ad = result(NetService.getInstance().advertising());
        assertEquals("http://app-server.example/files/ad.png", ad.getPicture());
        assertEquals("http://app-server.example/h5/ad.html", ad.getWeb());
    }

    @Test
    public void newWechatIdentityLogsInAndHasNothingPending() throws Exception {
        LoginResultEntity user = result(NetService.getInstance().login("wx-net-test", "wx-net-test-union", "", "网测", "1"));
        assertNotNull(user.getToken());
        DataSharedPreferences.saveToken(user.getToken());
        DataSharedPreferences.saveUserBean(user);
        assertEquals(user.getToken(), DataSharedPreferences.getToken());
        assertEquals(user.getObject_id(), DataSharedPreferences.getUserBean().getObject_id());

        PendingEntity pending = result(NetService.getInstance().pending());
        assertFalse(pending.isHas_bind_phone());
        assertFalse(pending.isHas_school());
        assertFalse(pending.isHas_grade());
    }

    @Test
    public void aRefusedCallReachesOnResultErrorWithTheServersMessage() throws Exception {
        // The server refuses pending() for a token it does not know, and the refusal must reach
        // onResultError as an ApiException carrying the server's display message.
        DataSharedPreferences.saveToken("no-such-token");
        try {
            result(NetService.getInstance().pending());
            throw new AssertionError("expected an error");
        } catch (ApiException ex) {
            assertEquals("登录已过期，请重新登录", ex.getDisplayMessage());
        }
    }

    @Test
    public void aPictureUploadedThroughTxUploadComesBackByteForByte() throws Exception {
        LoginResultEntity user = result(NetService.getInstance().login("wx-upload-test", "u", "", "传图", "2"));
        DataSharedPreferences.saveToken(user.getToken());
        DataSharedPreferences.saveUserBean(user);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        File picture = File.createTempFile("pic", ".jpg");
        // Each byte is i*7 cast to a byte. For example, index 40 gives 280, which is stored as 24.
        // The payload therefore varies along its length, so the byte-for-byte comparison at the
        // end can catch shifted or truncated data.
        byte[] bytes = new byte[3000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 7);
        }
        Files.write(picture.toPath(), bytes);

        final AtomicReference<List<String>> keys = new AtomicReference<>();
        NetService.getInstance().txuploadFile(host, picture, new TXUpload.OnUploadCompletedListener() {
            @Override
            public void uploadSuccess(List<String> images) {
                keys.set(images);
            }

            @Override
            public void uploadFailed(ApiException ex) {
                throw new AssertionError(ex.getDisplayMessage());
            }
        });
        // Upload completion arrives on the listener rather than on an Observable, so it is awaited
        // separately. The first returned key is then sent to parentsbgimg, and the URL that call
        // returns is fetched and compared with the written bytes.
        StandIn.waitFor(() -> keys.get() != null);
        String url = result(NetService.getInstance().parentsbgimg(keys.get().get(0)));
        assertArrayEquals(bytes, StandIn.fetch(url));
    }
}
