package com.zalsato.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build

import androidx.core.app.NotificationCompat

import com.zalsato.ActivityMain
import com.zalsato.R

class Notifications {
    private var notificationPendingIntent: PendingIntent? = null

    fun setNotification(context: Context, title: String?, text: String?, icon: Int): Notification {
        // The PendingIntent is built once per Notifications instance and shared by every
        // notification it builds. FLAG_ONE_SHOT lets it be sent only once, and FLAG_IMMUTABLE is
        // added from M on.
        if (notificationPendingIntent == null)
            notificationPendingIntent = PendingIntent.getActivity(context, 0,
                Intent(context, ActivityMain::class.java), if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT  else PendingIntent.FLAG_ONE_SHOT)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val notification: Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val NOTIFICATION_CHANNEL_ID = "com.zalsato.channel"
            val notificationChannel: NotificationChannel
            val notificationTitle = "Permanent Notification"
            // From O on, every notification needs a channel. Creating a channel with an existing
            // id does not change its importance, so IMPORTANCE_LOW (no sound) holds only for the
            // first creation.
            notificationChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID, notificationTitle, NotificationManager.IMPORTANCE_LOW)
            notificationChannel.description = "I would like to receive travel alerts and notifications for:"
            val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            notificationManager.createNotificationChannel(notificationChannel)
            // title_color is prefixed with "#", so it must be six or eight hex digits, e.g.
            // "3F51B5". Otherwise Color.parseColor throws IllegalArgumentException.
            val title_color = Setup.getStyleColor(context).title_color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.drawable.secure)
                builder.setColor(Color.parseColor("#$title_color"))
            } else builder.setSmallIcon(R.drawable.secure)

            notification = builder.setContentTitle(title).setContentText(text).setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources, R.drawable.ic_launcher
                )
            ).setContentIntent(notificationPendingIntent).build()
        } else {
            // Below O, the builder ignores the channel id.
            val NOTIFICATION_CHANNEL_ID = "channel"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                val title_color = Setup.getStyleColor(context).title_color
                builder.setSmallIcon(R.drawable.secure)
                builder.setColor(Color.parseColor("#$title_color"))
                notification = builder.setContentTitle(title).setContentText(text).setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources, R.drawable.ic_launcher
                    )
                ).setContentIntent(notificationPendingIntent).build()
            } else {
                val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                val title_color = Setup.getStyleColor(context).title_color
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.setSmallIcon(R.drawable.secure)
                    builder.setColor(Color.parseColor("#$title_color"))
                } else builder.setSmallIcon(R.drawable.secure)

                // Without channels, PRIORITY_MIN is what keeps this notification low-key on older
                // releases.
                notification = builder.setContentTitle(title).setContentText(text)
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher))
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setContentIntent(notificationPendingIntent).build()
            }
        }
        return notification
    }
}
