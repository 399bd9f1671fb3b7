/*
 * Lists the images saved in the app's folder on external storage in a two-column grid, newest
 * first. The folder is created if absent, and FullScreenDownload.listOldestFirst sorts its files
 * oldest first. This activity walks that array backwards to build the items. That reversal matches
 * FullScreenDownload, which maps a grid position p back to index n-1-p of the same sorted array.
 * The up arrow and the back button both finish the activity.
 */
package com.welvavo.dallas;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class DownloadedActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ImageView imageView;
    String folder_name;
    GridLayoutManager gridLayoutManager;
    RecyclerView.Adapter adapter;
    ArrayList<ListDownloaded> listDownloaded=new ArrayList<>();
    private Toolbar toolbar_dow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded);
        toolbar_dow = (Toolbar) findViewById(R.id.toolbarDow);
        toolbar_dow.setTitle("Downloaded Images");
        toolbar_dow.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar_dow);
        //recyclerView
        //set images on recyclerView:
        imageView=(ImageView)findViewById(R.id.imageDow);
        folder_name = getResources().getString(R.string.folder_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerViewDow);
        //set layout into recyclerView
        gridLayoutManager=new GridLayoutManager(getApplicationContext(),2);
        recyclerView.setLayoutManager(gridLayoutManager);
        //set adapter into recyclerView
        String path= Environment.getExternalStorageDirectory().getPath()+File.separator+folder_name;
        final File folder=new File(path);
        // mkdirs also creates missing parent directories; its result is not checked, so the
        // listing below decides what is shown.
        if (!folder.exists())
            folder.mkdirs();
        final File[] listOfFiles=FullScreenDownload.listOldestFirst(folder);
        final ArrayList<ListDownloaded>listDownloaded=new ArrayList<ListDownloaded>();
        // When the folder cannot be made, listFiles returns null and the empty toast shows.
        try {
            if (listOfFiles!=null && listOfFiles.length!=0) {
                // Walks from the last file down so the newest download appears first. The loop
                // test is always true while counting down, so the break at index 0 is the only
                // exit.
                for (int i = listOfFiles.length -1 ; i <= listOfFiles.length; i--) {

                    //image link.....................................................
                    String image_link = listOfFiles[i].getPath();
                    // Each item keeps its index in the oldest-first array, so with 3 files the
                    // items carry 2, 1, 0 in grid order.
                    listDownloaded.add(new ListDownloaded(i, image_link));
                            if (i == 0) {
                                break;
                            }
                }
            }else {
                Toast.makeText(getApplicationContext(),"There is no images ...",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
        }

        // The adapter is set even when the list is empty, so the grid shows nothing beside the
        // toast.
        adapter=new RecyclerAdapterDow(DownloadedActivity.this, listDownloaded);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar up arrow through onBackPressed, which finishes this activity.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
