/*
 * Keeps favourite image links in the SQLite table favorite inside favorite.db, with one row per
 * insert under an autoincrement id. Every method gets its database through getReadableDatabase or
 * getWritableDatabase. The first such call creates the file and runs onCreate. The table sets no
 * unique rule on image_link, so inserting one link twice leaves two rows, and
 * get_check_List_Favorite then returns 2. Rows are deleted by id, and they are read back as
 * ListFavourites in id order.
 */
package com.welvavo.dallas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DB_Sqlite_Favorite extends SQLiteOpenHelper {
    /**
     * The name is pasted into the SQL strings below, so it must stay a plain identifier.
     */
    private static final String TABLE = "favorite";

    // Activities build this as a field initializer, before onCreate, so the context is only
    // handed on here and the database is opened on first use.
    public DB_Sqlite_Favorite(Context context) {
        super(context, "favorite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite does not reuse AUTOINCREMENT ids after a delete, so the order of ids is the order
        // of inserts.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, image_link TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    //number of rows that hold this link
    public int get_check_List_Favorite(String link) {
        // The link is bound as a parameter, so quotes in it need no escaping. A count of 0 means
        // the link is not a favourite.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id FROM " + TABLE + " WHERE image_link = ?", new String[]{link});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public void Insert_to_favorite(String link) {
        ContentValues values = new ContentValues();
        values.put("image_link", link);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void Delete_from_favorite(int id) {
        // An id with no row deletes nothing and raises no error.
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    //all favourites, oldest first
    public ArrayList<ListFavourites> get_All_Favorite() {
        ArrayList<ListFavourites> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, image_link FROM " + TABLE + " ORDER BY id", null);
        while (cursor.moveToNext()) {
            // Columns 0 and 1 follow the order of the SELECT list.
            list.add(new ListFavourites(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        return list;
    }
}
