/*
 * Checks the two option pickers of SecondFragment and the page of MineFragment. host places a
 * fragment in a bare FragmentActivity. child finds a picker's CheckBox by label, or its EditText,
 * and result taps tv_result before reading a result TextView. Time is driven with Robolectric's
 * main-looper shadow. The asserts show that eov_choose keeps one choice while cov_choose keeps
 * several.
 */
package cn.bridevex.midou.teacher.uis.fragments.main;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.bridevex.midou.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SecondFragmentTest {

    private static View host(Fragment fragment) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow attaches the fragment at once, so getView below is not null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private static void tap(View view) {
        // The looper is run for 600 ms before the click so that pending and delayed tasks are
        // done. idle afterwards runs whatever the click posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String result(View root, int id) {
        // The result text views are refreshed by tapping tv_result, so every read taps it first.
        tap(root.findViewById(R.id.tv_result));
        return root.<TextView>findViewById(id).getText().toString();
    }

    /** The option boxes of a picker, by label, and its text field. */
    private static View child(View picker, String label) {
        // Only direct children of the picker are searched. A null label returns the first
        // EditText; otherwise the first CheckBox whose text equals the label is returned. If
        // neither is found, an AssertionError naming the label is thrown.
        ViewGroup group = (ViewGroup) picker;
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (label == null ? v instanceof EditText : v instanceof CheckBox && ((CheckBox) v).getText().toString().equals(label)) {
                return v;
            }
        }
        throw new AssertionError(label);
    }

    @Test
    public void choosingOptionsAndOtherTextShowsInTheResult() {
        View root = host(new SecondFragment());
        View eov = root.findViewById(R.id.eov_choose);
        View cov = root.findViewById(R.id.cov_choose);
        // Before any choice, eov shows the prompt 请选择 while cov shows the text null.
        assertEquals("请选择", result(root, R.id.tv_eov));
        assertEquals("null", result(root, R.id.tv_cov));

        tap(child(eov, "选项2"));
        tap(child(cov, "选项1"));
        tap(child(cov, "选项3"));
        assertEquals("选择：OPTION2\n输入：", result(root, R.id.tv_eov));
        // For example, ticking 选项1 and 选项3 gives OPTION1,OPTION3, with an empty input line.
        assertEquals("选择：OPTION1,OPTION3\n输入：", result(root, R.id.tv_cov));
        // The text field stays hidden while 其它 is not chosen.
        assertEquals(View.GONE, child(eov, null).getVisibility());

        tap(child(eov, "其它"));
        // Choosing 其它 in eov clears 选项2, so eov holds a single choice.
        assertFalse(((CheckBox) child(eov, "选项2")).isChecked());
        ((EditText) child(eov, null)).setText("手工课");
        assertEquals("选择：OTHER\n输入：手工课", result(root, R.id.tv_eov));
    }

    @Test
    public void otherWithoutTextShowsTheTipAndWithTextShowsIt() {
        View root = host(new SecondFragment());
        View cov = root.findViewById(R.id.cov_choose);
        tap(child(cov, "选项1"));
        tap(child(cov, "其它"));
        // With 其它 chosen but its field empty, the tip is shown instead of a result.
        assertEquals("请输入其它内容", result(root, R.id.tv_cov));
        ((EditText) child(cov, null)).setText(" 户外 ");
        // The typed text " 户外 " is shown trimmed, and OTHER is listed after OPTION1.
        assertEquals("选择：OPTION1,OTHER\n输入：户外", result(root, R.id.tv_cov));
        tap(child(root.findViewById(R.id.eov_choose), "其它"));
        assertEquals("请输入其它内容", result(root, R.id.tv_eov));
    }

    @Test
    public void mineFragmentShowsItsEmptyPage() {
        List<String> texts = new ArrayList<>();
        ViewGroup page = (ViewGroup) host(new MineFragment());
        for (int i = 0; i < page.getChildCount(); i++) {
            texts.add(((TextView) page.getChildAt(i)).getText().toString());
        }
        // Every direct child of the page is cast to TextView, and the list must be exactly one
        // entry, 我的.
        assertEquals(Arrays.asList("我的"), texts);
    }
}
