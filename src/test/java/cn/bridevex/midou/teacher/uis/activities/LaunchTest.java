/*
 * Checks where a cold launch from the launcher lands, depending on whether a sign-in is saved. The
 * first test confirms that the manifest's launch intent resolves to LoadingActivity and that, with
 * no token, the run reaches MLoginActivity. The second saves the seeded teacher through
 * People.signIn and expects MainActivity, titled for the dynamic tab, with that tab selected and
 * AllDynamicFragment shown in fl_home.
 */
package cn.bridevex.midou.teacher.uis.activities;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import cn.bridevex.midou.teacher.DeviceHost;
import cn.bridevex.midou.teacher.People;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.StandIn;
import cn.bridevex.midou.teacher.uis.activities.password.MLoginActivity;
import cn.bridevex.midou.teacher.uis.fragments.main.AllDynamicFragment;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @Test
    public void withoutATokenTheLauncherOpensSignIn() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(LoadingActivity.class.getName(),
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        DeviceHost host = new DeviceHost(false);
        host.launch();
        assertNotNull(host.runUntil(MLoginActivity.class));
    }

    @Test
    public void withASavedSignInTheLauncherOpensTheMainScreen() {
        // This must run before launch(), so the saved sign-in is already in place while
        // LoadingActivity decides which screen comes next.
        People.signIn("tk-seed-teacher", "1");
        DeviceHost host = new DeviceHost(false);
        host.launch();
        MainActivity main = host.runUntil(MainActivity.class);
        assertNotNull(main);
        assertEquals("动态", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(main.findViewById(R.id.home_dynamic).isSelected());
        // The fragment in fl_home has to be both an AllDynamicFragment and visible; being attached
        // but hidden would fail.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fl_home);
        assertTrue(shown instanceof AllDynamicFragment && shown.isVisible());
    }
}
