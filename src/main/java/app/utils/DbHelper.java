package app.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local cache of server replies: one JSON string per key, so that a screen can show the last
 * reply at once and refresh it afterwards.
 */
public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        super(context, "galteria.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE cache (key TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS cache");
        onCreate(db);
    }

    /** Stores the JSON under the key, replacing what was there. */
    public void save(String key, String json) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", json);
        getWritableDatabase().insertWithOnConflict("cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** A cursor over the JSON stored under the key (column 0), empty when there is none. */
    public Cursor query(String key) {
        return getReadableDatabase().rawQuery("SELECT value FROM cache WHERE key = ?", new String[]{key});
    }
}
