package l7

import android.app.Activity

/**
 * Base of the store's small entry screens (component.licensing.LicensingLoginActivity,
 * extern.auth.SdkAuthActivity). Its callers use no member of it; it is the plain activity they
 * extend.
 */
open class BaseActivity : Activity()
