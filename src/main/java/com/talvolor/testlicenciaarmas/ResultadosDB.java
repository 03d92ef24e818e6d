package com.talvolor.testlicenciaarmas;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The results database: one row for each finished test, with the figures the report screen shows.
 */
public class ResultadosDB extends SQLiteOpenHelper {

    private static final String DB_NAME = "resultados.db";

    public ResultadosDB(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE resultados (_id INTEGER PRIMARY KEY AUTOINCREMENT, tipo TEXT, fecha TEXT, "
                + "correctas INTEGER, fallidas INTEGER, nocontestadas INTEGER, timer INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
