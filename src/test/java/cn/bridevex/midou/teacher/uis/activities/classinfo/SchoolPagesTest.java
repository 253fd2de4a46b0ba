/*
 * Robolectric tests drive the school detail, school info, school editor and text editor screens by
 * tapping on a DeviceHost. Each result is checked on screen and again by reading the school back
 * through form posts to the teacher REST API. Schools are first made through the API by newSchool,
 * with fixed fields. Each test then reaches its school either from the class tab of MainActivity
 * (openFromClassTab, which also sets main) or by starting the detail screen with its id
 * (openDetail). Timing is handled by click, until and clickRow, which keep running the host
 * between steps so that network replies and new screens can arrive.
 */
package cn.bridevex.midou.teacher.uis.activities.classinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.bridevex.midou.teacher.DeviceHost;
import cn.bridevex.midou.teacher.People;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.StandIn;
import cn.bridevex.midou.teacher.uis.activities.MainActivity;
import cn.bridevex.midou.teacher.uis.activities.password.AddPositionActivity;
import cn.bridevex.midou.teacher.uis.activities.password.EditSchoolActivity;
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SchoolPagesTest {
    /**
     * Fixed token of the seeded teacher. setUp signs the app in with it and the helpers send it to
     * the API, so schools made by newSchool(TOKEN, ...) belong to the user the screens show.
     */
    private static final String TOKEN = "tk-seed-teacher";
    private DeviceHost host;
    /**
     * Set only by openFromClassTab. The delete test needs this exact instance to check that the
     * app comes back to it and that its list shrinks.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        People.signIn(TOKEN, "1");
        host = new DeviceHost(false);
    }

    @Test
    public void detailShowsTheSchoolAndChangesItsCover() throws Exception {
        // The nanoTime suffix makes each school name distinct, so clickRow and the text checks
        // cannot match a school made by another test.
        String name = "详情园" + System.nanoTime();
        String id = newSchool(TOKEN, name);
        SchoolInfoOneActivity detail = openFromClassTab(name);
        List<String> texts = DeviceHost.texts(detail);
        // The address line is newSchool's city followed by its address; the two other texts are
        // its description and content.
        assertTrue(texts.containsAll(java.util.Arrays.asList(name, "北京市长安街1号", "开心每一天", "园所很大")));
        // The edit view shows because the signed-in teacher created this school;
        // editButtonShowsOnlyForTheAuthor checks the opposite case.
        assertEquals(View.VISIBLE, detail.tvEdit.getVisibility());
        // The map is centred on latitude 39.915 and longitude 116.404, the values newSchool sends.
        LatLng centre = detail.mMapView.getMap().getMapStatus().target;
        assertEquals(39.915, centre.latitude, 1e-9);
        assertEquals(116.404, centre.longitude, 1e-9);

        // After the pick, the school's bgimg must serve exactly the bytes of the crop_ file the
        // app left in its cache dir, so the crop is uploaded unchanged.
        pickImage(detail.rls);
        until(() -> "更换成功".equals(ShadowToast.getTextOfLatestToast()));
        String cover = school(id).get("bgimg").getAsString();
        File[] crops = RuntimeEnvironment.getApplication().getCacheDir().listFiles((d, n) -> n.startsWith("crop_"));
        assertArrayEquals(Files.readAllBytes(crops[0].toPath()), StandIn.fetch(cover));

        // The rl_buttom row leads on to SchoolInfoActivity.
        click(detail.findViewById(R.id.rl_buttom));
        assertNotNull(host.runUntil(SchoolInfoActivity.class));
    }

    @Test
    public void editButtonShowsOnlyForTheAuthor() throws Exception {
        // Signs in a second teacher by posting a WeChat openid with no token header; the new token
        // comes back under content.token.
        String other = api("common/login/wechat", null, "openid=wx-seed-teacher2").getAsJsonObject("content").get("token").getAsString();
        SchoolInfoOneActivity detail = openDetail(newSchool(other, "别人的园" + System.nanoTime()));
        assertEquals(View.GONE, detail.tvEdit.getVisibility());
    }

    @Test
    public void schoolInfoShowsTheEntityAndTheEditedName() throws Exception {
        String name = "信息园" + System.nanoTime();
        String id = newSchool(TOKEN, name);
        click(openDetail(id).findViewById(R.id.rl_buttom));
        SchoolInfoActivity info = host.runUntil(SchoolInfoActivity.class);
        // Unlike the detail screen, the info screen shows the address without the city. A new
        // school counts "0个班级".
        assertTrue(DeviceHost.texts(info).containsAll(java.util.Arrays.asList(name, "长安街1号", "开心每一天", "班级", "0个班级")));

        // The rename is made from the info screen's editor. The info screen must show it after the
        // back tap, without being reopened.
        click(info.tvEdit);
        editText(host.runUntil(EditSchoolActivity.class), R.id.rl_et_small_name, R.id.et_edit1, name + "新");
        until(() -> (name + "新").equals(str(school(id), "name")));
        click(host.top().findViewById(R.id.pre_v_back));
        assertTrue(host.top() == info);
        assertEquals(name + "新", info.tvName.getText().toString());
    }

    @Test
    public void editSchoolSavesEachFieldApartAndTheDetailShowsThem() throws Exception {
        String name = "编辑园" + System.nanoTime();
        String id = newSchool(TOKEN, name);
        SchoolInfoOneActivity detail = openDetail(id);
        click(detail.tvEdit);
        EditSchoolActivity edit = host.runUntil(EditSchoolActivity.class);

        // Each field is saved from its own editor screen, and every save is awaited on the server
        // before the next row is opened.
        editText(edit, R.id.rl_et_small_name, R.id.et_edit1, name + "改");
        until(() -> (name + "改").equals(str(school(id), "name")));
        EditTextActivity intro = editText(edit, R.id.rl_jianjie, R.id.et_edit1, "我们的新简介");
        // The counter shows the text length over its maximum: the six characters of the new intro
        // give "6/40".
        assertEquals("6/40", intro.tvTextNum.getText().toString());
        until(() -> "我们的新简介".equals(str(school(id), "description")));
        // Saving the intro must leave the name saved just before unchanged, both on the server and
        // in the editor's tv_baby_name.
        assertEquals(name + "改", str(school(id), "name"));
        assertEquals(name + "改", ((TextView) edit.findViewById(R.id.tv_baby_name)).getText().toString());
        editText(edit, R.id.rl_miaoshu, R.id.et_edit2, "新的详细描述");
        until(() -> "新的详细描述".equals(str(school(id), "content")));
        // Lets the editor run before checking that tv_create is enabled after the three saves.
        host.run(600);
        assertTrue(edit.findViewById(R.id.tv_create).isEnabled());

        // The address takes two screens: the chooser's detailedaddress row opens a text screen,
        // and its save writes only the street part.
        click(edit.findViewById(R.id.et_adress));
        click(host.runUntil(AddressChooseActivity.class).findViewById(R.id.detailedaddress));
        Activity address = host.runUntil(EditTextAddressActivity.class);
        ((EditText) address.findViewById(R.id.et_edit1)).setText("人民路8号");
        click(address.findViewById(R.id.btn_save));
        until(() -> "人民路8号".equals(str(school(id), "address")));

        click(edit.findViewById(R.id.rl_position));
        // The position is picked by the row showing "班主任" in AddPositionActivity's rv_blacklist.
        clickRow(host.runUntil(AddPositionActivity.class).findViewById(R.id.rv_blacklist), "班主任");
        until(() -> "班主任".equals(str(school(id), "position_name")));

        pickImage(edit.findViewById(R.id.rl_header_genghuan));
        // The stored logo name ends in .jpg even though pickImage writes a PNG.
        until(() -> str(school(id), "logo").endsWith(".jpg"));

        // Going back returns to the same detail instance. It must show every edited field, with
        // the city still in front of the new address.
        click(edit.findViewById(R.id.pre_v_back));
        until(() -> host.top() == detail && DeviceHost.texts(detail).containsAll(
                java.util.Arrays.asList(name + "改", "我们的新简介", "新的详细描述", "北京市人民路8号")));
    }

    @Test
    public void deleteAsksThenRemovesTheSchoolFromTheClassTab() throws Exception {
        String name = "删除园" + System.nanoTime();
        String id = newSchool(TOKEN, name);
        // Opening from the class tab sets main, which the checks below need.
        click(openFromClassTab(name).tvEdit);
        RecyclerView list = main.findViewById(R.id.rv_mybaby);
        // Taken before the delete: the class tab must end with one row fewer than it has now.
        int rows = list.getAdapter().getItemCount() - 1;
        EditSchoolActivity edit = host.runUntil(EditSchoolActivity.class);
        // In the editor, btn_save starts the delete and first asks in an alert dialog.
        click(edit.findViewById(R.id.btn_save));
        assertEquals("确定删除此学校吗？", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(host.runUntil(MainActivity.class) == main);
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        until(() -> !DeviceHost.texts(main).contains(name) && list.getAdapter().getItemCount() == rows);
        // After the delete, school/info reports 404 in the body's status field.
        assertEquals(404, api("school/info", TOKEN, "object_id=" + id).get("status").getAsInt());
    }

    @Test
    public void eachEditTextModeRefusesAnEmptyField() throws Exception {
        // Each row holds the value_1 mode, the title that mode shows, and the toast shown when
        // saving it empty.
        String[][] modes = {{"1", "学校名称", "请输入名称"}, {"2", "学校简介", "请输入简介"}, {"3", "详细描述", "请输入详细描述"}};
        for (String[] m : modes) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTextActivity.class).putExtra("value_1", Integer.parseInt(m[0]));
            EditTextActivity screen = (EditTextActivity) host.start(intent, -1);
            assertEquals(m[1], screen.tvEditTitle.getText().toString());
            click(screen.findViewById(R.id.btn_save));
            assertEquals(m[2], ShadowToast.getTextOfLatestToast());
            // An empty save only shows the toast; the screen does not start finishing.
            assertFalse(screen.isFinishing());
        }
    }

    // ---- helpers ----

    private SchoolInfoOneActivity openFromClassTab(String name) {
        // Launches the app and keeps the main screen it reaches in main for later checks.
        host.launch();
        main = host.runUntil(MainActivity.class);
        // home_baby switches to the tab whose rv_mybaby list shows the schools by name.
        click(main.findViewById(R.id.home_baby));
        clickRow(main.findViewById(R.id.rv_mybaby), name);
        return loaded(host.runUntil(SchoolInfoOneActivity.class));
    }

    private SchoolInfoOneActivity openDetail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolInfoOneActivity.class).putExtra("value_1", id);
        return loaded((SchoolInfoOneActivity) host.start(intent, -1));
    }

    private SchoolInfoOneActivity loaded(SchoolInfoOneActivity detail) {
        // The detail fills in after it starts. An empty tvName means its data has not arrived, so
        // callers get the screen only once the name shows.
        until(() -> detail.tvName.getText().length() > 0);
        return detail;
    }

    /** Opens the editor row, types the text into the editor's field and saves. */
    private EditTextActivity editText(EditSchoolActivity edit, int row, int field, String text) {
        click(edit.findViewById(row));
        EditTextActivity editor = host.runUntil(EditTextActivity.class);
        ((EditText) editor.findViewById(field)).setText(text);
        click(editor.findViewById(R.id.btn_save));
        return editor;
    }

    /** Puts a picture on the device, taps the view that opens the picker, picks it and confirms. */
    private void pickImage(View opener) throws Exception {
        // Writes a new 1600 by 1200 PNG into the public Pictures folder so the picker has an image
        // to list.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "school.png"))) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(opener);
        MediaActivity picker = host.runUntil(MediaActivity.class);
        // The picker's views are found by position. The first child of the first child under
        // android.R.id.content is the bar, whose child 1 confirms the pick; the third child of the
        // bar's parent is the image list.
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        ListView list = (ListView) ((ViewGroup) bar.getParent()).getChildAt(2);
        // Clicks item 0, passing a freshly built row view with the click.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        click(bar.getChildAt(1));
    }

    private void clickRow(RecyclerView list, String text) {
        // Wrapped in until, so the whole scan repeats until the row appears or 15 seconds pass.
        until(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // RecyclerView has children only for bound positions. Each position is scrolled
                // to, and the host run briefly, before the visible children are searched.
                list.scrollToPosition(i);
                host.run(50);
                for (int c = 0; c < list.getChildCount(); c++) {
                    View row = list.getChildAt(c);
                    if (has(row, text)) {
                        // The first row holding a TextView whose text equals text exactly is
                        // clicked.
                        click(row);
                        return true;
                    }
                }
            }
            return false;
        });
    }

    private static boolean has(View view, String text) {
        // Depth-first search of the view tree; only a whole-text match counts, so a name that
        // merely contains text is skipped.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void click(View view) {
        // Runs the host for 600 before the tap so earlier work finishes, and for 100 after so work
        // the tap posts gets to start.
        host.run(600);
        view.performClick();
        host.run(100);
    }

    private void until(Callable<Boolean> condition) {
        // A wall-clock limit of 15000 ms; each round runs the host for 100.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                // assertTrue throws an AssertionError, which is not an Exception, so a timeout
                // escapes as "timed out" and is not wrapped below.
                assertTrue("timed out", System.currentTimeMillis() < end);
                host.run(100);
            }
        } catch (Exception e) {
            // Any exception from the condition fails the test at once, wrapped in an
            // AssertionError.
            throw new AssertionError(e);
        }
    }

    // ---- the server stand-in, as the create screen and the sign-in reach it ----

    private static String newSchool(String token, String name) throws Exception {
        // Posts a form-encoded create with fixed city, address, coordinates, position 21,
        // description and content. It returns the body's content field, used as the new school's
        // id.
        return api("school/create", token, "name=" + URLEncoder.encode(name, "UTF-8") + "&city=" + URLEncoder.encode("北京市", "UTF-8")
                + "&address=" + URLEncoder.encode("长安街1号", "UTF-8") + "&longitude=116.404&latitude=39.915&position=21"
                + "&description=" + URLEncoder.encode("开心每一天", "UTF-8") + "&content=" + URLEncoder.encode("园所很大", "UTF-8")).get("content").getAsString();
    }

    private static JsonObject school(String id) throws Exception {
        // Always reads as TOKEN's user.
        return api("school/info", TOKEN, "object_id=" + id).getAsJsonObject("content").getAsJsonObject("school");
    }

    private static String str(JsonObject o, String key) {
        // A JSON null becomes "", so until conditions can compare fields the server has not filled
        // yet.
        return o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static JsonObject api(String path, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://app-server.example/rest/teacher/" + path).openConnection();
        // setDoOutput(true) makes HttpURLConnection send a POST, with the form as its body.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The token header is left out when token is null, as for the WeChat login.
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        c.getOutputStream().write(form.getBytes("UTF-8"));
        try (InputStream in = c.getInputStream()) {
            // Reads the whole body as UTF-8 and parses it as one JSON object.
            return JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject();
        }
    }
}
