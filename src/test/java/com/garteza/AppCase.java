package com.garteza;

import android.os.Looper;

import com.garteza.app.Application;
import com.garteza.util.A;
import com.garteza.util.SpHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.DownloadServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: each test gets a new Application, which A would otherwise keep from the first
 * test, and the ROM list points at the download server's replacement on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected String server;

    @Before
    public void bindApp() throws Exception {
        Field app = A.class.getDeclaredField("sApplication");
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
        Application.adFlag = false;
        server = DownloadServer.start();
        SpHelper.setSp("Setting", "RomUrl", server + "psp/rom.json");
    }

    /** Runs the main looper until done holds, for 10 s at the most. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
