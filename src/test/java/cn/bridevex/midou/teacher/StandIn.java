package cn.bridevex.midou.teacher;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import appserver.AppServer;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in once per JVM on 127.0.0.1 and points every http host at it with the
 * JVM's proxy setting, as a device's network would reach the real server.
 */
public final class StandIn {
    private static AppServer server;

    private StandIn() {
    }

    public static synchronized AppServer start() throws Exception {
        // ButterKnife re-enables clicks only when the main looper runs after one: a test that
        // ends right after a click must not leave the next test's clicks switched off.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        if (server == null) {
            server = AppServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(server.tlsPort()));
            System.setProperty("http.nonProxyHosts", "");
        }
        return server;
    }

    /** Runs the main looper, as the device does, until the condition holds or 10 s pass. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    public static byte[] fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
            return out.toByteArray();
        }
    }
}
