/*
 * Drives the main screen after a launcher start as a signed-in teacher. It covers tab switching
 * and the two-press exit, the shell's unread dot, avatar, update dialog and push-id binding, each
 * item of the "+" menu, and broadcasts sent as the push SDK sends them. signIn saves a token and a
 * Gson-built LoginResultEntity, launches, waits for MainActivity and lets it settle. menu and
 * click wait before tapping, then run 300 ms and return the activity on top, which is how tests
 * observe navigation. pickFirst confirms the option picker dialog.
 */
package cn.bridevex.midou.teacher.uis.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.bridevex.midou.teacher.DeviceHost;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.StandIn;
import cn.bridevex.midou.teacher.data.DataSharedPreferences;
import cn.bridevex.midou.teacher.entities.LoginResultEntity;
import cn.bridevex.midou.teacher.nets.Net;
import cn.bridevex.midou.teacher.uis.activities.babyinfo.MyBabyDetailsActivity;
import cn.bridevex.midou.teacher.uis.activities.password.CreateClassActivity;
import cn.bridevex.midou.teacher.uis.activities.password.CreateSchoolActivity;
import cn.bridevex.midou.teacher.uis.activities.password.GenderBabyActivity;
import cn.bridevex.midou.teacher.uis.activities.user.DynamicDetailsActivity;
import cn.bridevex.midou.teacher.uis.activities.user.MessagesActivity;
import cn.bridevex.midou.teacher.xiaoshipin.videorecord.TCVideoRecordActivity;
import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.request.Request;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private DeviceHost host;
    /**
     * Assigned by each test from signIn. menu() reads it, so signIn must run first.
     */
    private MainActivity main;

    /** Signs in as the seeded teacher with this many of max babies and opens the main screen as the launcher does. */
    static MainActivity signIn(DeviceHost host, int number, int max) {
        // The saved user bean carries number and max, and together they choose the add-baby
        // branch. With 2 of 10, GenderBabyActivity opens; with 10 of 10, the limit notice shows
        // instead.
        DataSharedPreferences.saveToken("tk-seed-teacher");
        DataSharedPreferences.saveUserBean(new Gson().fromJson("{\"token\":\"tk-seed-teacher\",\"object_id\":\"1\",\"number\":" + number
                + ",\"max\":" + max + "}", LoginResultEntity.class));
        host.launch();
        // runUntil follows the launch past LoadingActivity. The extra second lets the main
        // screen's first network loads land before a test reads its views.
        MainActivity main = host.runUntil(MainActivity.class);
        host.run(1000);
        return main;
    }

    /** Opens the "+" menu and taps one of its items. */
    private Activity menu(int item) {
        // The 600 ms before the tap gives the screen time to settle. The popup is then read by
        // reflection from MainActivity's private popupWindow field, so renaming that field breaks
        // this helper.
        host.run(600);
        main.findViewById(R.id.iv_pop).performClick();
        host.run(100);
        PopupWindow pop = ReflectionHelpers.getField(main, "popupWindow");
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(item).performClick();
        // Returns the top activity after 300 ms. An item that opens a screen therefore returns
        // that screen, and one that opens nothing returns main.
        return host.run(300);
    }

    private Activity click(Activity activity, int id) {
        host.run(600);
        activity.findViewById(id).performClick();
        return host.run(300);
    }

    /** Confirms the first row of the option picker once it shows. */
    private void pickFirst() throws Exception {
        // Waits until the latest dialog is showing and already contains btn_mubmit, so a dialog
        // still building its content is not tapped too early.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_mubmit) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_mubmit).performClick();
    }

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        host = new DeviceHost(false);
    }

    @Test
    public void tabsSwitchAndBackLeavesOnlyWithinTwoSeconds() {
        main = signIn(host, 0, 10);
        click(main, R.id.home_baby);
        host.run(1000);
        assertEquals("班级", DeviceHost.texts(main).get(0));
        assertTrue(DeviceHost.texts(main).contains("大一班"));
        // Back from the class tab returns to the dynamic tab instead of leaving the app.
        main.onBackPressed();
        host.run(300);
        assertEquals("动态", DeviceHost.texts(main).get(0));
        assertTrue(main.findViewById(R.id.home_dynamic).isSelected());
        main.onBackPressed();
        assertEquals("再按一次离开米侘", ShadowToast.getTextOfLatestToast());
        // The first back on the dynamic tab only shows the toast. After 2100 ms, past the
        // two-second window, the next back again counts as a first press. Only the press after it,
        // inside the window, finishes the screen.
        host.run(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void shellShowsAvatarDotAndNewVersionAndBindsPushId() throws Exception {
        main = signIn(host, 0, 10);
        host.run(1000);
        // The unread count is read straight from the API with blockingFirst. The dot's visibility
        // is therefore checked against the server's current value rather than a fixed number.
        int unread = Net.getInstance().getApi().messageUnreadcount().blockingFirst();
        assertEquals(unread != 0, main.findViewById(R.id.v_message).isShown());
        // The avatar view's tag holds the Glide Request that loaded it, and isComplete shows that
        // the image load finished.
        Request avatar = (Request) main.findViewById(R.id.tv_babydetails).getTag();
        assertTrue(avatar.isComplete());
        assertEquals("http://app-server.example/files/pic.png", DataSharedPreferences.getUserBean().getPhoto());
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        assertEquals("发现新版本 2.0.0", shadowOf(update).getTitle().toString());
        // The push_id stored on user row 1 must equal the registration id the push SDK reports for
        // this device.
        assertEquals(JPushInterface.getRegistrationID(main), StandIn.start().row("users", "1").get("push_id").getAsString());
        assertTrue(click(main, R.id.tv_babydetails) instanceof MyBabyDetailsActivity);
        // Finishing the details screen and running 300 ms brings main back on top before the
        // messages icon is tapped.
        host.top().finish();
        host.run(300);
        assertTrue(click(main, R.id.iv_message) instanceof MessagesActivity);
    }

    @Test
    public void menuOpensInvitationsForParentsAndTeachers() {
        main = signIn(host, 0, 10);
        Activity parents = menu(R.id.tv_invitation);
        assertTrue(parents instanceof InvitationChooseActivity);
        // value_1 tells the invitation screen whom it invites: 1 from the parents item and 2 from
        // the teachers item.
        assertEquals(1, parents.getIntent().getIntExtra("value_1", 0));
        parents.finish();
        host.run(300);
        Activity teachers = menu(R.id.tv_invitation_teacher);
        assertTrue(teachers instanceof InvitationChooseActivity);
        assertEquals(2, teachers.getIntent().getIntExtra("value_1", 0));
    }

    @Test
    public void aClassCreatedFromTheMenuShowsInTheClassTab() throws Exception {
        main = signIn(host, 0, 10);
        Activity create = menu(R.id.tv_create_class);
        assertTrue(create instanceof CreateClassActivity);
        // When the create screen is opened from the menu, its tv_edit control stays hidden.
        assertFalse(create.findViewById(R.id.tv_edit).isShown());
        click(create, R.id.et_born_date);
        pickFirst();
        ((EditText) create.findViewById(R.id.et_small_name)).setText("菜单新建班");
        click(create, R.id.tv_position);
        pickFirst();
        click(create, R.id.tv_create);
        host.run(1000);
        // Creating the class closes the form and leaves main on top; the class tab must then list
        // the new name.
        assertTrue(host.top() == main);
        click(main, R.id.home_baby);
        host.run(1000);
        assertTrue(DeviceHost.texts(main).contains("菜单新建班"));
    }

    @Test
    public void aSchoolCreatedFromTheMenuShowsInTheClassTabWithNoFollowOnScreen() throws Exception {
        main = signIn(host, 0, 10);
        Activity create = menu(R.id.tv_create_school);
        assertTrue(create instanceof CreateSchoolActivity);
        assertFalse(create.findViewById(R.id.tv_edit).isShown());
        ((EditText) create.findViewById(R.id.et_small_name)).setText("菜单新建幼儿园");
        click(create, R.id.et_born_date);
        pickFirst();
        // The address goes through a map screen, where the first place is chosen, and then a
        // street-entry screen. Saving the street returns to the create form.
        Activity map = click(create, R.id.et_adress);
        host.run(1000);
        RecyclerView places = map.findViewById(R.id.rv_maplist);
        places.getChildAt(0).performClick();
        Activity street = click(map, R.id.detailedaddress);
        ((EditText) street.findViewById(R.id.et_edit1)).setText("世纪大道1号");
        click(street, R.id.btn_save);
        assertTrue(host.top() == create);
        Activity positions = click(create, R.id.tv_position);
        host.run(1000);
        ((RecyclerView) positions.findViewById(R.id.rv_blacklist)).getChildAt(0).performClick();
        host.run(300);
        click(create, R.id.tv_create);
        host.run(1000);
        assertTrue(host.top() == main);
        click(main, R.id.home_baby);
        // This polls instead of running a fixed time, since the class list may take longer than
        // one run to show the new school.
        StandIn.waitFor(() -> DeviceHost.texts(main).contains("菜单新建幼儿园"));
    }

    @Test
    public void addBabyOpensGenderBelowTheMaximum() {
        main = signIn(host, 2, 10);
        assertTrue(menu(R.id.tv_add) instanceof GenderBabyActivity);
    }

    @Test
    public void addBabyAtTheMaximumShowsTheNotice() {
        main = signIn(host, 10, 10);
        // At the maximum no screen opens, so menu() returns main itself and the limit notice
        // dialog is showing.
        assertTrue(menu(R.id.tv_add) == main);
        assertEquals("宝贝数量已达上限", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void recordOpensOnceThePermissionsAreGranted() {
        main = signIn(host, 0, 10);
        // Storage, camera and audio are granted up front so the record screen opens without a
        // permission prompt in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        assertTrue(menu(R.id.tv_dynamic) instanceof TCVideoRecordActivity);
    }

    /** Sends a broadcast as the JPush SDK does, to the app's receiver. */
    private static void jpush(Intent intent) {
        // The package name as category addresses the broadcast to the app's own receiver, as the
        // push SDK's broadcasts are addressed.
        RuntimeEnvironment.getApplication().sendBroadcast(intent.addCategory(RuntimeEnvironment.getApplication().getPackageName()));
    }

    @Test
    public void anOpenedNotificationOpensThePostOverTheMessagesOnTheSameMainScreen() {
        main = signIn(host, 0, 10);
        jpush(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":2,\"post_id\":\"80\"}"));
        // A notification of type 2 with post_id 80 opens DynamicDetailsActivity with "80" as
        // value_1, stacked over MessagesActivity. Finishing each in turn walks back to the same
        // main instance.
        Activity details = host.run(500);
        assertTrue(details instanceof DynamicDetailsActivity);
        assertEquals("80", details.getIntent().getStringExtra("value_1"));
        details.finish();
        assertTrue(host.run(300) instanceof MessagesActivity);
        host.top().finish();
        assertSame(main, host.run(300));
    }

    @Test
    public void aRegistrationIdAnnouncedByJPushIsBound() throws Exception {
        main = signIn(host, 0, 10);
        // nanoTime makes the id unique to this run, so a value bound by an earlier test cannot
        // satisfy the check.
        String id = "reg" + System.nanoTime();
        jpush(new Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, id));
        host.run(500);
        assertEquals(id, StandIn.start().row("users", "1").get("push_id").getAsString());
        // Closed otherwise than by the double back, the screen no longer takes the app's events.
        main.finish();
        host.run(300);
        assertFalse(EventBus.getDefault().isRegistered(main));
    }
}
