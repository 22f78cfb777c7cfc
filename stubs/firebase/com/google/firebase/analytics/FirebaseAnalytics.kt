// A plain stand-in of Firebase Analytics (the Firebase SDK is not on Maven Central): only the members the app calls;
// it keeps the events logged and the user properties set (nothing leaves the device).
package com.google.firebase.analytics

import android.os.Bundle
import java.util.Collections

class FirebaseAnalytics {
    object Event {
        const val SCREEN_VIEW = "screen_view"
    }

    object Param {
        const val SCREEN_NAME = "screen_name"
        const val SCREEN_CLASS = "screen_class"
    }

    /** The events logged so far, oldest first: each name with its parameters. */
    val loggedEvents: MutableList<Pair<String, Bundle?>> = Collections.synchronizedList(mutableListOf())

    /** The user properties set so far, by name. */
    val userProperties: MutableMap<String, String?> = Collections.synchronizedMap(mutableMapOf())

    fun logEvent(name: String, params: Bundle?) {
        loggedEvents.add(name to params)
    }

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    fun setUserId(id: String?) {
    }
}
