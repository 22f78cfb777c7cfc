// A plain stand-in of Firebase's FirebaseApp (the Firebase SDK is not on Maven Central): only the members the app calls.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor() {
    companion object {
        private var instance: FirebaseApp? = null

        @JvmStatic
        @Synchronized
        fun initializeApp(context: Context): FirebaseApp? {
            return instance ?: FirebaseApp().also { instance = it }
        }
    }
}
