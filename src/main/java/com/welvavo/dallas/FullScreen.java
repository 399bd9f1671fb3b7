/*
 * Shows one remote image full screen, using the link, view count and id passed as intent extras,
 * and loads it with Glide. Its buttons add the link to the SQLite favourites, download the file
 * into the app folder on external storage through DownloadTask, and set it as wallpaper through
 * SetWallpaperTask. When no network is connected at start, the three buttons are made unclickable
 * and a retry bar stays visible until the user taps it. DownloadTask uses the folder name read in
 * onCreate, and SetWallpaperTask shows and dismisses the activity's public progressDialog.
 */
package com.welvavo.dallas;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class FullScreen extends AppCompatActivity {
    ProgressBar progressBar;
    ImageView img_full_screen;
    ImageButton setWallImage, downloadImage, addFav;
    /**
     * The helper is built during field initialisation with this activity as its context;
     * favourites are looked up and inserted by image link.
     */
    DB_Sqlite_Favorite db_fav = new DB_Sqlite_Favorite(this);
    String folder_name;
    private Toolbar toolbar;
    private Context context;
    /**
     * SetWallpaperTask shows and dismisses this dialog. DownloadTask declares its own field of the
     * same name and does not touch this one.
     */
    public ProgressDialog progressDialog;
    Button sync;
    LinearLayout linearLayout;
    /**
     * Milliseconds after which each feedback toast here is cancelled by a posted Runnable.
     */
    private static final int SHORT_DELAY = 1500;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        img_full_screen = (ImageView) findViewById(R.id.img_full_screen);
        addFav = (ImageButton) findViewById(R.id.addFav);
        downloadImage = (ImageButton) findViewById(R.id.download);
        setWallImage = (ImageButton) findViewById(R.id.setwall);
        toolbar = (Toolbar) findViewById(R.id.toolbar_full);
//ads
        MobileAds.initialize(this, "ca-app-pub-3940256099942544~3347511713");
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        folder_name = getResources().getString(R.string.folder_name);
        Intent intent = getIntent();
        // The link is both the image URL and the favourites key. It is final so the listeners
        // below can capture it.
        final String image_link = intent.getStringExtra("link");
        final String views_number = intent.getStringExtra("views");
        // A missing id extra becomes "0"; the string is passed as DownloadTask's second parameter.
        final String id=String.valueOf(intent.getIntExtra("id",0));

        // Concatenation turns a missing views extra into the text null.
        toolbar.setTitle("  "+views_number);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = (ProgressBar) findViewById(R.id.progress);

        sync = (Button) findViewById(R.id.sync);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);


        // A link already in favourites shows the filled icon from the start.
        if (db_fav.get_check_List_Favorite(image_link) > 0) {
            addFav.setImageResource(R.drawable.fav_yes);

            addFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Toast toast = Toast.makeText(getApplicationContext(), "To Delete go to favourite page", Toast.LENGTH_SHORT);
                    toast.show();
                    // Cancelling after SHORT_DELAY cuts the toast short. A Handler built with no
                    // arguments posts to the looper of the thread that creates it, here the UI
                    // thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toast.cancel();
                        }
                    }, SHORT_DELAY);

                }
            });


        }
        /*
        ADD FAVOURITE BUTTON
        * */
        addFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The table is queried on every click, so a link added earlier on this screen is
                // reported as present and never inserted a second time from here.
                if (db_fav.get_check_List_Favorite(image_link) > 0) {

                    final Toast toast = Toast.makeText(getApplicationContext(), "To Remove go to favourite page", Toast.LENGTH_SHORT);
                    toast.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toast.cancel();
                        }
                    }, SHORT_DELAY);

                } else {
                    db_fav.Insert_to_favorite(image_link);
                    final Toast toast = Toast.makeText(getApplicationContext(), "Added to favourite", Toast.LENGTH_SHORT);
                    toast.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toast.cancel();
                        }
                    }, SHORT_DELAY);
                    // The icon is switched only after the insert, matching the state the next
                    // click will find.
                    addFav.setImageResource(R.drawable.fav_yes);
                }

            }
        });

        /**
         * dwnload button
         */

        downloadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing under the external storage root needs WRITE_EXTERNAL_STORAGE, so the
                // download only starts once it is granted.
                int permissionCheck = ContextCompat.checkSelfPermission(FullScreen.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    // Asked on each click, also after a denial; the user has to tap again once
                    // permission is granted.
                    ActivityCompat.requestPermissions(FullScreen.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                } else {
                    // The link and id arrive in doInBackground as params[0] and params[1].
                    new DownloadTask().execute(image_link,id);

                }

            }
        });
        //set wallpaper
        setWallImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wallpaper is fetched again from the link rather than taken from the image
                // view.
                new SetWallpaperTask().execute(image_link);
            }
        });


