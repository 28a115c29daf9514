package com.brireren;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brireren.slidingmenu.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import standin.Server;

/** A test of the app against the stand-in server, reloaded from its seed before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Server server;

    @Before
    public void startServer() throws IOException {
        server = TestServer.start();
    }

    /** Lets this test's worker threads finish and deliver their answers, so none reaches the next test; then stops the image loader. */
    @After
    public void settle() throws InterruptedException {
        letWorkersFinish();
        ImageLoader.getInstance().destroy();
    }

    /** Waits while a worker thread runs, then lets the main thread take what they sent. */
    protected static void letWorkersFinish() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (workerRunning() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean workerRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if ((name.startsWith("Thread-") || name.startsWith("AsyncTask") || name.startsWith("uil-pool")) && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** The main screen of the signed-in student, its first page committed. */
    protected static MainActivity mainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
