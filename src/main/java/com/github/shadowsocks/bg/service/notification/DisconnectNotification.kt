/*
 * Posts a high-priority, ongoing notification telling the user the VPN connection was dropped,
 * with a tap action that brings the app's activity to the front. Texts, colour and icons all come
 * from CoreConfig resources. On Android O and later, the channel is created on first use before
 * posting. The notification goes out under id 1, which replaces any untagged notification this app
 * already shows under that id.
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

object DisconnectNotification {
    private const val NOTIFICATION_CHANNEL = "disconnect-vpn-channel"


    fun showDisconnectNotification(service: Service) {
        val contentTxt =
            service.getString(R.string.notification_disconnect_vpn_connection_content, service.getString(CoreConfig.appNameRes))
        val titleTxt =
            service.getString(R.string.notification_disconnect_vpn_connection_title)
        // setPackage limits this implicit intent to activities in this app that match
        // CoreConfig.activityAction.
        val intent = Intent()
        intent.action = CoreConfig.activityAction
        intent.setPackage(service.packageName)
        // REORDER_TO_FRONT brings an existing instance of the activity forward instead of starting
        // a new one.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 0 and a
        // matching intent, then makes a new one. FLAG_IMMUTABLE keeps the receiver from altering
        // the intent.
        val pendingIntent =
            PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val builder = NotificationCompat.Builder(service, NOTIFICATION_CHANNEL).setColor(
            ContextCompat.getColor(
                service,
                CoreConfig.notificationColorRes
            )
        ).setContentIntent(pendingIntent)
            .setSmallIcon(CoreConfig.smallIconRes)
            .setLargeIcon(BitmapFactory.decodeResource(service.resources, CoreConfig.largeIconRes))
            .setAutoCancel(false)
            .setOngoing(true).setContentTitle(titleTxt)
            .setContentText(contentTxt).setDefaults(Notification.DEFAULT_ALL)
            .setVibrate(longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channel settings such as importance and vibration cannot be changed by the app once the
        // channel exists, so the channel is built only when it is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(
                NOTIFICATION_CHANNEL
            ) == null
        ) {
            // The channel's user-visible name is the same string as its id.
            val channel =
                NotificationChannel(
                    NOTIFICATION_CHANNEL,
                    NOTIFICATION_CHANNEL,
                    NotificationManager.IMPORTANCE_HIGH
                )
            channel.enableVibration(true)
            channel.setShowBadge(false)
            // The pattern alternates off and on durations in milliseconds, starting with a 100 ms
            // pause. It matches the builder's pattern, which applies before O.
            channel.vibrationPattern =
                longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            manager.createNotificationChannel(channel)
        }
        try {
            // Any failure to post is printed and swallowed, so the calling service keeps running
            // without the notification.
            manager.notify(1, builder.build())
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

}
