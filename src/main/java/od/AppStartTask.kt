package od

import android.app.Application
import com.valralio.database.DBManager
import com.valralio.service.di.DependenciesOSS

/**
 * Start-up work that OneStoreApp.onCreate hands over after injection: builds the legacy dependency
 * holder (whose fields the older screens and providers read) and the local database manager.
 */
class AppStartTask(private val application: Application) : Runnable {
    override fun run() {
        DependenciesOSS.initApplication(application)
        DBManager.initialize(application.applicationContext)
    }
}
