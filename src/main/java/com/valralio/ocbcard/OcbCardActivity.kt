package com.valralio.ocbcard

import android.content.Intent

/**
 * The OCB card web screen: a BaseOssWebActivity the activity component injects through OcbCardBaseActivity
 * (injection.OcbCardActivityInjector). Nothing in the tree starts it; it reads the caller's api_config extra as the other web screens do.
 */
class OcbCardActivity : OcbCardBaseActivity() {
    override fun loadLaunchIntent(intent: Intent) {
        apiConfigData = intent.getParcelableExtra("api_config")
    }
}
