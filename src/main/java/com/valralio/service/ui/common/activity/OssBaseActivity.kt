package com.valralio.service.ui.common.activity

/** OssBaseActivity is BaseActivity (its log tag says so): loading view, SIM state listener, onFail, popups. */
typealias OssBaseActivity = BaseActivity
