package com.kwad.sdk.core.report;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A database of one table, made with the given CREATE statement; an upgrade keeps the data.
 */
public class IpCandidate extends SQLiteOpenHelper {
    private final String createSql;

    public IpCandidate(Context context, String dbName, int version, String createSql) {
        super(context, dbName, null, version);
        this.createSql = createSql;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(createSql);
    }
}
