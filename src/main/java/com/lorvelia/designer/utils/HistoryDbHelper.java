/*
 * Opens the SQLite database behind HistoryDao and defines its single history table, with an
 * auto-incrementing _id and a name column.
 */
package com.lorvelia.designer.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDbHelper extends SQLiteOpenHelper {

    public HistoryDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table history(_id INTEGER PRIMARY KEY AUTOINCREMENT,name String)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it, so stored history is lost on
        // upgrade.
        dropHistoryTable(db);
        onCreate(db);
    }

    private void dropHistoryTable(SQLiteDatabase db){
        db.execSQL("drop table if exists "+"history");
    }
}
