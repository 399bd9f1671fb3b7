/*
 * Shows one downloaded image from the app folder, lets the user set it as wallpaper, and holds
 * static helpers that DownloadedActivity also uses. onCreate picks the file from the itemPosition
 * extra via listOldestFirst and decodes a downsampled bitmap into the bitmap field with
 * decodeFile. The wallpaper button applies that same field.
 */
package com.welvavo.dallas;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

public class FullScreenDownload extends AppCompatActivity {
    ImageView img_full_screen;
    ImageButton setWallImage;
    Bitmap bitmap;
    private Toolbar toolbar;
    private AdView mAdView;

    public ProgressDialog progressDialog;

    String folder_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_download);
        img_full_screen = (ImageView) findViewById(R.id.img_full_screenDow);

        setWallImage = (ImageButton) findViewById(R.id.setwallDow);
        toolbar = (Toolbar) findViewById(R.id.toolbarDow);
        folder_name = getResources().getString(R.string.folder_name);
        toolbar.setTitle(R.string.app_name);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
//ads
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-3940256099942544~3347511713");
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //list position of the image; files are shown newest first
        Intent intent = getIntent();
        // A missing extra gives position 0, the newest file.
        int itemPosition = intent.getIntExtra("itemPosition", 0);
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + folder_name;
        final File folder = new File(path);

        final File[] listOfFiles = listOldestFirst(folder);
        // Positions are newest first, so position p maps to index n-1-p. Example: with 5 files,
        // position 0 is the last one saved.
        final String image_link = listOfFiles[listOfFiles.length - itemPosition - 1].getPath();
        try {
            // Requests a sample at least 180 wide and 560 high. A failed decode leaves bitmap
            // null, which the wallpaper button handles.
            bitmap = decodeFile(image_link, 180, 560);
            img_full_screen.setImageBitmap(bitmap);
        } catch (Exception e) {
        }

        setWallImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                try {
                    // If decoding failed, bitmap is null here and the error is shown.
                    if (bitmap == null)
                        throw new IOException("No image to set: " + image_link);
                    wallpaperManager.setBitmap(bitmap);
                    Toast.makeText(FullScreenDownload.this.getApplicationContext(), "Wallpaper set", Toast.LENGTH_SHORT).show();
                }  catch (IOException e) {
                    Toast.makeText(FullScreenDownload.this.getApplicationContext(), "Error setting wallpaper", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Decodes the image at imgPath with a power-of-two inSampleSize, chosen so both sides stay at
     * least WIDTH and HIGHT. The first pass reads only the bounds; the second decodes the pixels.
     * Returns null on an IOException such as a missing file, and BitmapFactory may also return
     * null for data it cannot decode.
     */
    public static Bitmap decodeFile(String imgPath, int WIDTH, int HIGHT) {
        try {
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            FileInputStream stream = new FileInputStream(imgPath);
            BitmapFactory.decodeStream(stream, null, boundsOptions);
            stream.close();
            int scale = 1;
            // Doubles while half the current sampled size still meets both targets. Example:
            // 1440x2240 with targets 180x560 goes from 1 to 2 (720, 1120), then 2 to 4 (360, 560),
            // then stops since 280 < 560, decoding at about 360x560.
            while (boundsOptions.outWidth / scale / 2 >= WIDTH && boundsOptions.outHeight / scale / 2 >= HIGHT) {
                scale *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = scale;

            stream = new FileInputStream(imgPath);
            Bitmap scaled = BitmapFactory.decodeStream(stream, null, options);
            stream.close();
            return scaled;
        } catch (IOException e) {
        }
        return null;
    }

    /** The files in folder, oldest first as they were saved; null when it cannot be listed. */
    public static File[] listOldestFirst(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            // Arrays.sort on objects is stable, so files with equal modification times keep the
            // order listFiles gave them.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // Compares as longs through Long.compareTo, so large timestamp gaps cannot
                    // overflow as an int subtraction would.
                    return Long.valueOf(a.lastModified()).compareTo(b.lastModified());
                }
            });
        }
        return files;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow ends through the inherited onBackPressed.
        onBackPressed();
        return true;
    }

}
