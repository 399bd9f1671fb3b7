/*
 * Shows the saved favourites from the SQLite table in a two-column grid, in the reverse of the
 * order get_All_Favorite returns them. Each row is copied into a new ListFavourites with its id
 * and image link before being handed to RecyclerAdapterFav. When there are no rows, a toast is
 * shown and no adapter is attached.
 */
package com.welvavo.dallas;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import java.util.ArrayList;

public class FavouriteActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    ArrayList<ImageData> data_list = new ArrayList<>();
    RecyclerView.Adapter adapter;
    DB_Sqlite_Favorite db_fav = new DB_Sqlite_Favorite(this);
    ArrayList<ListFavourites> listFavorite = new ArrayList<>();
    private Toolbar toolbar_fav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        toolbar_fav = (Toolbar) findViewById(R.id.toolbar_fav);
        toolbar_fav.setTitle("Favourite");
        toolbar_fav.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar_fav);
        //favourite
        //recyclerView
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewFav);
        //set layout into recyclerView
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        //set adapter into recyclerView
        listFavorite = db_fav.get_All_Favorite();
        if (listFavorite.size() != 0) {
            final ArrayList<ListFavourites> listFavourites = new ArrayList<ListFavourites>();
            // Copies rows from last to first. The test stays true while i falls, so the break at
            // index 0 is the only exit. Rows A, B, C become C, B, A.
            for (int i = listFavorite.size() - 1; i < listFavorite.size(); i--) {
                listFavourites.add(new ListFavourites(listFavorite.get(i).getId(), listFavorite.get(i).getImage_link()));
                if (i == 0) {
                    break;
                }
            }
            adapter = new RecyclerAdapterFav(this, listFavourites);
            recyclerView.setAdapter(adapter);
        } else {
            // No adapter is set on this path, so the grid stays empty.
            Toast.makeText(getApplicationContext(), "The favourites is empty",
                    Toast.LENGTH_LONG).show();
        }


    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow and the back button both end in finish().
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
