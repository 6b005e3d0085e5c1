/*
 * Opens one SQLite file through SQLiteOpenHelper and, on the first open only, creates the json
 * table that holds key and value text rows; getInstance hands every caller the same helper.
 */
package br.com.torlelin.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database and creates the json table of JsonContract.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "torlelin.db";
    /**
     * SQLiteOpenHelper stores this number in the file, and onCreate runs only when the file has no
     * version yet.
     */
    private static final int DATABASE_VERSION = 1;
    private static DBHelper instance;

    private DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so two first calls cannot both build a helper; the application context is kept
     * so the static field holds no activity.
     */
    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite fills the id column on insert, while key and value are plain text columns with no
        // constraint of their own.
        db.execSQL("CREATE TABLE " + JsonContract.TABLE_NAME + " ("
                + JsonContract.Columns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + JsonContract.Columns.KEY + " TEXT, "
                + JsonContract.Columns.VALOR + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
