/*
 * Opens the Dosti.sqlite database through SQLiteAssetHelper, which supplies it from the app's
 * assets, at schema version 4, and reads rows of the dosti table into Data objects.
 */
package com.dalteren.dostishayari;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class Database extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "Dosti.sqlite";
    private static final String TABLE = "dosti";
    private static final String NAME = "statusname";
    private static final String ID = "id";

    public Database(Context context) {
        super(context, DATABASE_NAME, null, 4);
    }

    public ArrayList<Data> getStatuses(int number) {
            SQLiteDatabase db = getWritableDatabase();
            // Only rows whose id equals number are returned, in whatever order SQLite yields them
            // since no ORDER BY is given; each Data gets only the statusname text, and no match
            // gives an empty list.
            Cursor c = db.query(TABLE, new String[]{NAME, ID}, ID+"="+number, null, null, null, null);

            ArrayList<Data> modelList = new ArrayList<>();
            while (c.moveToNext()) {
                Data model = new Data();
                model.setName(c.getString(c.getColumnIndex(NAME)));
                modelList.add(model);
            }
            c.close();

        return modelList;
    }
}
