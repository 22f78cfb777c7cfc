/*
 * Builds one preferences store per delegate the first time the property is read, then returns that
 * same instance on every later read from any Context. Later reads take the volatile field without
 * locking. The first readers meet at the lock, where a second null check lets only one of them
 * build the store.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import he.j0_2
import k0.f_2
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import l0.b_2
import n0.c_2

/**
 * `preferencesDataStore`가 반환하는 대리인으로,
 * [Context]에서 사용할 수 있는 DataStore-[Preferences]의 생성을 담당한다.
 */
class DataStoreProperty(
    private val name: String,
    private val corruptionHandler: b_2<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: j0_2
) : ReadOnlyProperty<Context, f_2<Preferences>> {
    @Volatile
    private var cachedDataStore: f_2<Preferences>? = null
    private val lock = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): f_2<Preferences> {
        val dataStore = cachedDataStore
        if (dataStore != null) {
            return dataStore
        }

        synchronized(lock) {
            if (cachedDataStore == null) {
                // The application context is used instead of thisRef, so the store stays tied to
                // the process-wide context whichever component reads the property first.
                val applicationContext = thisRef.applicationContext
                cachedDataStore = c_2.a(
                    corruptionHandler,
                    produceMigrations(applicationContext),
                    scope
                ) {
                    DataStoreFiles.preferencesFile(applicationContext, name)
                }
            }
            return cachedDataStore!!
        }
    }
}
