package cn.bridevex.midou.teacher.uis.activities.babyinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import cn.bridevex.midou.teacher.DeviceHost;
import cn.bridevex.midou.teacher.People;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.StandIn;
import cn.bridevex.midou.teacher.uis.activities.password.RelationshipActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KinsfolkAndTeachersTest {
    private final DeviceHost host = new DeviceHost(false);

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        People.signIn(null);
    }

    private Activity start(Class<? extends Activity> screen) {
        return host.start(new Intent(RuntimeEnvironment.getApplication(), screen), -1);
    }

    @Test
    public void aKinsfolkMemberSwitchesRoleBetweenGroupsAndIsRemoved() throws Exception {
        People.call("teacher/user/message/grade_verify/through", "tk-seed-teacher", "object_id=106");
        Activity friends = start(FriendsListActivity.class);
        View lineal = friends.findViewById(R.id.rv_lineal), immediate = friends.findViewById(R.id.rv_immediate);
        StandIn.waitFor(() -> People.row(lineal, "张小米叔叔") != null);
        assertNotNull(People.row(immediate, "张小米妈妈"));
        assertTrue(DeviceHost.texts(friends).contains("张小米的叔叔"));

        People.click(host, People.row(lineal, "张小米叔叔").findViewById(R.id.tv_change));
        Activity relation = host.top();
        assertTrue(relation instanceof RelationshipActivity);
        StandIn.waitFor(() -> People.row(People.root(relation), "爸爸") != null);
        People.click(host, People.row(People.root(relation), "爸爸"));
        StandIn.waitFor(() -> People.row(immediate, "张小米叔叔") != null);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(DeviceHost.texts(friends).contains("张小米的爸爸"));

        People.click(host, People.row(immediate, "张小米叔叔").findViewById(R.id.tv_remove));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> "已移除".equals(ShadowToast.getTextOfLatestToast()));
        StandIn.waitFor(() -> !DeviceHost.texts(friends).contains("张小米叔叔"));
        assertFalse(People.call("teacher/grade/parent", "tk-seed-teacher", "object_id=20").toString().contains("张小米叔叔"));
    }

    @Test
    public void teachersAreListedAndTheBannerInvitesForAChosenBaby() throws Exception {
        Activity teachers = start(TeacherListActivity.class);
        StandIn.waitFor(() -> People.row(People.root(teachers), "王老师") != null);
        assertTrue(teachers.findViewById(R.id.ll_invitation).isShown());
        People.click(host, teachers.findViewById(R.id.ll_invitation));
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog babies = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(babies).clickOnItem(java.util.Arrays.asList(shadowOf(babies).getItems()).indexOf("刘豆豆"));
        host.run(600);
        Activity invitation = host.top();
        assertTrue(invitation instanceof InvitationActivity);
        StandIn.waitFor(() -> DeviceHost.texts(invitation).contains("大一班"));
        assertTrue(DeviceHost.texts(invitation).contains("邀请老师进入班级"));
    }
}
