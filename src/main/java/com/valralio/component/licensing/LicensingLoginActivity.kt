/*
 * Builds an explicit Intent that targets this activity by a fixed package and class name. The
 * caller's uid and package name travel as extras. The activity adds nothing beyond BaseActivity.
 */
package com.valralio.component.licensing

import android.content.ComponentName
import android.content.Intent
import l7.BaseActivity

class LicensingLoginActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun newIntent(callingUid: Int, packageName: String?): Intent {
            return Intent().also {
                it.component = ComponentName(
                    "com.skt.skaf.OA00018282",
                    "com.valralio.component.licensing.LicensingLoginActivity"
                )
                // The extra keys "callingUid" and "package_name" must match what the receiving
                // activity reads.
                it.putExtra("callingUid", callingUid)
                it.putExtra("package_name", packageName)
            }
        }
    }
}
