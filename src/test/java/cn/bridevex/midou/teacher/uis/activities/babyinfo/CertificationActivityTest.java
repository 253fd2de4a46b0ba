/*
 * Robolectric tests drive the certification screen through a DeviceHost and check what the server
 * ends up holding. One test reaches the screen from the main screen's school list and checks that
 * a refused application shows its reason text with the submit button disabled. The other creates a
 * school through the API and opens the screen directly. It then writes a PNG where the gallery
 * picker lists it, picks it, previews it and submits, and checks the school row's state, the
 * uploaded bytes and how a reopened screen looks. setUp runs before every test, so each test
 * starts with StandIn started, a fresh host and a signed-in user.
 */
package cn.bridevex.midou.teacher.uis.activities.babyinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.bridevex.midou.teacher.DeviceHost;
import cn.bridevex.midou.teacher.People;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.StandIn;
import cn.bridevex.midou.teacher.nets.Net;
import cn.bridevex.midou.teacher.uis.activities.MainActivity;
import cn.bridevex.midou.teacher.uis.fragments.PictureViewActivity;
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {

    private DeviceHost host;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        host = new DeviceHost(false);
        People.signIn("tk-seed-teacher", "1");
    }

    /**
     * Starts CertificationActivity with the school id in extra "value_1" and runs the host for
     * 1000 ms so the first load can finish; the returned activity is what the tests treat as the
     * screen now in front.
     */
    private Activity open(String schoolId) {
        host.start(new Intent(RuntimeEnvironment.getApplication(), CertificationActivity.class).putExtra("value_1", schoolId), -1);
        return host.run(1000);
    }

    /**
     * Runs 600 ms before clicking so pending loads settle first, then 500 ms after; the returned
     * activity lets callers check whether the click opened a new screen.
     */
    private Activity tap(Activity activity, int id) {
        host.run(600);
        activity.findViewById(id).performClick();
        return host.run(500);
    }

    @Test
    public void theClassTabsMarkShowsARefusalWithItsReason() {
        MainActivity main = (MainActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), -1);
        host.run(600);
        main.findViewById(R.id.home_baby).performClick();
        host.run(1000);
        RecyclerView schools = main.findViewById(R.id.rv_mybaby);
        host.run(600);
        // The assertions that follow require the school in the first row of the list to be in the
        // refused state.
        schools.getChildAt(0).findViewById(R.id.tv_certification).performClick();
        Activity shown = host.run(1000);
        assertTrue(shown instanceof CertificationActivity);
        assertTrue(shown.findViewById(R.id.ll3).isShown());
        assertEquals("营业执照照片不清晰，请重新上传", ((TextView) shown.findViewById(R.id.tv_why)).getText().toString());
        assertFalse(shown.findViewById(R.id.music_complete).isEnabled());
    }

    @Test
    public void aPickedLicenceIsPreviewedUploadedAndThenWaits() throws Exception {
        // A freshly created school has no certification yet, which is why ll4 is the section shown
        // on opening.
        String school = Net.getInstance().getApi().schoolcreate(Collections.singletonMap("name", "认证测试幼儿园")).blockingFirst();
        Activity screen = open(school);
        assertTrue(screen.findViewById(R.id.ll4).isShown());
        tap(screen, R.id.music_complete);
        // Submitting with no picture chosen must only raise this toast and keep the screen open.
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        // A 40x30 PNG goes into the public Pictures directory so the gallery picker lists it; the
        // school id in the name makes each run's file distinct.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File licence = new File(dir, "licence-" + school + ".png");
        try (FileOutputStream out = new FileOutputStream(licence)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity gallery = tap(screen, R.id.iv_notcertification);
        assertTrue(gallery instanceof MediaActivity);
        ListView list = People.find(People.root(gallery), ListView.class).get(0);
        // Items are compared with the file's path string, and every matching position is clicked.
        for (int i = 0; i < list.getCount(); i++) {
            if (licence.getPath().equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
            }
        }
        // The picker's first Button confirms the selection, which hands the file back to the
        // certification screen.
        People.find(People.root(gallery), Button.class).get(0).performClick();
        assertTrue(host.run(500) == screen);
        assertTrue(screen.findViewById(R.id.ll_certification).isShown());
        Activity preview = tap(screen, R.id.iv_img);
        assertTrue(preview instanceof PictureViewActivity);
        preview.finish();
        host.run(300);

        tap(screen, R.id.music_complete);
        // The upload and submit are asynchronous, so the test waits for the success toast instead
        // of a fixed delay.
        StandIn.waitFor(() -> "已提交验证信息".equals(ShadowToast.getTextOfLatestToast()));
        host.run(300);
        assertTrue(screen.isFinishing());
        // The server row must move to WAIT_FOR, and its license field holds a path that is joined
        // to the storage host to fetch the stored file.
        JsonObject row = StandIn.start().row("schools", school);
        assertEquals("WAIT_FOR", row.get("state").getAsString());
        byte[] uploaded = StandIn.fetch("http://midou-1250000000.cos.ap-shanghai.myqcloud.com" + row.get("license").getAsString());
        // An equal byte length to the local PNG shows the whole file arrived.
        assertEquals(licence.length(), uploaded.length);
        // Reopening the same school must now show the pending section ll1, with the pending label
        // on the submit button.
        Activity again = open(school);
        assertTrue(again.findViewById(R.id.ll1).isShown());
        assertEquals("审核中", ((TextView) again.findViewById(R.id.music_complete)).getText().toString());
    }
}
