package com.welvavo.dallas;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import server.WallpaperServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Serves images a (60x40) and b (80x50) from WallpaperServer at the app's server_url. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * Port and host must match server_url, which MainActivity loads.
     */
    static final String URL = "http://localhost:8080/";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    WallpaperServer server;
    String a, b;

    @Before
    public void startServer() throws IOException {
        // Names new to each test: a Glide load that an earlier test left running never completes
        // once its looper is reset, and a later load of the same link would wait on it.
        a = "a" + System.nanoTime() + ".png";
        b = "b" + System.nanoTime() + ".png";
        image(new File(folder.getRoot(), a), 60, 40);
        image(new File(folder.getRoot(), b), 80, 50);
        // The constructor binds port 8080 at once, so the previous test's server must already be
        // stopped.
        server = new WallpaperServer(8080, folder.getRoot());
    }

    @After
    public void stopServer() {
        // stop(0) frees the port at once for the next test.
        server.stop();
    }

    static void image(File file, int width, int height) throws IOException {
        // A blank image; the tests depend only on its size.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Work that background tasks post to the main thread, such as onPostExecute and Glide
            // callbacks, runs only when this looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            // Lets background threads make progress between checks.
            Thread.sleep(20);
        }
    }
}
