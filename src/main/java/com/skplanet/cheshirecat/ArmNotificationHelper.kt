/*
 * Posts and removes a single notification that opens ArmActivity with the given package name as an
 * extra. showNotify makes sure the channel exists, builds the pending intent, and posts the
 * notification. After a successful post it records the event through FirebaseManager. deleteNotify
 * cancels by the same fixed id, and a later showNotify replaces an earlier notification instead of
 * adding a second one.
 */
package com.skplanet.cheshirecat

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.valralio.arm.firebase.FirebaseManager
import log.Logger
import xa.ArmStrings

class ArmNotificationHelper {

    companion object {
        /**
         * Shared by notify and cancel, so deleteNotify removes exactly what showNotify posted.
         */
        private const val notificationId = 1234
        private const val channelId = "com.valralio.arm"
        private const val channelName = "ARM Noti"

        @JvmStatic
        fun showNotify(context: Context, packageName: String) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.let { nm ->
                setNotifyChannel(nm)
                // FLAG_IMMUTABLE is only used from API 23. FLAG_UPDATE_CURRENT with request code 0
                // reuses any existing pending intent but swaps in the new extras, so the latest
                // package name is the one delivered.
                val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                } else
                    PendingIntent.FLAG_UPDATE_CURRENT
                val intent = Intent(context, ArmActivity::class.java).apply {
                    putExtra("PACKAGE_NAME", packageName)
                }
                val pending = PendingIntent.getActivity(context, 0, intent, flag)
                // A failure while reading resources, building or posting is logged and swallowed,
                // and the analytics call is skipped because it comes after notify.
                try {
                    val title = context.resources.getString(ArmStrings.armNotificationTitle)
                    val text = context.resources.getString(ArmStrings.armNotificationText)
                    val notification = NotificationCompat.Builder(context, channelId).apply {
                        setSmallIcon(android.R.drawable.ic_input_add)
                        setContentTitle(title)
                        setContentText(text)
                        setContentIntent(pending)
                    }.build()
                    nm.notify(notificationId, notification)

                    FirebaseManager.logArmNotification(packageName)
                } catch (e: Exception) {
                    Logger.error("ArmNotificationHelper", "showNotify", e)
                }
            }
        }

        @JvmStatic
        fun deleteNotify(context: Context) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)
                ?.cancel(notificationId)
        }

        private fun setNotifyChannel(nm: NotificationManager) {
            // Notification channels exist only from API 26, so older versions return here without
            // creating one.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
            // The channel is created once and left alone on later calls.
            if (nm.getNotificationChannel(channelId) == null) {
                nm.createNotificationChannel(NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT))
            }
        }
    }
}
