/*
 * Copies a SQLite file bundled in the assets to the app's database path, opens the copy read-only
 * and reads the testtab question table. createDataBase must run before openDataBase, and
 * openDataBase is the only place that sets myDataBase for the query, logging and close methods.
 * extraeTestLine turns a row from extraeCursor into a TestLine. onCreate and onUpgrade are empty,
 * so the tables come only from the copied file.
 */
package com.talvolor.testlicenciaarmas;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The question database. It ships in the app's assets and is copied to the app's database path on
 * the first start; the copy is then opened read-only.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "DataBaseHelper";
    private static final String DB_NAME = "testlicencia.db";

    private final Context myContext;
    private SQLiteDatabase myDataBase;

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.myContext = context;
    }

    /**
     * Copies the database from the assets unless a copy exists already.
     */
    public void createDataBase() throws IOException {
        File dbFile = myContext.getDatabasePath(DB_NAME);
        // Any existing file is kept as it is, so the copy runs once and a later asset is never
        // copied over it.
        if (dbFile.exists()) {
            return;
        }
        // When the folder can't be made, opening the FileOutputStream below throws an IOException,
        // which leaves this method.
        dbFile.getParentFile().mkdirs();
        try (InputStream in = myContext.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end, and only length bytes are written because the last read
            // can fill part of the buffer: 2500 bytes go as 1024, 1024 and 452.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }

    public void openDataBase() throws SQLException {
        // Opening by path skips the helper's onCreate and onUpgrade, and read-only mode makes any
        // write through myDataBase fail.
        myDataBase = SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Logs each table with its columns.
     */
    public void getDatabaseStructure() {
        Cursor tables = myDataBase.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        while (tables.moveToNext()) {
            String table = tables.getString(0);
            Cursor columns = myDataBase.rawQuery("SELECT name FROM pragma_table_info(?)", new String[]{table});
            StringBuilder names = new StringBuilder();
            while (columns.moveToNext()) {
                names.append(' ').append(columns.getString(0));
            }
            columns.close();
            Log.d(TAG, "Tabla " + table + ":" + names);
        }
        tables.close();
    }

    public Cursor extraeCursor() {
        return myDataBase.query("testtab", null, null, null, null, null, "_id");
    }

    public static TestLine extraeTestLine(Cursor cursor) {
        // Reads the row the cursor stands on, so the cursor must already be moved onto one; a
        // missing column throws IllegalArgumentException.
        return new TestLine(cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("pregunta")),
                cursor.getString(cursor.getColumnIndexOrThrow("respuesta_a")),
                cursor.getString(cursor.getColumnIndexOrThrow("respuesta_b")),
                cursor.getString(cursor.getColumnIndexOrThrow("respuesta_c")),
                cursor.getString(cursor.getColumnIndexOrThrow("correcta")));
    }

    /**
     * Logs the first n rows of testtab, or all of them when there are fewer.
     */
    public void recorrerDBtesttab(int n) {
        Cursor cursor = extraeCursor();
        // i < n is tested first, so no extra row is read once n are logged; n of 10 over 4 rows
        // logs 4.
        for (int i = 0; i < n && cursor.moveToNext(); i++) {
            Log.d(TAG, extraeTestLine(cursor).toString());
        }
        cursor.close();
    }

    @Override
    public synchronized void close() {
        myDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
