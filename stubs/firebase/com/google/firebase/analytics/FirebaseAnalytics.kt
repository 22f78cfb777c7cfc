// A plain stand-in of Firebase Analytics (the Firebase SDK is not on Maven Central): only the members the app calls;
// events go nowhere.
package com.google.firebase.analytics

import android.os.Bundle

class FirebaseAnalytics {
    object Event {
        const val SCREEN_VIEW = "screen_view"
    }

    object Param {
        const val SCREEN_NAME = "screen_name"
        const val SCREEN_CLASS = "screen_class"
    }

    fun logEvent(name: String, params: Bundle?) {
    }

    fun setUserProperty(name: String, value: String?) {
    }

    fun setUserId(id: String?) {
    }
}
