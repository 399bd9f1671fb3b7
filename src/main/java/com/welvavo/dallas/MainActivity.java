/*
 * Runs the main screen. It sets up the toolbar and a two-column grid, schedules a daily broadcast
 * to AlarmReceiver, and then starts LoadTask on server_url. LoadTask fetches and parses the JSON
 * list off the main thread. Its onPostExecute runs back on the main thread and either shows a
 * toast on failure or installs RecyclerAdapterMain over the parsed ImageData. Menu items start
 * FavouriteActivity or DownloadedActivity.
 */
package com.welvavo.dallas;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

public class MainActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle(R.string.app_name);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewMain);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));

        //daily notification: AlarmReceiver fires once a day from now on
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The first alarm is one day from now and then repeats daily, waking the device.
        // AlarmManager replaces an alarm with an equal PendingIntent, so building the same intent
        // on each onCreate keeps a single alarm.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, pendingIntent);

        // AsyncTask runs the download on a background thread, because network access on the main
        // thread throws NetworkOnMainThreadException.
        new LoadTask().execute(getResources().getString(R.string.server_url));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.favourite) {
            startActivity(new Intent(this, FavouriteActivity.class));
        } else if (item.getItemId() == R.id.downloaded) {
            startActivity(new Intent(this, DownloadedActivity.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        // True marks the item as handled. Ids not matched here go to the superclass.
        return true;
    }

    //Class load the wallpaper list (a JSON array of {id, link, views}) from the server
    class LoadTask extends AsyncTask<String, Void, ArrayList<ImageData>> {
        @Override
        protected ArrayList<ImageData> doInBackground(String... params) {
            ArrayList<ImageData> data_list = new ArrayList<>();
            try {
                // The delimiter \A matches only the start of input, so next() returns the whole
                // response body as one token.
                Scanner scanner = new Scanner(new URL(params[0]).openStream(), "UTF-8").useDelimiter("\\A");
                // The body must be a JSON array. An object or text that is not JSON throws
                // JSONException and ends in the null result.
                JSONArray array = new JSONArray(scanner.next());
                scanner.close();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // getString accepts a number too and turns views 3 into "3". If any element
                    // lacks id, link or views, the whole list fails.
                    data_list.add(new ImageData(object.getInt("id"), object.getString("link"), object.getString("views")));
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                // Null tells onPostExecute that loading failed. A server array that is empty gives
                // an empty list instead, so the grid stays empty and no toast appears.
                return null;
            }
            return data_list;
        }

        @Override
        protected void onPostExecute(ArrayList<ImageData> data_list) {
            if (data_list == null) {
                Toast.makeText(getApplicationContext(), "Cannot reach the server", Toast.LENGTH_LONG).show();
                return;
            }
            // MainActivity.this is passed rather than the application context, because the
            // adapter's clicks call startActivity with it.
            adapter = new RecyclerAdapterMain(MainActivity.this, data_list);
            recyclerView.setAdapter(adapter);
        }
    }
}
