/*
 * Checks the message centre. Signed in as the reader account, the first test waits for
 * MainActivity's red dot, opens MessagesActivity, and taps each of the three unread rows in turn,
 * asserting which activity opens and with which value_1 before coming back, until every row's dot
 * is cleared and MainActivity's dot is GONE. The second test starts MessageDetailsActivity
 * directly and checks that the HTML passed in value_1 reaches the WebView.
 */
package cn.bridevex.midou.teacher.uis.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import cn.bridevex.midou.teacher.DeviceHost;
import cn.bridevex.midou.teacher.People;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.StandIn;
import cn.bridevex.midou.teacher.uis.activities.MainActivity;
import cn.bridevex.midou.teacher.uis.activities.babyinfo.BabyFocusConfirmActivity;
import cn.bridevex.midou.teacher.uis.system.SttingsActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    /**
     * One flag per laid-out row, true only where its v_message view is VISIBLE, so INVISIBLE and
     * GONE both count as false.
     */
    private static List<Boolean> dots(RecyclerView list) {
        List<Boolean> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i).findViewById(R.id.v_message).getVisibility() == View.VISIBLE);
        }
        return out;
    }

    /** Taps row i, checks what opens and with which value_1, and comes back. */
    private static void read(DeviceHost host, RecyclerView list, int i, Class<? extends Activity> opens, String value) {
        host.run(600);
        list.getChildAt(i).performClick();
        host.run(100);
        Activity shown = host.runUntil(opens);
        assertEquals(value, shown.getIntent().getStringExtra("value_1"));
        // Returns with finish, then waits until MessagesActivity is on top again so the next row
        // can be tapped.
        shown.finish();
        host.runUntil(MessagesActivity.class);
    }

    @Test
    public void readingOneMessageOfEachTypeClearsTheRedDot() throws Exception {
        People.signIn("tk-i11-reader", "11");
        DeviceHost host = new DeviceHost(false);
        host.launch();
        MainActivity main = host.runUntil(MainActivity.class);
        View dot = main.findViewById(R.id.v_message);
        // Checked through StandIn.waitFor rather than a single assert, since the dot need not be
        // visible at once after launch.
        StandIn.waitFor(() -> dot.getVisibility() == View.VISIBLE);

        Activity messages = SttingsActivityTest.open(host, main, R.id.iv_message, MessagesActivity.class);
        RecyclerView list = messages.findViewById(R.id.rv_messages);
        StandIn.waitFor(() -> list.getChildCount() == 4);
        assertTrue(DeviceHost.texts(messages).containsAll(Arrays.asList("关注申请", "陈果果奶奶申请关注大一班", "动态消息", "系统消息", "班级圈新功能上线啦")));
        // The first three rows start unread and the fourth has no dot.
        assertEquals(Arrays.asList(true, true, true, false), dots(list));

        // Each message type opens its own screen: the focus request with id 142, the dynamic with
        // post 80, and the system message with its HTML passed as value_1.
        read(host, list, 0, BabyFocusConfirmActivity.class, "142");
        read(host, list, 1, DynamicDetailsActivity.class, "80");
        read(host, list, 2, MessageDetailsActivity.class, "<p>班级圈<b>新功能</b>上线啦</p>");
        assertEquals(Arrays.asList(false, false, false, false), dots(list));

        messages.onBackPressed();
        host.runUntil(MainActivity.class);
        StandIn.waitFor(() -> dot.getVisibility() == View.GONE);
    }

    @Test
    public void aMessagesRichTextShowsInTheWebView() {
        String content = "<p>六一<b>活动</b></p><img src=\"http://app-server.example/files/pic.png\">";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailsActivity.class).putExtra("value_1", content);
        Activity details = new DeviceHost(false).start(intent, -1);
        assertTrue(DeviceHost.texts(details).contains("消息详情"));
        WebView web = details.findViewById(R.id.pre_web_view);
        // The page is loaded with a base URL; the test only needs the loaded data to contain the
        // message content.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(content));
    }
}
