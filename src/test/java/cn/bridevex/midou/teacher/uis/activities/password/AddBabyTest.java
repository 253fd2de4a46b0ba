/*
 * Robolectric tests of adding a baby. The flow runs either from the "+" menu on the main screen
 * through the gender screen to InfoBabyActivity, or by starting InfoBabyActivity directly. The
 * tests fill the name, the date and relation pickers and a photo. Each result is checked on
 * screen, in the saved user bean and in the baby list that People.call fetches for the signed-in
 * token. Every test signs in with its own WeChat openid, so the list it reads holds only that
 * user's babies. Pickers are driven by setting wheel values and pressing btn_mubmit. Choosing "其他"
 * for the relation opens a separate relation screen.
 */
package cn.bridevex.midou.teacher.uis.activities.password;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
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
import com.google.gson.JsonArray;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddBabyTest {
    /**
     * A new host for each test, since JUnit builds a new instance for every test method.
     */
    private final DeviceHost host = new DeviceHost(false);
    /**
     * Fourteen years before the current one. Row 0 of the date picker's year wheel shows this
     * year, so rows 0, 0, 0 give year + "-01-01".
     */
    private final int year = Calendar.getInstance().get(Calendar.YEAR) - 14;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    /** Taps "+" on the main screen, then "add a baby". */
    private Activity addFromMenu() {
        // The returned top screen is the gender screen, or MainActivity itself when the baby limit
        // has been reached.
        Activity main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), -1);
        People.click(host, main.findViewById(R.id.iv_pop));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        People.click(host, menu.getContentView().findViewById(R.id.tv_add));
        return host.top();
    }

    private InfoBabyActivity info() {
        // value_1 is 1 when the info screen is started without the gender step.
        return (InfoBabyActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), InfoBabyActivity.class).putExtra("value_1", 1), -1);
    }

    /** Taps field, turns the picker's wheels to these rows (a name: the row showing it) and confirms. */
    private void pick(Activity screen, int field, Object... rows) {
        People.click(host, screen.findViewById(field));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Wheels are taken in view-tree order, so rows[i] sets the i-th wheel.
        List<WheelView> wheels = People.find(People.root(picker), WheelView.class);
        for (int i = 0; i < rows.length; i++) {
            List<String> shown = Arrays.asList(wheels.get(i).getDisplayedValues());
            // A String is looked up among the wheel's displayed values (indexOf gives -1 if it is
            // absent); an Integer is used as the index directly.
            wheels.get(i).setValue(rows[i] instanceof String ? shown.indexOf(rows[i]) : (Integer) rows[i]);
        }
        People.click(host, picker.findViewById(R.id.btn_mubmit));
    }

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private JsonObject lastBaby(String token) throws Exception {
        // Posts an empty form. The list must not be empty, and its last element is taken as the
        // newest baby.
        JsonArray list = People.call("teacher/baby/list/my", token, "").getAsJsonArray();
        return list.get(list.size() - 1).getAsJsonObject();
    }

    @Test
    public void addsAGirlWithBirthRelationAndPhotoAndReturnsToTheMainScreen() throws Exception {
        String token = People.signIn("wx-i9-add").get("token").getAsString();
        Activity gender = addFromMenu();
        // The male option starts selected; tapping female moves the selection instead of adding to
        // it.
        assertTrue(gender.findViewById(R.id.tv_baby_maln).isSelected());
        People.click(host, gender.findViewById(R.id.tv_baby_female));
        assertTrue(gender.findViewById(R.id.tv_baby_female).isSelected() && !gender.findViewById(R.id.tv_baby_maln).isSelected());
        People.click(host, gender.findViewById(R.id.iv_enter));
        InfoBabyActivity info = (InfoBabyActivity) host.top();

        ((EditText) info.findViewById(R.id.et_small_name)).setText("小雨点");
        // Rows 0, 0, 0 give January 1st of year, as the next assertion shows.
        pick(info, R.id.et_born_date, 0, 0, 0);
        assertEquals(year + "-01-01", text(info, R.id.et_born_date));
        pick(info, R.id.et_relationship, "妈妈");
        assertEquals("妈妈", text(info, R.id.et_relationship));
        People.pickPicture(host, info.findViewById(R.id.tv_baby_gender));
        assertEquals(info, host.top());

        // A plain performClick. The waitFor below runs the host 50 at a time until host.run
        // returns a MainActivity and the gender screen is finishing too.
        info.findViewById(R.id.tv_complete).performClick();
        StandIn.waitFor(() -> host.run(50) instanceof MainActivity && gender.isFinishing());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        // The saved user bean now counts one baby.
        assertEquals(1, DataSharedPreferences.getUserBean().getNumber());
        JsonObject baby = lastBaby(token);
        // The server stores sex "2" for the female choice made above.
        assertEquals(Arrays.asList("小雨点", year + "-01-01", "2", "妈妈"), Arrays.asList(baby.get("name").getAsString(),
                baby.get("birth").getAsString(), baby.get("sex").getAsString(), baby.get("relation").getAsString()));
        // The uploaded photo is fetched back by its URL and must not be empty.
        assertTrue(StandIn.fetch(baby.get("photo").getAsString()).length > 0);
    }

    @Test
    public void aRelationIsTappedOrTypedInTheRelationScreen() throws Exception {
        String token = People.signIn("wx-i9-relation").get("token").getAsString();
        InfoBabyActivity info = info();
        pick(info, R.id.et_relationship, "其他");
        Activity relation = host.top();
        // Waits for the relatives section to show, then runs the host 100 so its rows are laid out
        // before they are searched.
        StandIn.waitFor(() -> relation.findViewById(R.id.ll_dad_relatives).isShown());
        host.run(100);
        for (String name : new String[]{"爸爸", "外婆", "姑姑"}) {
            assertNotNull(name, People.row(People.root(relation), name));
        }
        // Tapping a listed relative goes straight back to the info screen with that relation
        // filled in.
        People.click(host, People.row(People.root(relation), "外婆"));
        assertEquals("外婆", text(info, R.id.et_relationship));

        pick(info, R.id.et_relationship, "其他");
        Activity custom = host.top();
        // pre_right_text confirms; with nothing typed or chosen it only shows a toast.
        People.click(host, custom.findViewById(R.id.pre_right_text));
        assertEquals("请输入或者选择一个称呼", ShadowToast.getTextOfLatestToast());
        ((EditText) custom.findViewById(R.id.location_input)).setText("干妈");
        custom.findViewById(R.id.pre_right_text).performClick();
        StandIn.waitFor(() -> host.run(50) == info);
        assertEquals("干妈", text(info, R.id.et_relationship));

        ((EditText) info.findViewById(R.id.et_small_name)).setText("小树");
        // Year row 1 this time; the date is needed only to pass the completion checks.
        pick(info, R.id.et_born_date, 1, 0, 0);
        info.findViewById(R.id.tv_complete).performClick();
        StandIn.waitFor(() -> host.run(50) instanceof MainActivity);
        // The typed relation is stored exactly as typed.
        assertEquals("干妈", lastBaby(token).get("relation").getAsString());
    }

    @Test
    public void eachMissingFieldIsNamedBeforeAnythingIsSent() throws Exception {
        String token = People.signIn("wx-i9-missing").get("token").getAsString();
        InfoBabyActivity info = info();
        // The checks run in a fixed order (name, birth date, relation), and each submit stops at
        // the first missing field.
        People.click(host, info.findViewById(R.id.tv_complete));
        assertEquals("请输入宝宝的小名", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.et_small_name)).setText("小草");
        People.click(host, info.findViewById(R.id.tv_complete));
        assertEquals("请选择宝宝的出生日期", ShadowToast.getTextOfLatestToast());
        pick(info, R.id.et_born_date, 2, 0, 0);
        People.click(host, info.findViewById(R.id.tv_complete));
        assertEquals("请选择宝宝与您的关系", ShadowToast.getTextOfLatestToast());
        assertEquals(info, host.top());
        // Nothing reached the server: this user's baby list is still empty.
        assertEquals(0, People.call("teacher/baby/list/my", token, "").getAsJsonArray().size());
    }

    @Test
    public void atTheMaximumTheMenuOnlyTellsSo() throws Exception {
        JsonObject user = People.signIn("wx-i9-max");
        // Sets the cached user's number to its max and saves it, so the app sees the limit reached
        // without adding any babies.
        user.addProperty("number", user.get("max").getAsInt());
        DataSharedPreferences.saveUserBean(new Gson().fromJson(user, LoginResultEntity.class));
        // At the limit the menu stays on MainActivity and shows a dialog with the limit message.
        assertTrue(addFromMenu() instanceof MainActivity);
        assertNotNull(People.withText(People.root(ShadowDialog.getLatestDialog()), "宝贝数量已达上限"));
    }
}
