package app.pkginfo

import android.content.Context

/** String values in named private SharedPreferences files (GoogleAdIdProvider's dummy ad id, AppPlayerManager's player package). */
object PreferenceStore {
    @JvmStatic
    fun getString(context: Context, name: String, key: String): String? =
        context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null)

    @JvmStatic
    fun putString(context: Context, name: String, key: String, value: String) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun get(context: Context, name: String, key: String, defaultValue: String?): String? =
        context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defaultValue)

    @JvmStatic
    fun put(context: Context, name: String, key: String, value: String) = putString(context, name, key, value)
}
