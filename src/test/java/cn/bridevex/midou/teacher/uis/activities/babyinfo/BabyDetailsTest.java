package cn.bridevex.midou.teacher.uis.activities.babyinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.bridevex.midou.teacher.DeviceHost;
import cn.bridevex.midou.teacher.People;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.StandIn;
import cn.bridevex.midou.teacher.uis.activities.classinfo.ClassInfoActivity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BabyDetailsTest {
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassInfoActivity.class).putExtra("value_1", "20").putExtra("value_2", true);
        Activity clazz = host.start(intent, -1);
        People.click(host, clazz.findViewById(R.id.ll_baby));
        StandIn.waitFor(() -> People.row(People.root(clazz), "张小米") != null);
        People.click(host, People.row(People.root(clazz), "张小米"));
        BabyDetailsActivity details = (BabyDetailsActivity) host.top();
        StandIn.waitFor(() -> People.row(People.root(details), "小米在家画的画") != null);
        JsonObject baby = People.call("teacher/baby/detail", "tk-seed-teacher", "object_id=40").getAsJsonObject();
        assertEquals("张小米 ♀", text(details, R.id.tv_nameand_genders));
        assertEquals(baby.get("age").getAsString(), text(details, R.id.tv_ages));
        assertEquals("1", text(details, R.id.num_dynamics));
        assertEquals(baby.get("kinsfolk_num").getAsString(), text(details, R.id.num_friendss));
        assertEquals(baby.get("teacher_num").getAsString(), text(details, R.id.num_teachers));
        assertEquals(baby.get("friend_num").getAsString(), text(details, R.id.num_friends));
        assertTrue(baby.get("teacher_num").getAsInt() >= 2 && baby.get("friend_num").getAsInt() >= 1);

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
        details.onRefresh();
        StandIn.waitFor(() -> "张小米 ♀".equals(text(details, R.id.tv_nameand_genders)));

        People.click(host, details.findViewById(R.id.tv_share));
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        People.click(host, People.withText(People.root(ShadowDialog.getLatestDialog()), "微信"));
        assertNotNull(Platform.getLastShareParams());
        assertEquals(People.call("teacher/baby/share_link", "tk-seed-teacher", "object_id=40").getAsJsonObject().get("url").getAsString(),
                Platform.getLastShareParams().getUrl());
    }
}
