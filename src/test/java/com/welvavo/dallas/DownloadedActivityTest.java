/*
 * Robolectric checks of the downloaded-images flow. They cover the first visit to an empty folder,
 * the grid's newest-first order and its click, and FullScreenDownload setting the wallpaper from a
 * chosen position. download() writes small PNG files into the Dallas folder and gives them rising
 * modification times in the order written. Positions therefore map to files by age: 0 is the last
 * one written.
 */
package com.welvavo.dallas;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// Native decoding, so that a file that is not an image decodes to null as on a device.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadedActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the folder that the first visit is expected to create.
     */
    File folder = new File(Environment.getExternalStorageDirectory(), "Dallas");

    /** Saves image-N.jpg, each one older than a file made now and newer than the one before. */
    void download(int number, int width) throws Exception {
        folder.mkdirs();
        File file = new File(folder, "image-" + number + ".jpg");
        // The content is PNG despite the .jpg name; decoding reads the content, not the extension.
        ServerTest.image(file, width, 40);
        // The stamp is the base plus 1000 ms times the number of files now present, this one
        // included. Writing image-0 and then image-2 gives base+1000 and base+2000, so gaps in the
        // numbers do not change the order.
        file.setLastModified(1000000000000L + 1000L * folder.list().length);
    }

    @Test
    public void firstVisitMakesFolderAndSaysEmpty() {
        // setup() takes the activity through create, start and resume, and shows it.
        Robolectric.buildActivity(DownloadedActivity.class).setup();
        assertEquals("There is no images ...", ShadowToast.getTextOfLatestToast());
        assertTrue(folder.isDirectory());
    }

    @Test
    public void gridShowsNewestFirstAndOpensIt() throws Exception {
        // Numbers with a gap, as after image-1 was deleted.
        download(0, 60);
        download(2, 80);
        DownloadedActivity activity = Robolectric.buildActivity(DownloadedActivity.class).setup().get();
        // waitFor idles the main looper until both cells are laid out.
        ServerTest.waitFor(() -> activity.recyclerView.getChildCount() == 2);
        ImageView first = (ImageView) activity.recyclerView.getChildAt(0);
        // Width 80 identifies image-2, the later file, at position 0.
        assertEquals(80, ((android.graphics.drawable.BitmapDrawable) first.getDrawable()).getBitmap().getWidth());

        first.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenDownload.class.getName(), started.getComponent().getClassName());
        // Only the position travels in the intent, not the file name.
        assertEquals(0, started.getIntExtra("itemPosition", -1));
    }

    @Test
    public void setsChosenDownloadAsWallpaper() throws Exception {
        download(1, 60);
        download(3, 80);
        Intent intent = new Intent(app, FullScreenDownload.class).putExtra("itemPosition", 1);
        FullScreenDownload activity = Robolectric.buildActivity(FullScreenDownload.class, intent).setup().get();
        // The files are image-3 at position 0 and image-1 at position 1. Position 1 is therefore
        // the older image-1, which is 60 wide.
        assertEquals(60, activity.bitmap.getWidth());

        activity.setWallImage.performClick();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        // The shadow WallpaperManager keeps the bitmap that was set, so its width shows which file
        // was used.
        assertEquals(60, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

        // A newer file that does not decode: nothing is set.
        new File(folder, "image-4.jpg").createNewFile();
        intent.putExtra("itemPosition", 0);
        activity = Robolectric.buildActivity(FullScreenDownload.class, intent).setup().get();
        activity.setWallImage.performClick();
        assertEquals("Error setting wallpaper", ShadowToast.getTextOfLatestToast());
        // A width still at 60 shows that the earlier wallpaper was kept.
        assertEquals(60, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }
}
