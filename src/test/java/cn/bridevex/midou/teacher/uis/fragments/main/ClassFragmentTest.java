/*
 * Tests for the class tab of the main screen. Each test signs in with its own token, opens
 * MainActivity and switches tabs through openClassTab, then reads the school list, where every
 * school row nests its own class list and a certification link. tap waits, clicks and returns the
 * activity that host.run reports. back finishes that activity so that the next tap starts from
 * main again. The reload test changes schools through Net's API and then posts EventBus events,
 * which must make the list refresh.
 */
package cn.bridevex.midou.teacher.uis.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.bridevex.midou.teacher.DeviceHost;
import cn.bridevex.midou.teacher.People;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.StandIn;
import cn.bridevex.midou.teacher.entities.EventBusEntity;
import cn.bridevex.midou.teacher.entities.LoginResultEntity;
import cn.bridevex.midou.teacher.nets.Net;
import cn.bridevex.midou.teacher.uis.activities.MainActivity;
import cn.bridevex.midou.teacher.uis.activities.babyinfo.CertificationActivity;
import cn.bridevex.midou.teacher.uis.activities.classinfo.ClassInfoActivity;
import cn.bridevex.midou.teacher.uis.activities.classinfo.SchoolInfoOneActivity;


import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClassFragmentTest {

    private DeviceHost host;
    private MainActivity main;

    /** Opens the main screen signed in with this token and switches to the class tab. */
    private void openClassTab(String token, String uid) {
        // Signing in before the start lets each test pick its user; main is null until this method
        // has run.
        People.signIn(token, uid);
        main = (MainActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), -1);
        host.run(600);
        main.findViewById(R.id.home_baby).performClick();
        host.run(1000);
    }

    private Activity tap(android.view.View view) {
        host.run(600);
        view.performClick();
        // Callers check the returned activity with instanceof to see which screen the click
        // opened.
        return host.run(300);
    }

    private void back(Activity shown) {
        // The screen is finished directly rather than by a back press; the run afterwards brings
        // main to the front for the next tap.
        shown.finish();
        host.run(300);
    }

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        host = new DeviceHost(false);
    }

    @Test
    public void schoolClassAndCertificationMarkOpenTheirScreens() {
        openClassTab("tk-seed-teacher", "1");
        RecyclerView schools = main.findViewById(R.id.rv_mybaby);
        // The first school row opens the school screen for the seeded school with id 10.
        Activity school = tap(schools.getChildAt(0));
        assertTrue(school instanceof SchoolInfoOneActivity);
        assertEquals("10", school.getIntent().getStringExtra("value_1"));
        back(school);
        // The class list sits inside the school row, so it is looked up from that row and not from
        // main.
        RecyclerView classes = schools.getChildAt(0).findViewById(R.id.rv_class);
        Activity grade = tap(classes.getChildAt(0));
        assertTrue(grade instanceof ClassInfoActivity);
        assertEquals("20", grade.getIntent().getStringExtra("value_1"));
        // value_2 must be true when the class is opened from this list.
        assertTrue(grade.getIntent().getBooleanExtra("value_2", false));
        back(grade);
        Activity certification = tap(schools.getChildAt(0).findViewById(R.id.tv_certification));
        assertTrue(certification instanceof CertificationActivity);
        assertEquals("10", certification.getIntent().getStringExtra("value_1"));
    }

    @Test
    public void withoutSchoolsTheEmptyTipShows() {
        // Logging in with a fresh wechat identity gives an account that has no schools, which the
        // empty tip needs; its token and id are then used for the sign-in.
        LoginResultEntity fresh = Net.getInstance().getApi().login("wx-class-tab-empty", null, null, "空班老师", "1").blockingFirst();
        openClassTab(fresh.getToken(), fresh.getObject_id());
        assertTrue(DeviceHost.texts(main).contains("没有班级 快添加吧~"));
    }

    @Test
    public void theListReloadsWhenASchoolIsCreatedOrRemoved() {
        openClassTab("tk-seed-teacher", "1");
        RecyclerView schools = main.findViewById(R.id.rv_mybaby);
        // The row count is taken before the change, so the checks below stay right whatever the
        // seed holds.
        int before = schools.getAdapter().getItemCount();
        String id = Net.getInstance().getApi().schoolcreate(Collections.singletonMap("name", "重载测试幼儿园")).blockingFirst();
        // Creating the school is not enough: the tab must reload once this event is posted, and
        // then show exactly one more row.
        EventBus.getDefault().post(new EventBusEntity("editschool", 60));
        host.run(1000);
        assertEquals(before + 1, schools.getAdapter().getItemCount());
        // The new school is at index before, for example 3 when there were 3 rows. Scrolling lays
        // that row out so that its name can be read.
        schools.scrollToPosition(before);
        host.run(300);
        assertTrue(DeviceHost.texts(main).contains("重载测试幼儿园"));
        Net.getInstance().getApi().schoolremove(id).blockingFirst();
        // After the removal and this event, the count must drop back to before and the name must
        // be gone.
        EventBus.getDefault().post(new EventBusEntity("schoolremove", 88));
        host.run(1000);
        assertEquals(before, schools.getAdapter().getItemCount());
        assertFalse(DeviceHost.texts(main).contains("重载测试幼儿园"));
    }
}
