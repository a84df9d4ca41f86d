/*
 * Builds the ongoing, low-importance notification shown while the VPN service is idle, using one
 * of nine text lines picked at random. Tapping it opens the app's activity with extras that hold a
 * fixed code and the chosen text index. On Android O and later the notification promotes the
 * service to the foreground through startForeground. Before O it is only posted through the
 * notification manager, so the service is not made foreground there.
 */
package com.github.shadowsocks.bg.service.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.github.shadowsocks.CoreConfig
import com.github.shadowsocks.core.R

object IdleNotification {
    /**
     * Runs on every show; creating a channel whose id already exists leaves any user-changed
     * settings in place. VISIBILITY_PRIVATE hides the content on a secure lock screen.
     */
    private fun createServiceChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel = NotificationChannel(
                "service-vpn",
                "service-vpn",
                NotificationManager.IMPORTANCE_LOW
            )
            notificationChannel.lockscreenVisibility =
                Notification.VISIBILITY_PRIVATE
            notificationChannel.setShowBadge(false)
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    fun showIdleNotification(service: Service) {
        val content  = intArrayOf(
            R.string.notification_idle_text_1,
            R.string.notification_idle_text_2,
            R.string.notification_idle_text_3,
            R.string.notification_idle_text_4,
            R.string.notification_idle_text_5,
            R.string.notification_idle_text_6,
            R.string.notification_idle_text_7,
            R.string.notification_idle_text_8,
            R.string.notification_idle_text_9
        )
        // The range is inclusive at both ends and matches the nine entries of content. A tenth
        // string would never be picked unless the range is widened too.
        val index = (0..8).random()
        val contentTxt = service.getString(content[index])
        val titleTxt =
            service.getString(R.string.notification_idle_title, service.getString(CoreConfig.appNameRes))

        val intent = Intent()
        intent.action = CoreConfig.activityAction
        intent.setPackage(service.packageName)
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
        intent.putExtra(CoreConfig.extraKey, 3011)
        // the chosen text index travels with the intent
        intent.putExtra("extra_key_notify_content_txt_index", index)
        // Extras are not part of pending-intent matching, so this replaces any earlier pending
        // intent with the same action, package and request code 0, now carrying these extras.
        val pendingIntent =
            PendingIntent.getActivity(
                service,
                0,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        val builder = NotificationCompat.Builder(service, "service-vpn").setColor(
            ContextCompat.getColor(
                service,
                CoreConfig.notificationColorRes
            )
        ).setContentIntent(pendingIntent)
            .setSmallIcon(CoreConfig.smallIconRes)
            .setLargeIcon(BitmapFactory.decodeResource(service.resources, CoreConfig.largeIconRes))
            .setAutoCancel(false)
            .setOngoing(true).setContentTitle(
                titleTxt
            )
            .setContentText(contentTxt)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createServiceChannel(service)
            try {
                // The id passed to startForeground must be non-zero. Exceptions from it, such as
                // platform limits on foreground starts, are printed and swallowed, so the service
                // continues without foreground status.
                service.startForeground(
                    1,
                    builder.build()
                )
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        } else {
            // No channel exists before O, so the notification is simply posted under the same id
            // 1.
            try {
                (service.getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager).notify(
                    1,
                    builder.build()
                )
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

}
