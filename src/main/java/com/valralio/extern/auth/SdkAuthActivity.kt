/*
 * Builds an explicit Intent for this activity by fixed package and class name. It carries the
 * caller's uid and package name as extras, using the same keys as the licensing login intent.
 */
package com.valralio.extern.auth

import android.content.ComponentName
import android.content.Intent
import l7.BaseActivity

class SdkAuthActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun newIntent(callingUid: Int, packageName: String?): Intent {
            return Intent().also {
                it.component = ComponentName(
                    "com.skt.skaf.OA00018282",
                    "com.valralio.extern.auth.SdkAuthActivity"
                )
                it.putExtra("callingUid", callingUid)
                it.putExtra("package_name", packageName)
            }
        }
    }
}