//          check internet is available or not (1)

        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, hence the null test
        // before isConnected.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // With no connection, the action buttons are disabled and the retry button loads the
        // image, enables them again and hides the retry bar.
        if (networkInfo != null && networkInfo.isConnected()) {
            getSupportActionBar().setIcon(R.drawable.ic_action_eye);
            getImageFromServer(image_link);
        } else {
            setWallImage.setClickable(false);
            downloadImage.setClickable(false);
            addFav.setClickable(false);
            toolbar.setTitle("Check your connection");
            linearLayout.setVisibility(View.VISIBLE);
            sync.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //set icon
                    getSupportActionBar().setIcon(R.drawable.ic_action_eye);
                    getImageFromServer(image_link);
                    toolbar.setTitle("  "+views_number);
                    setWallImage.setClickable(true);
                    downloadImage.setClickable(true);
                    addFav.setClickable(true);
                    linearLayout.setVisibility(View.GONE);
                }
            });

        }


        //close (1)
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
//Glide:

    public void getImageFromServer(String image_link) {
        // Loads the URL into the full-screen view using the application context, so the request is
        // not tied to this activity's lifecycle. Both callbacks return false, which lets Glide
        // display the image or handle the error as usual. The progress bar is hidden only on
        // success, so after a failed load it stays visible.
        Glide.with(FullScreen.this.getApplicationContext()).load(image_link)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(img_full_screen);

    }

    //check internet Connection :  (2)
    public boolean hasActiveInternetConnection(Context con) {
        // Does blocking network I/O on the calling thread, so it must run off the main thread,
        // where Android rejects network access. It returns true only when a request to a public
        // site answers HTTP 200 within the 1500 ms connect timeout; any IOException, or no active
        // network, gives false.
        if (isNetworkAvailable(con)) {
            try {
                HttpURLConnection urlc = (HttpURLConnection) (new URL("http://www.google.com").openConnection());
                urlc.setRequestProperty("User-Agent", "Test");
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(1500);
                urlc.connect();
                return (urlc.getResponseCode() == 200);
            } catch (IOException e) {
                Log.e("app", "Error checking internet connection", e);
                return false;
            }
        } else {
            Log.d("app", "No network available!");
        }
        return false;
    }

    /**
     * Counts a network as available whenever one is active; unlike the check in onCreate,
     * isConnected is not tested.
     */
    private boolean isNetworkAvailable(Context con) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null;
    }

//close (2)

    @Override
    public void onBackPressed() {
        // Back simply finishes; the up arrow also reaches here through onBackPressed.
        finish();
    }

    //Class download image into the app folder
    class DownloadTask extends AsyncTask<String, Integer, String> {
        /**
         * This task's own dialog with a horizontal 0 to 100 bar. It is created in onPreExecute,
         * fed by onProgressUpdate and dismissed in onPostExecute, all on the main thread while
         * doInBackground runs off it.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(FullScreen.this);
            progressDialog.setTitle("Download in progress...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            int count;
            String imagePath = params[0];
            String id=params[1];
            try {
                URL url = new URL(imagePath);
                URLConnection conection = url.openConnection();
                conection.connect();
                // The length comes from this first connection, while the bytes are read below
                // through url.openStream, which opens a second connection to the same URL.
                int lenghtOfFile = conection.getContentLength();

                String path = Environment.getExternalStorageDirectory().getPath() + File.separator + folder_name;
                File folder = new File(path);

                //check if there is no folder, then create
                if (!folder.exists()) {
                    // mkdir creates only the last path element. If it fails, the FileOutputStream
                    // below throws and the task returns the failure message.
                    boolean wallPaperDirectory = folder.mkdir();
                    if (!wallPaperDirectory) {
                        System.out.println("Problem creating Image folder :" + wallPaperDirectory);
                    }
                }
                // Takes the first unused image-N.jpg starting from 0. For example, with image-0
                // and image-1 present, it writes image-2.jpg.
                File file = new File(folder, "image-0.jpg");
                int i = 1;
                while (file.exists()) {
                    file = new File(folder, "image-" + i + ".jpg");
                    i++;
                }

                // Reads in 1024-byte chunks through an 8192-byte buffer, keeping a running total
                // for the percentage.
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                byte data[] = new byte[1024];
                long total = 0;

                OutputStream output = new FileOutputStream(file);
                while ((count = input.read(data)) != -1) {
                    total += count;
                    output.write(data, 0, count);

                    // getContentLength returns -1 when unknown; then no progress is shown.
                    // Example: 512000 of 1024000 bytes gives 50.
                    if (lenghtOfFile > 0)
                        publishProgress((int) (total * 100 / lenghtOfFile));
                }

                input.close();
                output.close();
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
                // Either failure is reported through the same message, which onPostExecute shows
                // as a toast.
                return "Download failed";
            } catch (IOException e2) {
                e2.printStackTrace();
                return "Download failed";
            }
            return "Download Complete...";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values[0] is the percentage from doInBackground, matching the dialog's maximum of
            // 100.
            progressDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String message) {
            // The message is whichever string doInBackground returned, success or failure.
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }

    }

    //Class set image as Wallpaper
    public class SetWallpaperTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Picasso's blocking get() fetches the bitmap here, off the main thread. The bitmap is
         * then applied with WallpaperManager and returned to onPostExecute.
         */
        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap img = null;
            String image_link = params[0];

            try {
                img = Picasso.with(FullScreen.this.getApplicationContext()).load(image_link).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If loading failed, img is null: nothing is set, and onPostExecute shows the error.
            if (img == null)
                return null;
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(FullScreen.this.getApplicationContext());
            try {
                wallpaperManager.setBitmap(img);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return img;
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getBaseContext());
            try {
                // A null bitmap is turned into an IOException, so every outcome goes through one
                // of two branches; each branch dismisses the shared dialog and shows a toast.
                if (bitmap == null)
                    throw new IOException("Image not loaded");
                wallpaperManager.setBitmap(bitmap);
                progressDialog.dismiss();
                Toast.makeText(FullScreen.this.getApplicationContext(), "Set Wallpaper successfully", Toast.LENGTH_SHORT).show();


            } catch (IOException e) {
                e.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(FullScreen.this.getApplicationContext(), "Error setting wallpaper", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //show dailog
            progressDialog = new ProgressDialog(FullScreen.this, R.style.MyAlertDialogStyle);
            progressDialog.setMessage("Please wait...");
            // The dialog is not cancelable, so it stays up until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
