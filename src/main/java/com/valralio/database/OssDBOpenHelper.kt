/*
 * Opens the app's SQLite file at schema version 1 and builds the package-list table from
 * DBContract when the file is first created.
 */
package com.valralio.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class OssDBOpenHelper(context: Context) : SQLiteOpenHelper(
    context,
    DATABASE_NAME,
    null,
    DATABASE_VERSION
) {

    companion object {
        const val DATABASE_NAME = "OneStoreService.db"
        const val DATABASE_VERSION = 1
    }

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(DBContract.PPExceptionEntry.CREATE_TABLE)
    }

    /**
     * Any version change drops the table and recreates it empty, so stored package names are
     * discarded rather than migrated.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.execSQL(DBContract.PPExceptionEntry.DROP_TABLE)
        onCreate(db)
    }
}
