/*
 * Defines the schema of one SQLite table of package names, plus the SQL that creates and drops it,
 * for DBManager and OssDBOpenHelper.
 */
package com.valralio.database

import android.provider.BaseColumns

object DBContract {

    /**
     * _ID comes from BaseColumns and is the INTEGER PRIMARY KEY; the package name column has no
     * UNIQUE constraint.
     */
    object PPExceptionEntry : BaseColumns {

        // Database table
        const val TABLE = "TBL_PP_EXCEPTION_LIST"

        // Table Columns names
        const val COLUMN_PKG_NAME = "_pkgName"

        // Database Create SQL statement
        const val CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE + " (" +
                    BaseColumns._ID + " INTEGER PRIMARY KEY," +
                    COLUMN_PKG_NAME + " TEXT NOT NULL" +
                    ");"

        const val DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE
    }
}
