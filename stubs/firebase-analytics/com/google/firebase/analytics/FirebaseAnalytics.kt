// A plain stand-in of Firebase Analytics (com.google.firebase:firebase-analytics): logEvent writes the event to the
// Android log instead of sending it to Google's servers, which cannot be had here.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", "logEvent $name $params")
    }

    companion object {
        @JvmStatic
        val instance = FirebaseAnalytics()
    }
}
