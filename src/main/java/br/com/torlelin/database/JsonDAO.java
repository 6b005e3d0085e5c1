/*
 * Reads and writes key-value rows of the json table through one writable SQLiteDatabase obtained
 * from DBHelper. getInstance keeps a single shared DAO built from the application context. list
 * returns every row and getJson looks one row up by key. update and delete match on the row id
 * that save writes back into the Json object.
 */
package br.com.torlelin.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class JsonDAO {

    private SQLiteDatabase db;
    private static JsonDAO instance;

    private String[] columns = {
            JsonContract.Columns._ID,
            JsonContract.Columns.KEY,
            JsonContract.Columns.VALOR
    };

    /**
     * Opens the writable database once; the DAO keeps it for its whole lifetime.
     */
    public JsonDAO(Context context) {
        DBHelper dbHelper = DBHelper.getInstance(context);
        db = dbHelper.getWritableDatabase();
    }

    public static JsonDAO getInstance(Context context) {
        if (instance == null) {
            // The application context is passed, not the caller's, because the shared instance
            // outlives any screen.
            instance = new JsonDAO(context.getApplicationContext());
        }
        return instance;
    }

    public List<Json> list() {
        List<Json> jsons = new ArrayList<Json>();

        // With no selection, this returns all rows sorted by the key column; an empty table gives
        // an empty list.
        Cursor c = db.query(JsonContract.TABLE_NAME, columns, null, null, null, null, JsonContract.Columns.KEY);

        if (c.moveToFirst()) {
            do {
                Json json = fromCursor(c);
                jsons.add(json);
            } while (c.moveToNext());
        }
        c.close();

        return jsons;
    }

    private static Json fromCursor(Cursor c) {
        int id = c.getInt(c.getColumnIndex(JsonContract.Columns._ID));
        String key = c.getString(c.getColumnIndex(JsonContract.Columns.KEY));
        String valor = c.getString(c.getColumnIndex(JsonContract.Columns.VALOR));
        return new Json(id, key, valor);
    }

    public void save(Json json) {
        ContentValues values = new ContentValues();
        values.put(JsonContract.Columns.KEY, json.getKey());
        values.put(JsonContract.Columns.VALOR, json.getValue());

        // insert returns the new rowid, or -1 on failure, and that value becomes the Json's id
        // after narrowing from long to int.
        long id = db.insert(JsonContract.TABLE_NAME, null, values);
        json.setId((int) id);
    }

    public void update(Json json) {
        ContentValues values = new ContentValues();
        values.put(JsonContract.Columns.KEY, json.getKey());
        values.put(JsonContract.Columns.VALOR, json.getValue());
        db.update(JsonContract.TABLE_NAME, values, JsonContract.Columns._ID + " = ?", new String[]{String.valueOf(json.getId())});
    }

    public void delete(Json json) {
        db.delete(JsonContract.TABLE_NAME, JsonContract.Columns._ID + " = ?", new String[]{String.valueOf(json.getId())});
    }

    public Json getJson(String url) {
        String[] values = {url};
        // If several rows share the key, the first row the query returns is used; null means there
        // was no match.
        Cursor c = db.query(JsonContract.TABLE_NAME, columns, JsonContract.Columns.KEY+"=?", values, null, null, JsonContract.Columns.KEY);
        try {
            if (c.moveToFirst()) {
                return fromCursor(c);
            }
            return null;
        } finally {
            c.close();
        }
    }
}
