/*
 * Covers a teacher approving and refusing requests to follow a baby, opened from the message list
 * or directly by request id, after setUp signs in through People.signIn(null). open waits for the
 * request's row, taps it and waits for the confirm screen's text. ensure taps the positive button
 * of the latest alert dialog, which a refusal asks for. After each action the test polls
 * host.run(50) until the earlier screen is back on top, then checks the toast. The second test
 * shows that a request handled on one screen is answered as already handled on another.
 */
package cn.bridevex.midou.teacher.uis.activities.babyinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import cn.bridevex.midou.teacher.DeviceHost;
import cn.bridevex.midou.teacher.People;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.StandIn;
import cn.bridevex.midou.teacher.uis.activities.user.MessagesActivity;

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
public class BabyFocusConfirmTest {
    private final DeviceHost host = new DeviceHost(false);

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        People.signIn(null);
    }

    /** Opens a request from the message list and waits for it to load. */
    private BabyFocusConfirmActivity open(Activity messages, String content) throws Exception {
        // The message list loads asynchronously, so the row is polled for before it is tapped. The
        // tap must leave the confirm screen on top, because the cast that follows depends on it.
        StandIn.waitFor(() -> People.row(People.root(messages), content) != null);
        People.click(host, People.row(People.root(messages), content));
        BabyFocusConfirmActivity confirm = (BabyFocusConfirmActivity) host.top();
        StandIn.waitFor(() -> DeviceHost.texts(confirm).toString().contains("申请关注"));
        return confirm;
    }

    private void ensure() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void oneRequestIsApprovedAnotherRefusedAndAHandledOneShowsItsResult() throws Exception {
        Activity messages = host.start(new Intent(RuntimeEnvironment.getApplication(), MessagesActivity.class), -1);
        BabyFocusConfirmActivity confirm = open(messages, "陈果果奶奶申请关注大一班");
        List<String> texts = DeviceHost.texts(confirm);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("陈果果奶奶", "我是果果的奶奶", "奶奶", "申请关注陈果果，加入大一班")));
        confirm.findViewById(R.id.tv_complete).performClick();
        // Approving finishes the confirm screen. Polling in 50 ms steps until the message list is
        // on top again avoids guessing a fixed delay.
        StandIn.waitFor(() -> host.run(50) == messages);
        assertEquals("已同意", ShadowToast.getTextOfLatestToast());

        BabyFocusConfirmActivity refuse = open(messages, "张小米外婆申请关注大一班");
        People.click(host, refuse.findViewById(R.id.tv_delete));
        ensure();
        StandIn.waitFor(() -> host.run(50) == messages);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());

        // Reopening the approved request shows its result and hides both buttons. The server's
        // parent list for class 20 now includes the applicant.
        BabyFocusConfirmActivity handled = open(messages, "陈果果奶奶申请关注大一班");
        assertTrue(DeviceHost.texts(handled).contains("已同意"));
        assertFalse(handled.findViewById(R.id.tv_complete).isShown() || handled.findViewById(R.id.tv_delete).isShown());
        assertTrue(People.call("teacher/grade/parent", "tk-seed-teacher", "object_id=20").toString().contains("陈果果奶奶"));
    }

    @Test
    public void aRequestHandledOnOneScreenIsRefusedOnTheOther() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BabyFocusConfirmActivity.class).putExtra("value_1", "105");
        // Both screens open for request 105, with the second on top of the first, so refusing on
        // the second brings the first back.
        Activity first = host.start(intent, -1);
        Activity second = host.start(intent, -1);
        StandIn.waitFor(() -> second.findViewById(R.id.tv_delete).isShown() && first.findViewById(R.id.tv_complete).isShown());
        People.click(host, second.findViewById(R.id.tv_delete));
        ensure();
        StandIn.waitFor(() -> host.run(50) == first);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        // The first screen still shows approve. Tapping it gets the already-handled toast from the
        // server, and the screen stays open instead of finishing.
        first.findViewById(R.id.tv_complete).performClick();
        StandIn.waitFor(() -> "该申请已处理".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(first, host.run(100));
        assertFalse(first.isFinishing());
    }
}
