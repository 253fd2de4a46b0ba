package cn.bridevex.midou.teacher.uis.activities.password;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bridevex.midou.teacher.DeviceHost;
import cn.bridevex.midou.teacher.People;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.StandIn;
import cn.bridevex.midou.teacher.data.DataSharedPreferences;
import cn.bridevex.midou.teacher.entities.LoginResultEntity;
import cn.bridevex.midou.teacher.uis.activities.MainActivity;

import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddBabyTest {
    private final DeviceHost host = new DeviceHost(false);

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    /** Opens the "+" menu on the main screen and taps "add a baby". */
    private Activity addFromMenu() {
        MainActivity main = (MainActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), -1);
        People.click(host, main.findViewById(R.id.iv_pop));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        People.click(host, menu.getContentView().findViewById(R.id.tv_add));
        return host.top();
    }

    /** Turns the wheels of the picker on screen to these rows and confirms. */
    private void pick(int... rows) {
        Dialog picker = ShadowDialog.getLatestDialog();
        List<WheelView> wheels = People.find(People.root(picker), WheelView.class);
        for (int i = 0; i < rows.length; i++) {
            wheels.get(i).setValue(rows[i]);
        }
        People.click(host, picker.findViewById(R.id.btn_mubmit));
    }

    private List<String> relations() {
        return Arrays.asList(People.find(People.root(ShadowDialog.getLatestDialog()), WheelView.class).get(0).getDisplayedValues());
    }

    private JsonObject lastBaby(String token) throws Exception {
        JsonElement list = People.call("teacher/baby/list/my", token, "");
        return list.getAsJsonArray().get(list.getAsJsonArray().size() - 1).getAsJsonObject();
    }

    @Test
    public void addsAGirlWithBirthRelationAndPhotoAndReturnsToTheMainScreen() throws Exception {
        String token = People.signIn("wx-i9-add").get("token").getAsString();
        People.picture();
        Activity gender = addFromMenu();
        assertTrue(gender instanceof GenderBabyActivity);
        assertTrue(gender.findViewById(R.id.tv_baby_maln).isSelected());
        People.click(host, gender.findViewById(R.id.tv_baby_female));
        assertTrue(gender.findViewById(R.id.tv_baby_female).isSelected() && !gender.findViewById(R.id.tv_baby_maln).isSelected());
        People.click(host, gender.findViewById(R.id.iv_enter));
        InfoBabyActivity info = (InfoBabyActivity) host.top();

        ((EditText) info.findViewById(R.id.et_small_name)).setText("小雨点");
        People.click(host, info.findViewById(R.id.et_born_date));
        pick(0, 0, 0);
        int year = Calendar.getInstance().get(Calendar.YEAR) - 14;
        assertEquals(year + "-01-01", ((TextView) info.findViewById(R.id.et_born_date)).getText().toString());
        People.click(host, info.findViewById(R.id.et_relationship));
        List<String> shown = relations();
        pick(shown.indexOf("妈妈"));
        assertEquals("妈妈", ((TextView) info.findViewById(R.id.et_relationship)).getText().toString());
        People.click(host, info.findViewById(R.id.tv_baby_gender));
        Activity gallery = host.top();
        ListView images = People.find(People.root(gallery), ListView.class).get(0);
        images.performItemClick(images, 0, 0);
        People.click(host, People.find(People.root(gallery), Button.class).get(0));
        assertEquals(info, host.top());

        info.findViewById(R.id.tv_complete).performClick();
        StandIn.waitFor(() -> host.run(50) instanceof MainActivity && gender.isFinishing());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        assertEquals(1, DataSharedPreferences.getUserBean().getNumber());
        JsonObject baby = lastBaby(token);
        assertEquals("小雨点", baby.get("name").getAsString());
        assertEquals(year + "-01-01", baby.get("birth").getAsString());
        assertEquals(2, baby.get("sex").getAsInt());
        assertEquals("妈妈", baby.get("relation").getAsString());
        assertTrue(StandIn.fetch(baby.get("photo").getAsString()).length > 0);
    }

    @Test
    public void aRelationIsTappedOrTypedInTheRelationScreen() throws Exception {
        String token = People.signIn("wx-i9-relation").get("token").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoBabyActivity.class).putExtra("value_1", 1);
        InfoBabyActivity info = (InfoBabyActivity) host.start(intent, -1);
        People.click(host, info.findViewById(R.id.et_relationship));
        pick(relations().indexOf("其他"));
        RelationshipActivity relation = (RelationshipActivity) host.top();
        StandIn.waitFor(() -> relation.findViewById(R.id.ll_dad_relatives).isShown());
        host.run(100);
        for (String name : new String[]{"爸爸", "外婆", "姑姑"}) {
            assertNotNull(name, People.row(People.root(relation), name));
        }
        People.click(host, People.row(People.root(relation), "外婆"));
        assertEquals("外婆", ((TextView) info.findViewById(R.id.et_relationship)).getText().toString());

        People.click(host, info.findViewById(R.id.et_relationship));
        pick(relations().indexOf("其他"));
        RelationshipActivity custom = (RelationshipActivity) host.top();
        People.click(host, custom.findViewById(R.id.pre_right_text));
        assertEquals("请输入或者选择一个称呼", ShadowToast.getTextOfLatestToast());
        ((EditText) custom.findViewById(R.id.location_input)).setText("干妈");
        custom.findViewById(R.id.pre_right_text).performClick();
        StandIn.waitFor(() -> host.run(50) == info);
        assertEquals("干妈", ((TextView) info.findViewById(R.id.et_relationship)).getText().toString());

        ((EditText) info.findViewById(R.id.et_small_name)).setText("小树");
        People.click(host, info.findViewById(R.id.et_born_date));
        pick(1, 0, 0);
        info.findViewById(R.id.tv_complete).performClick();
        StandIn.waitFor(() -> host.run(50) instanceof MainActivity);
        assertEquals("干妈", lastBaby(token).get("relation").getAsString());
    }

    @Test
    public void eachMissingFieldIsNamedBeforeAnythingIsSent() throws Exception {
        People.signIn("wx-i9-missing");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoBabyActivity.class).putExtra("value_1", 1);
        InfoBabyActivity info = (InfoBabyActivity) host.start(intent, -1);
        People.click(host, info.findViewById(R.id.tv_complete));
        assertEquals("请输入宝宝的小名", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.et_small_name)).setText("小草");
        People.click(host, info.findViewById(R.id.tv_complete));
        assertEquals("请选择宝宝的出生日期", ShadowToast.getTextOfLatestToast());
        People.click(host, info.findViewById(R.id.et_born_date));
        pick(2, 0, 0);
        People.click(host, info.findViewById(R.id.tv_complete));
        assertEquals("请选择宝宝与您的关系", ShadowToast.getTextOfLatestToast());
        assertEquals(info, host.top());
        assertEquals(0, People.call("teacher/baby/list/my", DataSharedPreferences.getToken(), "").getAsJsonArray().size());
    }

    @Test
    public void atTheMaximumTheMenuOnlyTellsSo() throws Exception {
        JsonObject user = People.signIn("wx-i9-max");
        user.addProperty("number", user.get("max").getAsInt());
        DataSharedPreferences.saveUserBean(new Gson().fromJson(user, LoginResultEntity.class));
        Activity top = addFromMenu();
        assertTrue(top instanceof MainActivity);
        assertNotNull(People.withText(People.root(ShadowDialog.getLatestDialog()), "宝贝数量已达上限"));
        assertFalse(host.top() instanceof GenderBabyActivity);
    }
}
