/*
 * Opens or creates resultados.db at schema version 1 through SQLiteOpenHelper; onCreate and
 * onUpgrade do nothing, so a newly created file holds no tables.
 */
package com.talvolor.testlicenciaarmas;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The results database of finished tests, which the launch screen creates.
 */
public class ResultadosDB extends SQLiteOpenHelper {

    private static final String DB_NAME = "resultados.db";

    public ResultadosDB(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
