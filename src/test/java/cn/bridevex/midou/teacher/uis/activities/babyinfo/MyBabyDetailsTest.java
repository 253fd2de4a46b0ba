package cn.bridevex.midou.teacher.uis.activities.babyinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.bridevex.midou.teacher.DeviceHost;
import cn.bridevex.midou.teacher.People;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.StandIn;
import cn.bridevex.midou.teacher.uis.activities.MainActivity;
import cn.bridevex.midou.teacher.uis.system.SttingsActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyBabyDetailsTest {
    private final DeviceHost host = new DeviceHost(false);

    @Before
    public void setUp() throws Exception {
        StandIn.start();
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
        StandIn.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        host.run(600);
    }

    @Test
    public void theOwnerChangesCoverNameSignatureAndLabelAndSeesThemAgain() throws Exception {
        JsonObject me = People.signIn("wx-i9-home");
        People.picture();
        Activity main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), -1);
        MyBabyDetailsActivity home = open(main, "wx-i9-home");
        assertTrue(DeviceHost.texts(home).containsAll(Arrays.asList("0 获赞", "0 关注", "0 粉丝", "+ 添加标签")));

        People.click(host, home.findViewById(R.id.iv_bg));
        Activity gallery = host.top();
        ListView images = People.find(People.root(gallery), ListView.class).get(0);
        images.performItemClick(images, 0, 0);
        People.click(host, People.find(People.root(gallery), Button.class).get(0));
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
        MyBabyDetailsActivity again = open(main, "小林老师");
        StandIn.waitFor(() -> People.row(People.root(again), "爱唱歌") != null);
        assertTrue(DeviceHost.texts(again).contains("每天进步一点点"));
        People.click(host, again.findViewById(R.id.iv_stting));
        assertTrue(host.top() instanceof SttingsActivity);
    }

    @Test
    public void anotherUsersPageShowsTheirCountsWithoutOwnerTools() throws Exception {
        People.signIn("wx-i9-visitor");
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
}
