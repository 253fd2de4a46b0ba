/*
 * Robolectric tests of the main screen's feed and search. Each test signs in as the same user in
 * setUp, starts MainActivity through openMain, and advances it with host.run. They then check
 * RecyclerView contents, the texts on screen and the activity that a tap leads to. openMain must
 * run before any view lookup, because it is what sets main.
 */
package cn.bridevex.midou.teacher.uis.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cn.bridevex.midou.teacher.DeviceHost;
import cn.bridevex.midou.teacher.People;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.StandIn;
import cn.bridevex.midou.teacher.nets.Net;
import cn.bridevex.midou.teacher.uis.activities.MainActivity;
import cn.bridevex.midou.teacher.uis.activities.search.SearchActivity;
import cn.bridevex.midou.teacher.uis.activities.user.DynamicDetailsActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AllDynamicFragmentTest {

    private DeviceHost host;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        host = new DeviceHost(false);
        // The sign-in comes before openMain, so the main screen starts as this user; the posts
        // released in the first test are made under it too.
        People.signIn("tk-seed-teacher", "1");
    }

    private void openMain() {
        main = (MainActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), -1);
        // The run gives the first feed page time to arrive; every check on the feed follows this
        // wait.
        host.run(1000);
    }

    @Test
    public void theFeedPagesOnAndAPostOpensItsDetails() throws Exception {
        String newest = null;
        // Twenty-one posts are one more than the page of 20 asserted below. The titles run from
        // 翻页动态0 to 翻页动态20, and newest keeps the id returned for i = 20.
        for (int i = 0; i < 21; i++) {
            Map<String, Object> post = new HashMap<>();
            post.put("grade_id", "20");
            post.put("title", "翻页动态" + i);
            newest = Net.getInstance().getApi().actionrelease(post).blockingFirst();
            // Keeps the creation times of the posts apart, so the one released last is also the
            // newest by time, which the position-0 checks rely on.
            Thread.sleep(2);
        }
        openMain();
        RecyclerView feed = main.findViewById(R.id.rv_dynamic);
        // Only one page is loaded at first, so exactly 20 rows are shown however many posts exist.
        assertEquals(20, feed.getAdapter().getItemCount());
        assertTrue(DeviceHost.texts(main).contains("翻页动态20"));
        // Scrolling to the last row of the first page must pull in the next page; the check below
        // asks only for more than 20 rows, not an exact count.
        feed.scrollToPosition(19);
        host.run(1000);
        assertTrue(feed.getAdapter().getItemCount() > 20);
        feed.scrollToPosition(0);
        host.run(600);
        // Row 0 is the newest post, so its details screen must receive the id saved in newest as
        // value_1.
        feed.getChildAt(0).performClick();
        Activity details = host.run(300);
        assertTrue(details instanceof DynamicDetailsActivity);
        assertEquals(newest, details.getIntent().getStringExtra("value_1"));
    }

    @Test
    public void searchFindsAPostAsTheUserTypesThenClearsAndCloses() {
        openMain();
        main.findViewById(R.id.ll_search).performClick();
        Activity search = host.run(300);
        assertTrue(search instanceof SearchActivity);
        EditText box = search.findViewById(R.id.location_search);
        // No search button is pressed, so the results must come from the text change alone.
        box.setText("风车");
        host.run(1000);
        assertTrue(DeviceHost.texts(search).contains("今天的手工课，小朋友们做了彩色风车"));
        // The clear icon has to be visible while the box holds text.
        assertTrue(search.findViewById(R.id.iv_clear).isShown());
        search.findViewById(R.id.iv_clear).performClick();
        host.run(300);
        assertEquals("", box.getText().toString());
        // Clearing empties both the box and the result list, leaving 0 items.
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.rv_search)).getAdapter().getItemCount());
        search.findViewById(R.id.tv_cancel_search).performClick();
        // Cancel must close the search screen, so the activity that is shown next is main again.
        assertTrue(host.run(300) == main);
        assertFalse(DeviceHost.texts(main).contains("风车"));
    }
}
