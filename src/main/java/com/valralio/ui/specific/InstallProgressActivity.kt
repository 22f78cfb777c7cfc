package com.valralio.ui.specific

import android.content.Intent
import android.os.Bundle
import app.util.VersionChecker
import com.valralio.ui.member.databinding.ActivityMemberBaseBinding

/** The install progress screen: its loading view over the member base layout, with the version checker its injector sets. */
class InstallProgressActivity : Hilt_InstallProgressActivity() {

    lateinit var commonUtil: VersionChecker

    private val binding by lazy { ActivityMemberBaseBinding.inflate(layoutInflater) }

    override fun loadLaunchIntent(intent: Intent) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setLoadingView(binding.loadingView)
        startLoadingAnimation(true)
    }
}
