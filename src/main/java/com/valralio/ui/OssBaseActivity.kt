package com.valralio.ui

/** OssBaseActivity is com.valralio.service.ui.common.activity.BaseActivity (its log tag says so). */
typealias OssBaseActivity = com.valralio.service.ui.common.activity.BaseActivity
