package com.bravavel.module_imui.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat

/**
 * One notification built once and then updated in place under the same id. The channel is created
 * on API 26+.
 */
class NotificationApiCompat private constructor(
    private val manager: NotificationManager,
    private val builder: NotificationCompat.Builder
) {
    private var id = 0

    fun notify(id: Int) {
        this.id = id
        manager.notify(id, builder.build())
    }

    fun updateNotification(id: Int, title: String, text: String, intent: PendingIntent) {
        builder.setContentTitle(title).setContentText(text).setContentIntent(intent)
        notify(id)
    }

    fun cancel() {
        manager.cancel(id)
    }

    class Builder(context: Context, private val manager: NotificationManager, channelId: String, channelName: String, smallIcon: Int) {
        private val builder = NotificationCompat.Builder(context, channelId).setSmallIcon(smallIcon)

        init {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT))
            }
        }

        fun setContentTitle(title: String) = apply { builder.setContentTitle(title) }
        fun setContentText(text: String) = apply { builder.setContentText(text) }
        fun setAutoCancel(autoCancel: Boolean) = apply { builder.setAutoCancel(autoCancel) }
        fun setTicker(ticker: String) = apply { builder.setTicker(ticker) }
        fun setOngoing(ongoing: Boolean) = apply { builder.setOngoing(ongoing) }
        fun setPriority(priority: Int) = apply { builder.setPriority(priority) }
        fun setLargeIcon(icon: Bitmap?) = apply { builder.setLargeIcon(icon) }
        fun setOnlyAlertOnce(onlyAlertOnce: Boolean) = apply { builder.setOnlyAlertOnce(onlyAlertOnce) }
        fun setContentIntent(intent: PendingIntent) = apply { builder.setContentIntent(intent) }

        fun builder() = NotificationApiCompat(manager, builder)
    }
}
