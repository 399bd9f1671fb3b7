/*
 * Robolectric checks of FullScreen, opened as the main grid opens it, with a link, views "7" and
 * id 2. They cover loading and the title, the offline state and retry, adding a favourite once,
 * downloading after permission to the next free file name, and setting the wallpaper on success
 * and on failure. Links a and b resolve on the local server from ServerTest; missing.png is not in
 * its folder and gets a 404.
 */
package com.welvavo.dallas;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FullScreenTest extends ServerTest {
    Application app = RuntimeEnvironment.getApplication();

    FullScreen open(String link) {
        Intent intent = new Intent(app, FullScreen.class).putExtra("link", link).putExtra("views", "7").putExtra("id", 2);
        return Robolectric.buildActivity(FullScreen.class, intent).setup().get();
    }

    String title(FullScreen activity) {
        // The title is read from the toolbar view rather than from the action bar.
        return ((Toolbar) activity.findViewById(R.id.toolbar_full)).getTitle().toString();
    }

    @Test
    public void loadsImageAndShowsViews() throws Exception {
        final FullScreen activity = open(URL + b);
        // A progress bar set to GONE marks the end of the image load.
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        assertNotNull(activity.img_full_screen.getDrawable());
        // The title is two spaces followed by the views extra.
        assertEquals("  7", title(activity));
    }

    @Test
    public void withoutNetworkRetryLoadsAndEnablesButtons() throws Exception {
        // A null active network makes the screen start offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final FullScreen activity = open(URL + b);
        assertFalse(activity.addFav.isClickable() || activity.downloadImage.isClickable() || activity.setWallImage.isClickable());
        assertEquals("Check your connection", title(activity));
        assertEquals(View.VISIBLE, activity.linearLayout.getVisibility());

        // After the retry, the retry layout is expected hidden and the title back to "  7".
        activity.sync.performClick();
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        assertTrue(activity.addFav.isClickable() && activity.downloadImage.isClickable() && activity.setWallImage.isClickable());
        assertEquals(View.GONE, activity.linearLayout.getVisibility());
        assertEquals("  7", title(activity));
    }

    @Test
    public void addsFavouriteOnce() {
        FullScreen activity = open(URL + a);
        activity.addFav.performClick();
        // The first click swaps the icon to fav_yes.
        assertEquals(R.drawable.fav_yes, shadowOf(activity.addFav.getDrawable()).getCreatedFromResId());
        activity.addFav.performClick();
        // The second click only shows a toast, and the count stays 1, so no second row is added.
        assertEquals("To Remove go to favourite page", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new DB_Sqlite_Favorite(app).get_check_List_Favorite(URL + a));
        // A fresh screen on the same link shows fav_yes from the start, so the state comes from
        // the database when the screen opens.
        assertEquals(R.drawable.fav_yes, shadowOf(open(URL + a).addFav.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void downloadAsksPermissionThenSavesNextFreeFile() throws Exception {
        // Asked again even when a rationale is due, after the user denied it once.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        FullScreen activity = open(URL + b);
        activity.downloadImage.performClick();
        // Without the grant, the click requests WRITE_EXTERNAL_STORAGE instead of downloading.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File saved = new File(Environment.getExternalStorageDirectory(), "Dallas");
        saved.mkdirs();
        // With image-0.jpg taken, the next free name is image-1.jpg.
        new File(saved, "image-0.jpg").createNewFile();
        activity.downloadImage.performClick();
        waitFor(() -> "Download Complete...".equals(ShadowToast.getTextOfLatestToast()));
        // The saved bytes match the served file byte for byte, so the image is stored as received
        // and not re-encoded.
        assertArrayEquals(Files.readAllBytes(new File(folder.getRoot(), b).toPath()),
                Files.readAllBytes(new File(saved, "image-1.jpg").toPath()));
    }

    @Test
    public void failedDownloadSaysSo() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The server answers 404 for missing.png, which should end in the failure toast.
        open(URL + "missing.png").downloadImage.performClick();
        waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void setsWallpaper() throws Exception {
        open(URL + b).setWallImage.performClick();
        waitFor(() -> "Set Wallpaper successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Width 80 means b's image became the wallpaper.
        assertEquals(80, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

        FullScreen missing = open(URL + "missing.png");
        missing.setWallImage.performClick();
        waitFor(() -> "Error setting wallpaper".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog is also dismissed on failure.
        assertFalse(missing.progressDialog.isShowing());
        // A width still at 80 shows that the failed attempt left b's wallpaper in place.
        assertEquals(80, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }
}
