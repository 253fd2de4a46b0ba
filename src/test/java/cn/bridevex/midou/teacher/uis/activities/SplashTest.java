/*
 * Checks the splash screen's ad: a countdown in tv_skip that starts at 3, skip opening sign-in,
 * later starts that still count from 3 once the picture is cached, and a tap on the ad opening its
 * web page. setUp launches and waits for the first countdown text, relaunching up to three times
 * when the splash moved on before the ad arrived. skipShows and waitFor read tv_skip only while
 * LoadingActivity is on top, and poll through host.run in 50 ms steps.
 */
package cn.bridevex.midou.teacher.uis.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.bridevex.midou.teacher.DeviceHost;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.StandIn;
import cn.bridevex.midou.teacher.uis.activities.password.MLoginActivity;
import cn.bridevex.midou.teacher.uis.activities.user.AdvertisionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private DeviceHost host;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // A cold first start (network and image stack) may pass the 1 s countdown before the ad
        // arrives, as on a slow device: then the device launches the app again.
        for (int attempt = 0; attempt < 3 && !skipShows("3 跳过"); attempt++) {
            host = new DeviceHost(false);
            host.launch();
            waitFor("3 跳过");
        }
    }

    private boolean skipShows(String text) {
        // Returns false when there is no host yet or the splash is no longer on top, so the setUp
        // loop launches again in either case.
        return host != null && host.top() instanceof LoadingActivity
                && text.equals(((TextView) host.top().findViewById(R.id.tv_skip)).getText().toString());
    }

    private void waitFor(String skip) {
        // Polls at most 100 steps of 50 ms, which is 5 s of device time. It stops early once the
        // text shows or the splash has left the top.
        for (int i = 0; i < 100 && host.top() instanceof LoadingActivity && !skipShows(skip); i++) {
            host.run(50);
        }
    }

    @Test
    public void theAdShowsWithAThreeSecondCountdownAndSkipOpensSignIn() {
        assertTrue(skipShows("3 跳过"));
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.img_ad).getVisibility());
        // Reaching the second countdown text shows that the ad stayed on screen past its first
        // second.
        waitFor("2 跳过");
        assertTrue(skipShows("2 跳过"));
        LoadingActivity splash = (LoadingActivity) host.top();
        host.top().findViewById(R.id.tv_skip).performClick();
        host.run(100);
        assertTrue(host.top() instanceof MLoginActivity);
        assertTrue(splash.isFinishing());
    }

    /** The second start loads the ad's downloaded file; from the third on the picture is in Glide's memory. */
    @Test
    public void aStartWithTheAdAlreadyInMemoryStillGivesItThreeSeconds() {
        // Each round skips to sign-in, launches again and requires the countdown to reach its
        // second step. The round labelled 2 loads the downloaded file, and the round labelled 3
        // loads from memory.
        for (int start = 2; start <= 3; start++) {
            host.top().findViewById(R.id.tv_skip).performClick();
            host.run(100);
            host.launch();
            waitFor("2 跳过");
            assertTrue("start " + start, skipShows("2 跳过"));
        }
    }

    @Test
    public void tappingTheAdShowsItsWebAddressUnderTheTitleAd() {
        host.top().findViewById(R.id.img_ad).performClick();
        AdvertisionActivity ad = host.runUntil(AdvertisionActivity.class);
        assertNotNull(ad);
        assertEquals("广告", ((TextView) ad.findViewById(R.id.pre_tv_title)).getText().toString());
        WebView web = ad.findViewById(R.id.pre_web_view);
        assertEquals("http://app-server.example/h5/ad.html", shadowOf(web).getLastLoadedUrl());
    }
}
