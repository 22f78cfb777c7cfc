package service

import android.app.Service

/**
 * Base of the app's bound services (LicensingService): a plain Service; each service returns its own binder.
 */
abstract class BaseService : Service()
