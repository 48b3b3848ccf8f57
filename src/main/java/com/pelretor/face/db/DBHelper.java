/*
 * OrmLite helper for the face.db database at schema version 1; onCreate and onUpgrade are empty,
 * so it creates no tables and upgrades change nothing.
 */
package com.pelretor.face.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

public class DBHelper extends OrmLiteSqliteOpenHelper
{
    private static String DATABASE_NAME = "face.db";
    /**
     * Bumping this makes Android call onUpgrade, which does nothing here.
     */
    private static int    DATABASEVERSION = 1;

    public DBHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASEVERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource)
    {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion)
    {

    }

    @Override
    public void close()
    {
        super.close();
    }
}
