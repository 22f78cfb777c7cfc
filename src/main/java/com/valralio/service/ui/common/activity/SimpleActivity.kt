package com.valralio.service.ui.common.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * A plain activity; the activity component injects nothing into it (PopupActivityInjector).
 */
open class SimpleActivity : AppCompatActivity()
