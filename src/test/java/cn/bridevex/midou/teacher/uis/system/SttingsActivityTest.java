/*
 * Tests of SttingsActivity: the version text, the cache size and clearing it, the update dialog,
 * both agreement pages, and signing out. open and answer are public so that PrivacyActivityTest
 * can reuse them. profileStatus asks the server directly, outside the app, whether a token is
 * still accepted, which lets the sign-out test check the server side as well as the screens.
 */
package cn.bridevex.midou.teacher.uis.system;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.bridevex.midou.teacher.DeviceHost;
import cn.bridevex.midou.teacher.People;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.StandIn;
import cn.bridevex.midou.teacher.uis.activities.babyinfo.MyBabyDetailsActivity;
import cn.bridevex.midou.teacher.uis.activities.password.MLoginActivity;
import cn.bridevex.midou.teacher.uis.activities.user.AdvertisionActivity;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SttingsActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    public static Activity open(DeviceHost host, Activity from, int id, Class<? extends Activity> next) {
        // Runs time before and after the click, then returns the activity of the wanted class that
        // runUntil gives back.
        host.run(600);
        from.findViewById(id).performClick();
        host.run(100);
        return host.runUntil(next);
    }

    /** Taps a button of the latest dialog, which shows this message. */
    public static void answer(String message, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is checked first, so that a different dialog fails here instead of getting a
        // click. idle then runs what the button posts.
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String agreementShown(DeviceHost host, Activity settings, int row) throws Exception {
        Activity page = open(host, settings, row, AdvertisionActivity.class);
        // Waits until the WebView has loaded a URL, then fetches that URL and decodes it as UTF-8.
        // Going back to settings afterwards lets the caller open the next row.
        StandIn.waitFor(() -> shadowOf(page.<android.webkit.WebView>findViewById(R.id.pre_web_view)).getLastLoadedUrl() != null);
        String html = new String(StandIn.fetch(shadowOf(page.<android.webkit.WebView>findViewById(R.id.pre_web_view)).getLastLoadedUrl()), StandardCharsets.UTF_8);
        page.onBackPressed();
        host.runUntil(SttingsActivity.class);
        return html;
    }

    @Test
    public void settingsShowTheVersionClearTheCacheCheckForUpdatesAndOpenBothAgreements() throws Exception {
        People.signIn("tk-seed-teacher", "1");
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache/junk");
        junk.getParentFile().mkdirs();
        // Writes 300 × 1024 = 307200 bytes into the image cache folder, so the cache size is not
        // zero and is shown in KB.
        Files.write(junk.toPath(), new byte[300 * 1024]);
        DeviceHost host = new DeviceHost(false);
        // The settings screen is reached from the baby details screen's iv_stting button, opened
        // for value_1 "1".
        Intent home = new Intent(RuntimeEnvironment.getApplication(), MyBabyDetailsActivity.class).putExtra("value_1", "1");
        Activity settings = open(host, host.start(home, -1), R.id.iv_stting, SttingsActivity.class);
        assertEquals("1.0.0", settings.<TextView>findViewById(R.id.tv_versioncode).getText().toString());
        TextView size = settings.findViewById(R.id.tv_size);
        String before = size.getText().toString();
        assertTrue(before, before.endsWith("KB"));

        settings.findViewById(R.id.rl_clear).performClick();
        answer("确定清除缓存", DialogInterface.BUTTON_POSITIVE);
        StandIn.waitFor(() -> "清除缓存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The positive answer must delete the seeded file and change the size text.
        assertFalse(junk.exists());
        assertNotEquals(before, size.getText().toString());

        host.run(600);
        settings.findViewById(R.id.rl_versioncode).performClick();
        // The update check shows its dialog after a request, so the test waits for a showing
        // dialog whose title contains 2.0.0. Dismissing it keeps it from being taken as the latest
        // dialog later.
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().contains("2.0.0"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        assertTrue(agreementShown(host, settings, R.id.rl_agreement).contains("用户协议"));
        assertTrue(agreementShown(host, settings, R.id.rl_policy).contains("隐私政策"));
    }

    @Test
    public void signingOutRefusesTheOldTokenAndTheNextStartOpensSignIn() throws Exception {
        People.signIn("tk-i11-leaver", "12");
        // Before signing out, the server accepts the token with status 200; afterwards it must
        // answer 401.
        assertEquals(200, profileStatus("tk-i11-leaver"));
        DeviceHost host = new DeviceHost(false);
        Activity settings = host.start(new Intent(RuntimeEnvironment.getApplication(), SttingsActivity.class), -1);
        settings.findViewById(R.id.tv_exit).performClick();
        answer("确定退出登录吗?", DialogInterface.BUTTON_POSITIVE);
        assertNotNull(host.runUntil(MLoginActivity.class));
        assertEquals("已退出,请重新登录", ShadowToast.getTextOfLatestToast());
        // Signing out opens the sign-in screen and finishes the settings screen.
        assertTrue(settings.isFinishing());
        assertEquals(401, profileStatus("tk-i11-leaver"));

        DeviceHost next = new DeviceHost(false);
        // A new host launches the app as on its next start, and it must still land on sign-in, so
        // the signed-out state outlasts the first host.
        next.launch();
        assertNotNull(next.runUntil(MLoginActivity.class));
    }

    /** The envelope status the server answers for this token. */
    private static int profileStatus(String token) throws Exception {
        // getInputStream throws for HTTP error codes. The 401 is therefore read from the status
        // field of the JSON body, not from the response code.
        HttpURLConnection c = (HttpURLConnection) new URL("http://app-server.example/rest/teacher/account/profile").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("token", token);
        try (InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new Gson().fromJson(body, com.google.gson.JsonObject.class).get("status").getAsInt();
        }
    }
}
