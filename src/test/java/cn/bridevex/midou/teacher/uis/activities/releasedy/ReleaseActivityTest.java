/*
 * Drives the release screen end to end under Robolectric: each test reaches ReleaseActivity by
 * recording, by picking from the album or by starting it directly, then fills in text and the
 * whose, visibility and place choices through helper taps, publishes, and checks both the feed's
 * first row and what the network API returns. setUp must run first, because it stores the
 * teacher's token and user bean, grants the media, camera and location permissions and simulates a
 * GPS fix before the DeviceHost is built. The click, chooseWhose and publish helpers all act on
 * host.top(), so each relies on the expected activity being in front when it is called.
 */
package cn.bridevex.midou.teacher.uis.activities.releasedy;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.bridevex.midou.teacher.DeviceHost;
import cn.bridevex.midou.teacher.People;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.StandIn;
import cn.bridevex.midou.teacher.data.DataSharedPreferences;
import cn.bridevex.midou.teacher.entities.DynamicEntity;
import cn.bridevex.midou.teacher.entities.LoginResultEntity;
import cn.bridevex.midou.teacher.nets.Net;
import cn.bridevex.midou.teacher.uis.activities.MainActivity;
import cn.bridevex.midou.teacher.uis.fragments.PictureViewActivity;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReleaseActivityTest {
    /**
     * Built again in setUp for every test; every helper reaches the foreground activity through
     * it.
     */
    private DeviceHost host;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // Token and user bean are saved before any activity is launched, so screens that read them
        // when they open find a signed-in teacher; the bean is parsed from JSON by Gson into
        // LoginResultEntity.
        DataSharedPreferences.saveToken("tk-seed-teacher");
        DataSharedPreferences.saveUserBean(new Gson().fromJson("{\"token\":\"tk-seed-teacher\",\"object_id\":\"1\",\"number\":0,\"max\":5}", LoginResultEntity.class));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        // The fix 31.2304, 121.4737 is what the first test later expects to see written with five
        // decimals, as 纬度31.23040 经度121.47370.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        host = new DeviceHost(false);
    }

    /**
     * Taps the view with this id in whatever activity is on top, then runs the host for 600, so
     * the next lookup is never made straight after the click.
     */
    private void click(int id) {
        host.top().findViewById(id).performClick();
        host.run(600);
    }

    /**
     * Index i counts laid-out children, not adapter positions, so a row that is not attached
     * yields null and the caller's findViewById or performClick fails.
     */
    private static View row(Activity a, int rvId, int i) {
        return ((RecyclerView) a.findViewById(rvId)).getChildAt(i);
    }

    /** 谁的动态: the seeded class, then its row i (0 the whole class, 1.. its babies), once more after a refresh if asked. */
    private void chooseWhose(int i, boolean refreshAndPickAgain) {
        click(R.id.rl_who_dynamic);
        ChooseActivity choose = host.runUntil(ChooseActivity.class);
        // The chooser's first row holds a nested class list, and its first entry is taken as the
        // seeded class.
        host.run(600);
        ((RecyclerView) row(choose, R.id.rv_mybaby, 0).findViewById(R.id.rv_class)).getChildAt(0).performClick();
        ChooseClassActivity babies = host.runUntil(ChooseClassActivity.class);
        host.run(600);
        row(babies, R.id.rv_mybaby, i).performClick();
        host.run(600);
        // After onRefresh the list is rebound, so the row is looked up again rather than reusing
        // the earlier view.
        if (refreshAndPickAgain) {
            babies.onRefresh();
            host.run(600);
            row(babies, R.id.rv_mybaby, i).performClick();
            host.run(600);
        }
        // Confirms the choice; callers then read the chosen class or baby name from the release
        // screen's texts.
        click(R.id.btn_determine);
    }

    /**
     * Asserts the success toast after MainActivity comes up; when validation fails,
     * ReleaseActivity stays on top instead, as the last test shows.
     */
    private MainActivity publish() {
        click(R.id.tv_release);
        MainActivity main = host.runUntil(MainActivity.class);
        host.run(1000);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        return main;
    }

    /**
     * Reads page 1 of the feed straight from the API, either unfiltered or for one grade with type
     * GRADE, and returns its first entry, which the tests take to be the post they just made; an
     * empty page throws from get(0).
     */
    private static DynamicEntity top(String gradeId) {
        List<DynamicEntity> list = (gradeId == null ? Net.getInstance().getApi().actionactionlist(1, null)
                : Net.getInstance().getApi().actionactionlist(gradeId, 1, "GRADE")).blockingFirst().getContent();
        return list.get(0);
    }

    private static String firstRowText(MainActivity main) {
        return ((TextView) row(main, R.id.rv_dynamic, 0).findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void recordAndPublishAVideoForTheClassWithCoverVisibilityAndPlace() throws Exception {
        host.launch();
        host.runUntil(MainActivity.class);
        // Two taps on tv_record with 5200 between them record a clip; ReleaseActivity receives the
        // recorded file's path as extra value_2, which is kept to compare bytes with the upload.
        click(R.id.home_shooting);
        click(R.id.tv_record);
        host.run(5200);
        click(R.id.tv_record);
        ReleaseActivity release = host.runUntil(ReleaseActivity.class);
        String video = release.getIntent().getStringExtra("value_2");
        // nanoTime makes the text unique, so matching the feed's first row and the API's first
        // post proves this run's post is the one on top.
        String text = "户外视频 #春游 " + System.nanoTime();
        ((EditText) release.findViewById(R.id.et_content)).setText(text);
        click(R.id.tv_choose_cover);
        click(R.id.tv_confirm);
        chooseWhose(0, false);
        // Opens the visibility page, picks rl_user_details2 and backs out; the screen then shows
        // that option's label, checked below.
        click(R.id.rl_permissions);
        click(R.id.rl_user_details2);
        click(R.id.pre_v_backs);
        click(R.id.rl_add_address);
        // Item position 1 of lv_places is chosen; the assertion below expects it to be the
        // simulated coordinates.
        host.run(600);
        ((ListView) host.top().findViewById(R.id.lv_places)).performItemClick(null, 1, 1);
        host.run(600);
        List<String> shown = DeviceHost.texts(release);
        assertTrue(shown.toString(), shown.contains("大一班") && shown.contains("我和宝宝直系亲属可见") && shown.contains("纬度31.23040 经度121.47370"));

        MainActivity main = publish();
        assertEquals(text, firstRowText(main));
        // Grade 20 is looked up because the class picked by chooseWhose(0, false) is expected to
        // be that grade.
        DynamicEntity post = top("20");
        assertEquals(text, post.getContent());
        assertEquals("纬度31.23040 经度121.47370", post.getAddress());
        // The detail call reports the visibility chosen at rl_user_details2 as REALLY.
        assertEquals("REALLY", People.call("teacher/action/detail", "tk-seed-teacher", "object_id=" + post.getObject_id())
                .getAsJsonObject().get("visibility").getAsString());
        // The uploaded video must match the recorded file byte for byte, while the cover only has
        // to be non-empty.
        assertArrayEquals(Files.readAllBytes(new File(video).toPath()), StandIn.fetch(post.getVideo()));
        assertTrue(StandIn.fetch(post.getCover()).length > 0);
    }

    /** As the start runs the app (native graphics); the first picture is a photo over 100 KB, so Luban compresses it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickFourPicturesDropOneAndPublishThreeForABaby() throws Exception {
        // mkdirs keeps the writes below from failing when the public pictures folder does not
        // exist yet.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The nanoTime tag lets the picker rows made here be told apart from any other files in
        // the shared folder.
        String tag = "p" + System.nanoTime();
        // The fixed seed 7 makes the noise, and so the size of the first file, the same on every
        // run.
        Random random = new Random(7);
        // Pictures 1 to 3 are flat-colour 200x150 JPEGs; picture 0 is replaced by 800x600 random
        // noise, which JPEG shrinks poorly, so at quality 90 its file passes the 100 KB checked
        // later.
        for (int i = 0; i < 4; i++) {
            Bitmap b = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xff2040a0 + i * 40);
            if (i == 0) {
                int[] noise = new int[800 * 600];
                for (int j = 0; j < noise.length; j++) {
                    noise[j] = 0xff000000 | random.nextInt(0x1000000);
                }
                b = Bitmap.createBitmap(noise, 800, 600, Bitmap.Config.ARGB_8888);
            }
            try (FileOutputStream out = new FileOutputStream(new File(dir, tag + i + ".jpg"))) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        host.launch();
        host.runUntil(MainActivity.class);
        click(R.id.home_shooting);
        click(R.id.tv_album);
        Activity picker = host.top();
        ListView list = People.find(People.root(picker), ListView.class).get(0);
        // Ticks every picker row whose item string contains the tag; with the four files written
        // above that is four picks.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).contains(tag)) {
                list.performItemClick(null, i, i);
            }
        }
        People.find(People.root(picker), android.widget.Button.class).get(0).performClick();
        ReleaseActivity release = host.runUntil(ReleaseActivity.class);
        host.run(600);
        RecyclerView images = release.findViewById(R.id.rv_images);
        // The adapter holds one item more than the four pictures picked.
        assertEquals(4 + 1, images.getAdapter().getItemCount());
        // Deleting the child at index 3, the fourth picture, leaves three to upload.
        images.getChildAt(3).findViewById(R.id.img_delete).performClick();
        host.run(600);
        // Tapping the first thumbnail opens PictureViewActivity; back returns to the release
        // screen.
        images.getChildAt(0).findViewById(R.id.img_src).performClick();
        assertNotNull(host.runUntil(PictureViewActivity.class));
        host.top().onBackPressed();
        host.run(600);
        ((EditText) release.findViewById(R.id.et_content)).setText("三张画 " + tag);
        // Row 1 of the class list is its first baby, whose name the release screen then shows.
        chooseWhose(1, false);
        assertTrue(DeviceHost.texts(release).contains("张小米"));

        MainActivity main = publish();
        assertEquals("三张画 " + tag, firstRowText(main));
        DynamicEntity post = top("20");
        assertEquals("三张画 " + tag, post.getContent());
        assertEquals(3, post.getImages().size());
        long picked = new File(dir, tag + "0.jpg").length();
        // Confirms the source really was large, so each uploaded image being smaller shows it was
        // compressed yet still decodes.
        assertTrue(picked > 100 * 1024);
        for (String url : post.getImages()) {
            byte[] jpeg = StandIn.fetch(url);
            assertTrue(jpeg.length < picked);
            assertNotNull(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        }
    }

    /**
     * Started directly with no extras, the screen has text but neither whose nor pictures, so the
     * two checks fire in order: whose first, then pictures, and ReleaseActivity stays on top.
     */
    @Test
    public void releaseNeedsWhosePostAndThenAPicture() {
        host.start(new Intent(RuntimeEnvironment.getApplication(), ReleaseActivity.class), -1);
        ((EditText) host.top().findViewById(R.id.et_content)).setText("没有图片");
        click(R.id.tv_release);
        assertEquals("请选择谁的动态", ShadowToast.getTextOfLatestToast());
        chooseWhose(0, false);
        click(R.id.tv_release);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof ReleaseActivity);
        // The refresh chooses the first row again; the same baby picked once more is the one.
        chooseWhose(2, true);
        assertTrue(DeviceHost.texts(host.top()).contains("刘豆豆"));
    }
}
