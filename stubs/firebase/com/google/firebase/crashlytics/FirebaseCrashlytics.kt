// A plain stand-in of Firebase Crashlytics (the Firebase SDK is not on Maven Central): only the members the app calls;
// reports go nowhere.
package com.google.firebase.crashlytics

class FirebaseCrashlytics {
    fun log(message: String) {
    }

    fun recordException(throwable: Throwable) {
    }

    fun setUserId(id: String) {
    }
}
