package com.valralio.setupwizard

import androidx.appcompat.app.AppCompatActivity

/** Base of the setup wizard's screens (SetupLoginActivity): an AppCompat activity the wizard's layouts run in. */
abstract class SetupBaseActivity : AppCompatActivity()
