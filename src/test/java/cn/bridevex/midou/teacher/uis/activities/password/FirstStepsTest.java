/*
 * Robolectric tests walk a new teacher through WeChat sign-in, phone registration, phone binding
 * and creating a school and then a class. Each step taps and types on whichever screen is on top
 * of a DeviceHost. Device actions (until, tap, type, toast, tapRow, pick) are combined into the
 * user's steps (signIn, askCode, bindPhone, chooseAddress). Verification codes come from
 * AppServer.lastCode for the test's phone. Outcomes are checked by posting to the REST API with
 * the token the app saved in DataSharedPreferences. A fresh id and phone for every test instance
 * keep each new user apart.
 */
package cn.bridevex.midou.teacher.uis.activities.password;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import appserver.AppServer;
import cn.bridevex.midou.teacher.DeviceHost;
import cn.bridevex.midou.teacher.People;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.StandIn;
import cn.bridevex.midou.teacher.data.DataSharedPreferences;
import cn.bridevex.midou.teacher.uis.activities.AgreementActivity;
import cn.bridevex.midou.teacher.uis.activities.MainActivity;
import cn.bridevex.midou.teacher.uis.activities.classinfo.AddressChooseActivity;
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstStepsTest {

    private DeviceHost host;
    /**
     * Gives every test instance its own id. It forms the openid and the school and class names,
     * and its last six characters form the position name.
     */
    private final String id = "i5-" + System.nanoTime();
    /**
     * An 11-digit number: "139" plus nanoTime/1000 mod 100000000, padded to 8 digits. For example,
     * 42 becomes "13900000042".
     */
    private final String phone = "139" + String.format("%08d", System.nanoTime() / 1000 % 100000000);

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        host = new DeviceHost(false);
    }

    // ---- the device's part ----

    private void until(Callable<Boolean> condition) throws Exception {
        // At most 150 rounds of 50, bounded by rounds rather than wall time. The condition is
        // checked once more after the loop.
        for (int i = 0; i < 150 && !condition.call(); i++) {
            host.run(50);
        }
        // On failure, the message lists the texts on the top screen.
        assertTrue("timed out on " + DeviceHost.texts(host.top()), condition.call());
    }

    private void tap(int viewId) {
        // Acts on the screen on top at the time of the call, then runs the host 600 so the tap's
        // effects can happen, new screens included.
        host.top().findViewById(viewId).performClick();
        host.run(600);
    }

    private void type(int viewId, String text) {
        ((EditText) host.top().findViewById(viewId)).setText(text);
        // Runs the host briefly so reactions to the new text can run, such as the phone formatting
        // checked in the bind test.
        host.run(100);
    }

    private String text(int viewId) {
        return ((TextView) host.top().findViewById(viewId)).getText().toString();
    }

    private void toast(String expected) throws Exception {
        until(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void tapRow(int listId, String name) throws Exception {
        // The row is looked up again after the wait, since row searches the current children each
        // time.
        until(() -> row(host.top().findViewById(listId), name) != null);
        row(host.top().findViewById(listId), name).performClick();
        host.run(600);
    }

    private static View row(RecyclerView list, String name) {
        // Only children already laid out are searched and nothing is scrolled, so the row must
        // already be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            for (TextView t : People.find(list.getChildAt(i), TextView.class)) {
                texts.add(t.getText().toString());
            }
            // A row matches when any TextView in it shows exactly name.
            if (texts.contains(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits for the picker, scrolls each wheel down by the given rows as a finger would, confirms; returns the rows shown. */
    private List<String> pick(int... rows) throws Exception {
        // Waits for a showing dialog that contains btn_mubmit.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_mubmit) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<WheelView> wheels = People.find(People.root(dialog), WheelView.class);
        List<String> shown = new ArrayList<>();
        // With no rows given, the loop is skipped and the picker is confirmed at its starting
        // values.
        for (int i = 0; i < rows.length; i++) {
            WheelView wheel = wheels.get(i);
            for (int r = 0; r < rows[i]; r++) {
                // Each row moves the wheel by a third of its height; host.run(50) lets it settle.
                wheel.scrollBy(0, -wheel.getHeight() / 3);
                host.run(50);
            }
            // Records the value the wheel shows after scrolling.
            shown.add(wheel.getDisplayedValues()[wheel.getValue()]);
        }
        dialog.findViewById(R.id.btn_mubmit).performClick();
        host.run(600);
        return shown;
    }

    private JsonObject server(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://app-server.example/rest/" + path).openConnection();
        // A POST with no body. The token is the one the app saved, so each call runs as whoever
        // the app signed in.
        c.setRequestMethod("POST");
        c.setRequestProperty("token", DataSharedPreferences.getToken());
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    // ---- the user's steps ----

    private void signIn(String openid) {
        // The openid is set as a system property before the login screen starts. An empty one
        // leads to the server's refusal, as aRefusedWeChatSignInShowsTheServersMessage checks.
        System.setProperty("wechat.openid", openid);
        host.start(new Intent(RuntimeEnvironment.getApplication(), MLoginActivity.class), -1);
        tap(R.id.tv_wechat_login);
    }

    private void askCode(int viewId) throws Exception {
        tap(viewId);
        // Waits until a code has been issued for this test's phone.
        until(() -> AppServer.lastCode(phone) != null);
    }

    private void bindPhone() throws Exception {
        // Needs a new WeChat user just signed in; it ends on CreateSchoolActivity.
        assertNotNull(host.runUntil(BindMobileActivity.class));
        type(R.id.et_phone, phone);
        askCode(R.id.tv_bindphone);
        type(R.id.et_code, AppServer.lastCode(phone));
        tap(R.id.iv_enter);
        assertNotNull(host.runUntil(CreateSchoolActivity.class));
    }

    private void chooseAddress(String search, String detail) throws Exception {
        tap(R.id.et_adress);
        assertNotNull(host.runUntil(AddressChooseActivity.class));
        // The search text is also the name of the result row to tap.
        type(R.id.location_search, search);
        tapRow(R.id.rv_addresslist, search);
        tap(R.id.detailedaddress);
        type(R.id.et_edit1, detail);
        tap(R.id.btn_save);
        host.runUntil(CreateSchoolActivity.class);
    }

    // ---- jobs ----

    @Test
    public void weChatSignInSavesTheUserAndRoutesANewTeacherToBindPhoneAndTheSeededOneToMain() {
        // A fresh openid goes to phone binding. The token the app saves matches the one in the
        // saved user bean.
        signIn("wx-" + id);
        assertNotNull(host.runUntil(BindMobileActivity.class));
        String token = DataSharedPreferences.getToken();
        assertFalse(token.isEmpty());
        assertEquals(token, DataSharedPreferences.getUserBean().getToken());

        // The seeded openid carries the fixed token and object id "1" and goes straight to the
        // main screen.
        signIn("wx-seed-teacher");
        assertNotNull(host.runUntil(MainActivity.class));
        assertEquals("tk-seed-teacher", DataSharedPreferences.getToken());
        assertEquals("1", DataSharedPreferences.getUserBean().getObject_id());
    }

    @Test
    public void aRefusedWeChatSignInShowsTheServersMessage() throws Exception {
        signIn("");
        toast("缺少微信身份(openid)");
        assertTrue(host.top() instanceof MLoginActivity);
    }

    @Test
    public void registerWithAPhoneCodeAndPasswordOpensMain() throws Exception {
        host.start(new Intent(RuntimeEnvironment.getApplication(), MLoginActivity.class), -1);
        tap(R.id.tv_register);
        assertTrue(host.top() instanceof RegisterActivity);
        tap(R.id.tv_agreement);
        AgreementActivity agreement = host.runUntil(AgreementActivity.class);
        assertEquals("隐私条款", ((TextView) agreement.findViewById(R.id.pre_tv_title)).getText().toString());
        // The agreement screen loads its page into pre_web_view; the wait is for that URL.
        until(() -> "http://app-server.example/h5/agreement/1.html"
                .equals(shadowOf((WebView) agreement.findViewById(R.id.pre_web_view)).getLastLoadedUrl()));
        // Finishing the agreement screen brings the register screen back on top.
        agreement.finish();
        host.runUntil(RegisterActivity.class);

        type(R.id.et_mobile, phone);
        askCode(R.id.tv_code);
        // Once the code is sent, tv_code shows a countdown of digits followed by "s" and is
        // disabled.
        until(() -> text(R.id.tv_code).matches("\\d+s"));
        assertFalse(host.top().findViewById(R.id.tv_code).isEnabled());
        type(R.id.et_code, AppServer.lastCode(phone));
        type(R.id.et_password, "secret1");
        type(R.id.et_password_repeat, "secret1");
        // tv_agreement_nor ticks the agreement; without it, register is refused, as the next test
        // shows.
        tap(R.id.tv_agreement_nor);
        tap(R.id.tv_register);
        assertNotNull(host.runUntil(MainActivity.class));
        assertEquals(phone, server("teacher/account/profile").getAsJsonObject("content").get("phone").getAsString());
    }

    @Test
    public void registerChecksEachFieldTheAgreementAndTheCode() throws Exception {
        host.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class), -1);
        // Each tap stops at the first unmet check, in this order: phone, code, password, length
        // under 6 ("12345" has five), repeat mismatch, agreement. Only after all of these does
        // "000000" fail as a wrong code.
        tap(R.id.tv_register);
        toast("请输入手机号");
        type(R.id.et_mobile, phone);
        tap(R.id.tv_register);
        toast("请输入验证码");
        type(R.id.et_code, "000000");
        tap(R.id.tv_register);
        toast("请输入密码");
        type(R.id.et_password, "12345");
        tap(R.id.tv_register);
        toast("密码长度不足6位");
        type(R.id.et_password, "123456");
        type(R.id.et_password_repeat, "123465");
        tap(R.id.tv_register);
        toast("两次输入的密码不一致");
        type(R.id.et_password_repeat, "123456");
        tap(R.id.tv_register);
        toast("请先阅读并同意用户协议");
        tap(R.id.tv_agreement_nor);
        tap(R.id.tv_register);
        toast("验证码错误");
        assertTrue(host.top() instanceof RegisterActivity);
    }

    @Test
    public void bindAPhoneFormatsItAndAWrongCodeShowsTheServersMessage() throws Exception {
        signIn("wx-" + id);
        assertNotNull(host.runUntil(BindMobileActivity.class));
        type(R.id.et_phone, phone);
        // The phone field groups digits as 3-4-4 with spaces; for example, "13912345678" shows as
        // "139 1234 5678".
        assertEquals(phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7), text(R.id.et_phone));
        askCode(R.id.tv_bindphone);
        String code = AppServer.lastCode(phone);
        // Takes whichever of 111111 and 222222 differs from the issued code, so the first attempt
        // is always wrong.
        type(R.id.et_code, code.equals("111111") ? "222222" : "111111");
        tap(R.id.iv_enter);
        toast("验证码错误");
        type(R.id.et_code, code);
        tap(R.id.iv_enter);
        assertNotNull(host.runUntil(CreateSchoolActivity.class));
        assertEquals(phone, server("teacher/account/profile").getAsJsonObject("content").get("phone").getAsString());
    }

    @Test
    public void createASchoolWithLogoTypeAddressAndANewPosition() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Copies a fixture image into the public Pictures folder as logo.png, for the picker to
        // list.
        Files.copy(Paths.get("stubs/appserver/pic.png"), new File(pictures, "logo.png").toPath());
        signIn("wx-" + id);
        bindPhone();

        tap(R.id.iv_school_avtr);
        assertNotNull(host.runUntil(MediaActivity.class));
        // In the picker, item 0 of the first ListView is chosen and the first Button confirms.
        People.find(People.root(host.top()), ListView.class).get(0).performItemClick(null, 0, 0);
        People.find(People.root(host.top()), Button.class).get(0).performClick();
        host.runUntil(CreateSchoolActivity.class);

        type(R.id.et_small_name, "学校" + id);
        tap(R.id.et_born_date);
        // One row down on each of the two wheels; the field then shows the second wheel's value.
        assertEquals("[早教机构, 艺术启蒙]", pick(1, 1).toString());
        assertEquals("艺术启蒙", text(R.id.et_born_date));
        chooseAddress("人民公园", "人民公园东门3号");
        assertEquals("人民公园东门3号", text(R.id.et_adress));

        tap(R.id.tv_position);
        assertNotNull(host.runUntil(AddPositionActivity.class));
        // ll_tips opens the form for a new position, named here with the id's last six characters.
        tap(R.id.ll_tips);
        type(R.id.et_title, "职务" + id.substring(id.length() - 6));
        tap(R.id.tv_create);
        assertNotNull(host.runUntil(CreateSchoolActivity.class));
        assertEquals("职务" + id.substring(id.length() - 6), text(R.id.tv_position));
        tap(R.id.tv_create);
        assertNotNull(host.runUntil(CreateClassActivity.class));

        // The new user's first listed school is the one just created.
        String schoolId = server("teacher/school/list").getAsJsonArray("content").get(0).getAsJsonObject().get("object_id").getAsString();
        JsonObject school = server("teacher/school/info?object_id=" + schoolId).getAsJsonObject("content").getAsJsonObject("school");
        assertEquals("学校" + id, school.get("name").getAsString());
        // The type picked above is stored as service_id "22".
        assertEquals("22", school.get("service_id").getAsString());
        assertEquals("人民公园东门3号", school.get("address").getAsString());
        assertEquals("职务" + id.substring(id.length() - 6), school.get("position_name").getAsString());
        assertTrue(StandIn.fetch(school.get("logo").getAsString()).length > 0);
    }

    @Test
    public void createSchoolChecksNameTypeAddressAndPositionInTurn() throws Exception {
        signIn("wx-" + id);
        bindPhone();
        tap(R.id.tv_create);
        toast("请输入学校名称");
        type(R.id.et_small_name, "学校" + id);
        tap(R.id.tv_create);
        toast("请选学校类型");
        tap(R.id.et_born_date);
        // pick() with no rows confirms the type picker at its starting values.
        pick();
        tap(R.id.tv_create);
        toast("请选择学校地址");
        chooseAddress("少年宫", "少年宫路1号");
        tap(R.id.tv_create);
        toast("请选择你在本校的职务");
        assertTrue(host.top() instanceof CreateSchoolActivity);
        // None of the refused attempts created a school.
        assertEquals(0, server("teacher/school/list").getAsJsonArray("content").size());
    }

    @Test
    public void createAClassInTheSchoolJustCreatedThenTheMainScreen() throws Exception {
        signIn("wx-" + id);
        bindPhone();
        type(R.id.et_small_name, "学校" + id);
        tap(R.id.et_born_date);
        pick();
        chooseAddress("少年宫", "少年宫路1号");
        tap(R.id.tv_position);
        // An existing position, "园长", is chosen from the list instead of creating one.
        tapRow(R.id.rv_blacklist, "园长");
        tap(R.id.tv_create);
        assertNotNull(host.runUntil(CreateClassActivity.class));

        tap(R.id.tv_create);
        toast("请选择学校");
        tap(R.id.et_born_date);
        // The school wheel lists only the school created above.
        assertEquals("[学校" + id + "]", pick(0).toString());
        tap(R.id.tv_create);
        toast("请输入班级名称");
        type(R.id.et_small_name, "班级" + id);
        tap(R.id.tv_create);
        toast("请选择在班级的职位");
        tap(R.id.tv_position);
        // Two rows down the position wheel gives "配班老师".
        assertEquals("[配班老师]", pick(2).toString());
        tap(R.id.tv_create);
        assertNotNull(host.runUntil(MainActivity.class));
        // After the class is made, the pending call reports has_grade as true.
        assertTrue(server("teacher/common/pending").getAsJsonObject("content").get("has_grade").getAsBoolean());
        tap(R.id.home_baby);
        // The class tab then shows the school's detailed address.
        until(() -> DeviceHost.texts(host.top()).contains("少年宫路1号"));
    }
}
