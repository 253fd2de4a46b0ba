/*
 * Drives the baby details, personal home, kinsfolk and teacher list screens, and compares what
 * they show with the same server endpoints called directly through People.call. Tests open screens
 * with host.start or by tapping through People.click. They then poll with StandIn.waitFor until
 * the expected row or text has loaded before acting. Changes made on screen are confirmed by
 * reading the server again. The rename is undone in a finally block, so later tests still find the
 * seeded name.
 */
package cn.bridevex.midou.teacher.uis.activities.babyinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bridevex.midou.teacher.DeviceHost;
import cn.bridevex.midou.teacher.People;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.StandIn;
import cn.bridevex.midou.teacher.uis.activities.MainActivity;
import cn.bridevex.midou.teacher.uis.activities.classinfo.ClassInfoActivity;
import cn.bridevex.midou.teacher.uis.activities.password.RelationshipActivity;
import cn.bridevex.midou.teacher.uis.system.SttingsActivity;
import cn.sharesdk.framework.Platform;

import com.google.gson.JsonObject;
import com.product.library.social.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Baby details, my page, kinsfolk and teachers, as the seeded teacher unless a test signs in another user. */
@RunWith(RobolectricTestRunner.class)
public class BabyPagesTest {
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own host and
     * no screens carry over from another test.
     */
    private final DeviceHost host = new DeviceHost(false);

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        People.signIn(null);
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aClassBabyShowsItsCountsAndPostsIsRenamedAndShared() throws Exception {
        // value_1 carries class id 20 and value_2 is true. The baby list is reached by tapping
        // ll_baby on the class screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassInfoActivity.class).putExtra("value_1", "20").putExtra("value_2", true);
        Activity clazz = host.start(intent, -1);
        People.click(host, clazz.findViewById(R.id.ll_baby));
        StandIn.waitFor(() -> People.row(People.root(clazz), "张小米") != null);
        People.click(host, People.row(People.root(clazz), "张小米"));
        BabyDetailsActivity details = (BabyDetailsActivity) host.top();
        StandIn.waitFor(() -> People.row(People.root(details), "小米在家画的画") != null);
        // The detail endpoint for baby 40 is the reference for the counts. Only the post count is
        // fixed at 1; the other counts are compared with the server's values and then checked
        // against minimums.
        JsonObject baby = People.call("teacher/baby/detail", "tk-seed-teacher", "object_id=40").getAsJsonObject();
        assertEquals("张小米 ♀", text(details, R.id.tv_nameand_genders));
        assertEquals(baby.get("age").getAsString(), text(details, R.id.tv_ages));
        assertEquals("1", text(details, R.id.num_dynamics));
        assertEquals(baby.get("kinsfolk_num").getAsString(), text(details, R.id.num_friendss));
        assertEquals(baby.get("teacher_num").getAsString(), text(details, R.id.num_teachers));
        assertEquals(baby.get("friend_num").getAsString(), text(details, R.id.num_friends));
        assertTrue(baby.get("teacher_num").getAsInt() >= 2 && baby.get("friend_num").getAsInt() >= 1);

        // The finally block restores the seeded name, sent percent-encoded, even when an assertion
        // fails. Later steps and other tests look the baby up by that name.
        try {
            People.click(host, details.findViewById(R.id.ll_edit_babyinfos));
            AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
            People.find(People.root(edit), EditText.class).get(0).setText("张小米米");
            edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            StandIn.waitFor(() -> "张小米米 ♀".equals(text(details, R.id.tv_nameand_genders)));
            assertEquals("张小米米", People.call("teacher/baby/detail", "tk-seed-teacher", "object_id=40").getAsJsonObject().get("name").getAsString());
        } finally {
            People.call("teacher/baby/editor", "tk-seed-teacher", "object_id=40&name=%E5%BC%A0%E5%B0%8F%E7%B1%B3");
        }
        // onRefresh reloads from the server, so the screen must show the restored name again.
        details.onRefresh();
        StandIn.waitFor(() -> "张小米 ♀".equals(text(details, R.id.tv_nameand_genders)));

        People.click(host, details.findViewById(R.id.tv_share));
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // Tapping this share target records the last share parameters. Their URL must match what
        // the share_link endpoint returns for baby 40.
        People.click(host, People.withText(People.root(ShadowDialog.getLatestDialog()), "微信"));
        assertEquals(People.call("teacher/baby/share_link", "tk-seed-teacher", "object_id=40").getAsJsonObject().get("url").getAsString(),
                Platform.getLastShareParams().getUrl());
    }

    private MyBabyDetailsActivity open(Activity main, String nickname) throws Exception {
        People.click(host, main.findViewById(R.id.tv_babydetails));
        MyBabyDetailsActivity home = (MyBabyDetailsActivity) host.top();
        StandIn.waitFor(() -> DeviceHost.texts(home).contains(nickname));
        return home;
    }

    /** Taps an edit icon, types, and taps it again to save. */
    private void edit(MyBabyDetailsActivity home, int icon, int field, String text) throws Exception {
        People.click(host, home.findViewById(icon));
        ((EditText) home.findViewById(field)).setText(text);
        home.findViewById(icon).performClick();
        // Waits for the success toast, then resets toasts so the next edit cannot match this one's
        // message. The 600 ms run lets the screen settle before the next tap.
        StandIn.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        host.run(600);
    }

