/*
 * Defines the schema of the single chant table and leaves it to SQLiteOpenHelper to run.
 * SQDataSource builds this helper, and the first getWritableDatabase call on a new file triggers
 * onCreate. The column-name constants are shared with SQDataSource for every query and set of
 * content values.
 */
package com.cymeno.Sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Creates CymeNo.db with its one table the first time a database is requested.
 */
public class SQHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "CymeNo.db";
    public static final String TABLE_NAME = "chantmalatable";
    public final static String tag = SQHelper.class.getSimpleName();
    /**
     * Raising this number makes the helper call onUpgrade on databases created under the old
     * number.
     */
    public static final int DATABASE_VERSION = 1;

    public static final String MALA_ID = "mala_id";
    public static final String MALA_NAME = "mala_name";
    public static final String MALA_COUNT = "mala_count";
    public static final String MALA_MYMALACOUNT = "mala_mymalacount";
    public static final String MALA_TOTALCOUNT = "mala_totalcount";
    public static  final  String MALA_BEADS ="mala_beads";

    public static  String ID="id";

    /**
     * Every count column is text and only mala_id is an integer. AUTOINCREMENT stops SQLite from
     * handing out the key of a deleted row again.
     */
    private static final String DATABASE_CREATE = "create table " + TABLE_NAME + "("
            + MALA_ID + " integer primary key autoincrement "
            + "," + MALA_NAME + " text,"
            + MALA_COUNT + " text,"
            + MALA_MYMALACOUNT + " text,"
            + MALA_TOTALCOUNT + " text,"
            + MALA_BEADS + " text" +

            ")";

    private final Context myContext;

    public SQHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);//null => for invoking default cursor factory
        Log.i(tag, "constructer");
        this.myContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i(tag, "oncreate");
        db.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // An upgrade discards every stored row, because the table is dropped and recreated empty
        // rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        // create fresh table
        this.onCreate(db);
    }
}
