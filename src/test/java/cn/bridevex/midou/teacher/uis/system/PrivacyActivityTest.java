/*
 * One test of the blacklist screen, reached from settings through SttingsActivityTest.open. It
 * reads the names in rv_blacklist on first load, after a refresh, after removing an entry, and
 * after leaving the screen and opening it again. The last check shows that the removal holds
 * across a fresh load, not only in the first screen's list.
 */
package cn.bridevex.midou.teacher.uis.system;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.bridevex.midou.teacher.DeviceHost;
import cn.bridevex.midou.teacher.People;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    private static List<String> names(RecyclerView grid) {
        List<String> out = new ArrayList<>();
        // Only rows that are laid out are read, not the adapter's items; that covers the two short
        // lists here.
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.add(grid.getChildAt(i).<TextView>findViewById(R.id.tv_name).getText().toString());
        }
        return out;
    }

    @Test
    public void removingABlockedUserTakesItOffTheList() throws Exception {
        People.signIn("tk-i11-reader", "11");
        DeviceHost host = new DeviceHost(false);
        Activity settings = host.start(new Intent(RuntimeEnvironment.getApplication(), SttingsActivity.class), -1);
        Activity privacy = SttingsActivityTest.open(host, settings, R.id.rl_privacy, PrivacyActivity.class);
        RecyclerView grid = privacy.findViewById(R.id.rv_blacklist);
        // The list fills after a load, so the test waits for the row count instead of a fixed run
        // time.
        StandIn.waitFor(() -> grid.getChildCount() == 2);
        assertEquals(Arrays.asList("赵先生", "刘豆豆爸爸"), names(grid));
        ((PrivacyActivity) privacy).onRefresh();
        host.run(1000);
        assertEquals(Arrays.asList("赵先生", "刘豆豆爸爸"), names(grid));

        // Tapping iv_choose on the second row removes 刘豆豆爸爸.
        grid.getChildAt(1).findViewById(R.id.iv_choose).performClick();
        StandIn.waitFor(() -> grid.getChildCount() == 1);
        assertEquals(Collections.singletonList("赵先生"), names(grid));

        privacy.onBackPressed();
        host.runUntil(SttingsActivity.class);
        RecyclerView again = SttingsActivityTest.open(host, settings, R.id.rl_privacy, PrivacyActivity.class).findViewById(R.id.rv_blacklist);
        StandIn.waitFor(() -> again.getChildCount() == 1);
        // A newly opened screen still lists only 赵先生.
        assertEquals(Collections.singletonList("赵先生"), names(again));
    }
}
