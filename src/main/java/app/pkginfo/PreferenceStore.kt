package app.pkginfo

import android.content.Context

/** String values kept in a named SharedPreferences file (app.appplayer.AppPlayerManager stores the app player there). */
object PreferenceStore {
    @JvmStatic
    fun put(context: Context, fileName: String, key: String, value: String) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun get(context: Context, fileName: String, key: String, defaultValue: String): String? =
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defaultValue)
}
