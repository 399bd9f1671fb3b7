/*
 * Robolectric checks of FavouriteActivity, reading favourites stored through DB_Sqlite_Favorite.
 * The links point at images served by the local server that ServerTest starts.
 */
package com.welvavo.dallas;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FavouriteActivityTest extends ServerTest {
    @Test
    public void emptyFavouritesSaySo() {
        Robolectric.buildActivity(FavouriteActivity.class).setup();
        // With no rows in the table, the screen shows only this toast.
        assertEquals("The favourites is empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gridShowsNewestFirstOpensAndRemoves() throws Exception {
        DB_Sqlite_Favorite db = new DB_Sqlite_Favorite(RuntimeEnvironment.getApplication());
        db.Insert_to_favorite(URL + a);
        // b is inserted second, so it gets the higher row id.
        db.Insert_to_favorite(URL + b);
        final FavouriteActivity activity = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        waitFor(() -> activity.recyclerView.getChildCount() == 2);

        // Child 0 is expected to be b, the newest, which is the reverse of the id order that
        // get_All_Favorite returns.
        activity.recyclerView.getChildAt(0).findViewById(R.id.image).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(URL + b, started.getStringExtra("link"));
        FullScreen fullScreen = Robolectric.buildActivity(FullScreen.class, started).setup().get();
        // The title is two spaces followed by the empty views extra; with views "7",
        // FullScreenTest expects "  7".
        assertEquals("  ", fullScreen.getSupportActionBar().getTitle().toString());

        // Child 0 is still b. The database counts show that only b's row was deleted and a's
        // remains.
        activity.recyclerView.getChildAt(0).findViewById(R.id.remove).performClick();
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals(0, db.get_check_List_Favorite(URL + b));
        assertEquals(1, db.get_check_List_Favorite(URL + a));
    }
}
