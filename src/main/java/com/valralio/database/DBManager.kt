/*
 * Keeps a list of package names in SQLite and records, in shared preferences, the UTC day the list
 * was last replaced. initialize must run before getInstance, which otherwise throws
 * IllegalStateException. The helper and the writable database open lazily on first use.
 * updatePPExceptionList swaps the whole list, checkPPException looks up one name, and
 * validPPEUpdateDate tells callers whether today's replacement has already happened.
 */
package com.valralio.database

import android.annotation.SuppressLint
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteException
import log.Logger
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DBManager private constructor(private val context: Context) {

    /**
     * Both lazy delegates put off opening the database file until a method first touches db;
     * lazy's default synchronized mode builds each one at most once across threads.
     */
    private val dbOpenHelper by lazy { OssDBOpenHelper(context) }
    private val db by lazy { dbOpenHelper.writableDatabase }

    companion object {
        private const val TAG = "DBManager"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: DBManager? = null
        private const val PP_EXCEPTION_PREFERENCES = "com.valralio.database.DBManager.pref.PPException"
        private const val PP_EXCEPTION_UPDATE_DATE_KEY = "PPExceptionUpdateDate"

        @Synchronized
        @JvmStatic
        fun initialize(applicationContext: Context) {
            // A second call is ignored, so the first context passed stays in use.
            if (instance == null) {
                instance =
                    DBManager(applicationContext)
            }
        }

        @Synchronized
        @JvmStatic
        fun getInstance(): DBManager {
            if (instance == null) {
                throw IllegalStateException("$TAG is not initialized, call initialize(..) method first.")
            }

            return instance!!
        }
    }

    /**
     * Formats the current time as year-month-day in UTC, so the day rolls over at midnight UTC
     * whatever the device time zone is; a new formatter is built on each call.
     */
    private fun getCurrentDate(): String {
        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")

        return dateFormat.format(Date(System.currentTimeMillis()))
    }

    private fun updatePPEUpdateDate() {
        context.getSharedPreferences(PP_EXCEPTION_PREFERENCES, Context.MODE_PRIVATE)
            .edit()
            .putString(PP_EXCEPTION_UPDATE_DATE_KEY, getCurrentDate())
            .apply()
    }

    @Synchronized
    fun checkPPException(packageName: String): Boolean {
        return try {
            // Counts rows whose package column equals the bound argument. Any count above zero
            // means the package is listed, and a database error is logged and treated as not
            // listed.
            val queryNum = DatabaseUtils.queryNumEntries(db, DBContract.PPExceptionEntry.TABLE,
                DBContract.PPExceptionEntry.COLUMN_PKG_NAME + "=?", arrayOf(packageName))
            queryNum > 0
        } catch (e: SQLiteException) {
            Logger.logException(TAG, e)
            false
        }
    }

    @Synchronized
    fun updatePPExceptionList(items: List<String>): Boolean {
        // The delete and the insert share one transaction. On an SQLiteException
        // setTransactionSuccessful is skipped, so endTransaction rolls back and the previous list
        // is kept.
        db.beginTransaction()
        try {
            db.execSQL("DELETE FROM " + DBContract.PPExceptionEntry.TABLE)

            var isFirstRow = true
            val sb = StringBuilder()
            // Builds one multi-row INSERT; for items a and b the statement ends VALUES
            // ('a'),('b'); with each name quoted and escaped by sqlEscapeString.
            sb.append("INSERT INTO '")
                .append(DBContract.PPExceptionEntry.TABLE)
                .append("' (")
                .append("'" + DBContract.PPExceptionEntry.COLUMN_PKG_NAME + "'")
                .append(")")
                .append(" VALUES ")
            items.forEach { pkgName ->
                if (isFirstRow) {
                    isFirstRow = false
                } else {
                    sb.append(",")
                }
                sb.append("(" + DatabaseUtils.sqlEscapeString(pkgName) + ")")
            }
            sb.append(";")

            db.execSQL(sb.toString())
            db.setTransactionSuccessful()

            // The day is recorded only after the insert succeeded, so a failed update leaves
            // validPPEUpdateDate answering as it did before.
            updatePPEUpdateDate()
        } catch (se: SQLiteException) {
            Logger.logException(TAG, se)
            return false
        } finally {
            db.endTransaction()
        }

        return true
    }

    /**
     * True only when the stored day string equals today's UTC day, so a list replaced at 23:50 UTC
     * stops being valid ten minutes later.
     */
    fun validPPEUpdateDate(): Boolean {
        val prefs = context.getSharedPreferences(PP_EXCEPTION_PREFERENCES, Context.MODE_PRIVATE)
        val lastUpDate = prefs.getString(PP_EXCEPTION_UPDATE_DATE_KEY, "")

        return getCurrentDate() == lastUpDate
    }
}