    @Test
    public void theOwnerChangesCoverNameSignatureAndLabelAndSeesThemAgain() throws Exception {
        // A freshly signed-in user whose home starts with zero likes, follows and fans, plus the
        // add-label row.
        JsonObject me = People.signIn("wx-i9-home");
        Activity main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), -1);
        MyBabyDetailsActivity home = open(main, "wx-i9-home");
        assertTrue(DeviceHost.texts(home).containsAll(Arrays.asList("0 获赞", "0 关注", "0 粉丝", "+ 添加标签")));

        // The server's bgimg stays null until the picked picture is stored, so it is polled before
        // the cover URL is fetched and checked as non-empty.
        People.pickPicture(host, home.findViewById(R.id.iv_bg));
        String query = "object_id=" + me.get("object_id").getAsString(), token = me.get("token").getAsString();
        StandIn.waitFor(() -> !People.call("teacher/user/home", token, query).getAsJsonObject().get("bgimg").isJsonNull());
        String cover = People.call("teacher/user/home", token, query).getAsJsonObject().get("bgimg").getAsString();
        assertTrue(StandIn.fetch(cover).length > 0);

        edit(home, R.id.iv_edit_name, R.id.tv_name, "小林老师");
        edit(home, R.id.iv_edit_dy, R.id.tv_singture, "每天进步一点点");
        People.click(host, People.row(People.root(home), "+ 添加标签"));
        AlertDialog label = ShadowAlertDialog.getLatestAlertDialog();
        People.find(People.root(label), EditText.class).get(0).setText("爱唱歌");
        label.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> People.row(People.root(home), "爱唱歌") != null);

        home.finish();
        host.run(100);
        // Closing the home screen and reopening it from main, with the new name as the wait text,
        // shows that the name, label and signature were saved on the server and are not just the
        // old screen's state.
        MyBabyDetailsActivity again = open(main, "小林老师");
        StandIn.waitFor(() -> People.row(People.root(again), "爱唱歌") != null);
        assertTrue(DeviceHost.texts(again).contains("每天进步一点点"));
        People.click(host, again.findViewById(R.id.iv_stting));
        assertTrue(host.top() instanceof SttingsActivity);
    }

    @Test
    public void anotherUsersPageShowsTheirCountsWithoutOwnerTools() throws Exception {
        People.signIn("wx-i9-visitor");
        // value_1 1 opens user 1's page while signed in as a different user. Owner tools stay
        // hidden, and tapping the cover leaves the same screen on top.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyBabyDetailsActivity.class).putExtra("value_1", "1");
        MyBabyDetailsActivity home = (MyBabyDetailsActivity) host.start(intent, -1);
        StandIn.waitFor(() -> DeviceHost.texts(home).contains("耐心"));
        List<String> texts = DeviceHost.texts(home);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("用心陪伴每一个孩子", "1 关注", "2 粉丝")));
        assertFalse(texts.contains("+ 添加标签"));
        assertFalse(home.findViewById(R.id.iv_edit_name).isShown() || home.findViewById(R.id.iv_stting).isShown());
        People.click(host, home.findViewById(R.id.iv_bg));
        assertEquals(home, host.top());
    }

    private Activity start(Class<? extends Activity> screen) {
        return host.start(new Intent(RuntimeEnvironment.getApplication(), screen), -1);
    }

    @Test
    public void aKinsfolkMemberSwitchesRoleBetweenGroupsAndIsRemoved() throws Exception {
        // Approving request 106 through the API first puts that relative in the rv_lineal list
        // that this test then edits.
        People.call("teacher/user/message/grade_verify/through", "tk-seed-teacher", "object_id=106");
        Activity friends = start(FriendsListActivity.class);
        View lineal = friends.findViewById(R.id.rv_lineal), immediate = friends.findViewById(R.id.rv_immediate);
        StandIn.waitFor(() -> People.row(lineal, "张小米叔叔") != null);
        assertNotNull(People.row(immediate, "张小米妈妈"));
        assertTrue(DeviceHost.texts(friends).contains("张小米的叔叔"));

        // Choosing the new relation in RelationshipActivity moves the member from rv_lineal to
        // rv_immediate and updates the relation text shown on the list screen.
        People.click(host, People.row(lineal, "张小米叔叔").findViewById(R.id.tv_change));
        Activity relation = host.top();
        assertTrue(relation instanceof RelationshipActivity);
        StandIn.waitFor(() -> People.row(People.root(relation), "爸爸") != null);
        People.click(host, People.row(People.root(relation), "爸爸"));
        StandIn.waitFor(() -> People.row(immediate, "张小米叔叔") != null);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(DeviceHost.texts(friends).contains("张小米的爸爸"));

        // Removal asks for confirmation in an alert dialog. Afterwards both the screen and the
        // server's parent list for class 20 must no longer contain the member.
        People.click(host, People.row(immediate, "张小米叔叔").findViewById(R.id.tv_remove));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> "已移除".equals(ShadowToast.getTextOfLatestToast()));
        StandIn.waitFor(() -> !DeviceHost.texts(friends).contains("张小米叔叔"));
        assertFalse(People.call("teacher/grade/parent", "tk-seed-teacher", "object_id=20").toString().contains("张小米叔叔"));
    }

    @Test
    public void teachersAreListedAndTheBannerAsksForTheTeacherToInvite() throws Exception {
        Activity teachers = start(TeacherListActivity.class);
        StandIn.waitFor(() -> People.row(People.root(teachers), "王老师") != null);
        assertTrue(teachers.findViewById(R.id.ll_invitation).isShown());
        People.click(host, teachers.findViewById(R.id.ll_invitation));
        // The invitation banner asks for a phone number in an alert dialog. Confirming opens
        // InvitationActivity, which shows its code image once loaded.
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("邀请老师", shadowOf(ask).getTitle().toString());
        ((EditText) shadowOf(ask).getView()).setText("13911112222");
        People.click(host, ask.getButton(AlertDialog.BUTTON_POSITIVE));
        Activity invite = host.runUntil(InvitationActivity.class);
        StandIn.waitFor(() -> invite.findViewById(R.id.iv_code).isShown());
    }
}
