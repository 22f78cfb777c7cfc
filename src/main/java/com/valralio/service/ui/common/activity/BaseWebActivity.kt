package com.valralio.service.ui.common.activity

/** BaseWebActivity is BaseOssWebActivity: the web view set-up, the "android" JS bridge and URL handling of the store's web screens. */
typealias BaseWebActivity = BaseOssWebActivity
