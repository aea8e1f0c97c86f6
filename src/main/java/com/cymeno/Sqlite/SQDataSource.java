/*
 * Wraps the chant table in SQLite. The constructor only builds the helper, and open() gets the
 * writable handle that insert, update, delete and both readers share, so open() must run before
 * any of them. Rows go in as separate strings and come back as MalaCounterSetGet objects, one per
 * cursor row, built by the private mapping method. close() releases the handle, and a later open()
 * gets a fresh one.
 */
package com.cymeno.Sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cymeno.SetGet.MalaCounterSetGet;

import java.util.ArrayList;

public class SQDataSource {

    public static final String TAG = "SQDataSourceContcts";

    private SQLiteDatabase sqlitedb;
    private SQHelper sqcontdbhelper;


    private String[] getallcountes = {SQHelper.MALA_ID, SQHelper.MALA_NAME, SQHelper.MALA_COUNT, SQHelper.MALA_MYMALACOUNT, SQHelper.MALA_TOTALCOUNT, SQHelper.MALA_BEADS};

    public SQDataSource(Context ctx) {
        Log.i(TAG, "contsetgetData");
        sqcontdbhelper = new SQHelper(ctx);
    }

    /**
     * The database is opened once. Later calls reuse the same handle until close(), and open it
     * again after that.
     */
    public void open() throws SQLException {

        Log.i(TAG, "open");
        // The isOpen check covers a handle already released by close(); a null check alone would
        // keep reusing a closed handle.
        if (sqlitedb == null || !sqlitedb.isOpen()) {
            sqlitedb = sqcontdbhelper.getWritableDatabase();
        }
    }

    /**
     * The id is not put into the values, so SQLite assigns the next autoincrement key. The row id
     * returned by insert is not kept, so callers cannot learn the new key from this method.
     */
    public void createcontsetget(String mala_name, String mala_count, String my_malacount, String mala_totalcount, String mala_beads) {

        Log.i(TAG, "create contsetget for insert ");
        ContentValues contentvalue = new ContentValues();
        contentvalue.put(SQHelper.MALA_NAME, mala_name);
        contentvalue.put(SQHelper.MALA_COUNT, mala_count);
        contentvalue.put(SQHelper.MALA_MYMALACOUNT, my_malacount);
        contentvalue.put(SQHelper.MALA_TOTALCOUNT, mala_totalcount);
        contentvalue.put(SQHelper.MALA_BEADS, mala_beads);
        sqlitedb.insert(SQHelper.TABLE_NAME, null, contentvalue);
        Log.i(TAG, "insert complete");
    }

    /**
     * Rewrites all columns of the row whose mala_id equals the given id; for example, id 3 gives
     * the clause mala_id=3. If no row has that id, nothing changes and nothing is inserted.
     */
    public void update(Integer mala_id,String mala_name, String mala_count, String my_malacount, String mala_totalcount, String mala_beads) {
        Log.i(TAG, "SQDataSourceContctsupdate start familytree...");

        ContentValues contentvalue = new ContentValues();
        contentvalue.put(SQHelper.MALA_ID, mala_id);
        contentvalue.put(SQHelper.MALA_NAME, mala_name);
        contentvalue.put(SQHelper.MALA_COUNT, mala_count);
        contentvalue.put(SQHelper.MALA_MYMALACOUNT, my_malacount);
        contentvalue.put(SQHelper.MALA_TOTALCOUNT, mala_totalcount);
        contentvalue.put(SQHelper.MALA_BEADS, mala_beads);


        // where clause in update statement
        String whered = SQHelper.MALA_ID + "=" + mala_id;

        sqlitedb.update(SQHelper.TABLE_NAME, contentvalue, whered, null);
        Log.i(TAG, "SQDataSourceContctsupdate end familytree...");
    }



    public void deletecontsetget(String id) {

        Log.i("delete contsetget", "Delete contsetget");
        // Text that is not a number makes parseLong throw NumberFormatException before any delete
        // runs. A valid id with no matching row deletes nothing.
        long idis = Long.parseLong(id);
        System.out.println("Sqlite database id is............." + idis);
        sqlitedb.delete(SQHelper.TABLE_NAME, SQHelper.MALA_ID + " = " + idis, null);
    }

    /**
     * Reads the row the cursor currently points at, so the cursor must already be on a row.
     * Columns are looked up by name, so the column order of select * does not matter here.
     */
    private MalaCounterSetGet cursorTocontsetgetmainlist(Cursor cursor) {

        Log.i(TAG, "SQDataSourceContctscursorTocontsetgetmainlist");
        MalaCounterSetGet contsetget = new MalaCounterSetGet();
        contsetget.setMala_id(cursor.getInt(cursor.getColumnIndex(SQHelper.MALA_ID)));
        contsetget.setMala_name(cursor.getString(cursor.getColumnIndex(SQHelper.MALA_NAME)));
        contsetget.setMala_count(cursor.getString(cursor.getColumnIndex(SQHelper.MALA_COUNT)));
        contsetget.setMy_malacount(cursor.getString(cursor.getColumnIndex(SQHelper.MALA_MYMALACOUNT)));
        contsetget.setMala_totalcount(cursor.getString(cursor.getColumnIndex(SQHelper.MALA_TOTALCOUNT)));
        contsetget.setMala_beads(cursor.getString(cursor.getColumnIndex(SQHelper.MALA_BEADS)));
        return contsetget;
    }

    public ArrayList<MalaCounterSetGet> GetAllRecords() {

        ArrayList<MalaCounterSetGet> contsetgetlist = new ArrayList<MalaCounterSetGet>();

        Cursor cursor = sqlitedb.rawQuery("select * from " + SQHelper.TABLE_NAME, null);
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop never
        // runs and an empty list is returned.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            MalaCounterSetGet contsetget = cursorTocontsetgetmainlist(cursor);
            contsetgetlist.add(contsetget);

            cursor.moveToNext();
        }
        cursor.close();
        Log.i(TAG, "SQDataSourceContctsGet List of ids..." + contsetgetlist.toString());
        return contsetgetlist;
    }

    public ArrayList<MalaCounterSetGet> GetAllRecordsfromid(Integer id) {
        // mala_id is the primary key, so the list holds zero or one entry.
        String query = "select * from " + SQHelper.TABLE_NAME + " where "+SQHelper.MALA_ID+"="+id;

        ArrayList<MalaCounterSetGet> contsetgetlist = new ArrayList<MalaCounterSetGet>();
        // create new cursor and perform the query on the database
        Cursor cursor = sqlitedb.rawQuery(query, null);
        cursor.moveToFirst();


        while (!cursor.isAfterLast()) {

            MalaCounterSetGet contsetget = cursorTocontsetgetmainlist(cursor);
            // add the record to the list
            contsetgetlist.add(contsetget);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();

        return contsetgetlist;
    }

    public void close() {
        Log.i(TAG, "SQDataSourceContctsclose");
        // Throws NullPointerException if open() was never called, because sqlitedb is only
        // assigned there.
        sqlitedb.close();
    }
}
