/*
 * Sends analytics events to Firebase: logArmNotification puts the package name into a Bundle under
 * a single parameter key, then passes it to logEvent, which writes a local log line before handing
 * the event to Firebase Analytics.
 */
package com.valralio.arm.firebase

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import log.Logger
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object FirebaseManager {

    private const val TAG_FIREBASE = "OSS_FA"
    private const val TAG = "ONESTORE_GA"

    @Retention(AnnotationRetention.SOURCE)
    annotation class EventName

    object OssEvent {
        const val ARM_NOTIFICATION = "arm_notification"
    }

    object OssParam {
        const val PKG_NAME_REQUEST = "pkg_name_request"
    }

    private fun logEvent(@EventName eventName: String, bundle: Bundle) {
        Logger.log(TAG_FIREBASE, "===> logEvent eventName : $eventName, bundle : $bundle.")
        Firebase.analytics.logEvent(eventName, bundle)
    }

    fun logArmNotification(packageName: String) {
        // An empty package name is reported as NO_NAME, so the parameter is never an empty string.
        val pkgNameRequest = packageName.ifEmpty {
            "NO_NAME"
        }
        val bundle = Bundle().apply {
            putString(OssParam.PKG_NAME_REQUEST, pkgNameRequest)
        }
        logEvent(OssEvent.ARM_NOTIFICATION, bundle)
    }
}
