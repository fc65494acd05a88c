/*
 * Stores, deletes and lists history strings in the "history" SQLite table through HistoryDbHelper.
 * Each method opens the database, runs one statement and closes it, so no connection stays open
 * between calls. Insert and delete run in a transaction and return 1 on success or 0 when the
 * statement throws.
 */
package com.lorvelia.designer.utils;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lorvelia.design.netsdk.entity.THistory;

import java.util.ArrayList;

public class HistoryDao {
    private HistoryDbHelper historyHelper;

    public HistoryDao(Activity mContext) {
        // Opens database file "history" at version 1, and HistoryDbHelper creates the table the
        // first time it is opened.
        historyHelper = new HistoryDbHelper(mContext,"history",null,1);
    }

    public int insertHistory(String history){
        SQLiteDatabase database = historyHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            // Passing null for _id lets the AUTOINCREMENT primary key assign the next id.
            database.execSQL("insert into history values(?,?)",new Object[]{null,history});
            database.setTransactionSuccessful();
        }catch (Exception e){
            // The finally block still ends the transaction, which rolls back because it was not
            // marked successful, and closes the database before 0 is returned.
            return 0;
        }finally {
            database.endTransaction();
            database.close();
        }
        return 1;
    }

    public int deleteHistory(int id){
        Log.e("TAG","SQLite-----------delete------------");
        SQLiteDatabase database = historyHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            database.execSQL("delete from history where _id=?",new Object[]{id});
            database.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }finally {
            database.endTransaction();
            database.close();
        }
        return 1;
    }

    public ArrayList<THistory> queryHistory(){
        Log.e("TAG","SQLite------------query-----------------");
        SQLiteDatabase database = historyHelper.getWritableDatabase();
        ArrayList<THistory> historyList = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from history", null);
        // Each row becomes a THistory of its _id and name, in the order SQLite returns them. An
        // empty table gives an empty list, not null.
        while (cursor.moveToNext()){
            String name = cursor.getString(cursor.getColumnIndex("name"));
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            THistory history = new THistory(id,name);
            historyList.add(history);
        }
        cursor.close();
        database.close();
        if (historyList.size() == 0){
            Log.e("TAG","----------------表中无数据------------------");
        }
        return historyList;
    }
}
