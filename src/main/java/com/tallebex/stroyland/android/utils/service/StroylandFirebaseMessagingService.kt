/*
 * Turns every Firebase Cloud Messaging message into a system notification that opens MainActivity
 * when tapped. onMessageReceived hands each message to showNotification. That method picks the
 * title and body, creates the notification channel on Android 8.0 and later, builds the
 * notification and posts it. New tokens are only passed to the base class and are not stored here.
 */
package com.tallebex.stroyland.android.utils.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.activities.main.MainActivity

class StroylandFirebaseMessagingService : FirebaseMessagingService() {

    private fun showNotification(remoteMessage: RemoteMessage) {

        val defaultSoundUri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val intent = Intent(applicationContext, MainActivity::class.java)
        // If MainActivity is already in the task, the activities above it are cleared and the
        // existing instance receives the intent instead of being recreated.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        // Request code 0 with no update flag means every notification reuses one PendingIntent; a
        // mutability flag such as FLAG_IMMUTABLE is required when targeting Android 12 or later.
        val pendingIntent = PendingIntent.getActivity(applicationContext,0,intent,PendingIntent.FLAG_IMMUTABLE)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        var title: String?
        var body: String?

        if (remoteMessage.getData().isEmpty()) {
            // No data fields: title and body come from the notification part
            title = remoteMessage.getNotification()?.getTitle()
            body = remoteMessage.getNotification()?.getBody()
        } else {
            // Title and body come from the data fields
            title = remoteMessage.getData()["number"]
            body = remoteMessage.getData()["content"]
        }

        // The id is fixed, so every message goes to the same channel.
        val NOTIFICATION_CHANNEL_ID = "101"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val mNotificationChannel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME",
                NotificationManager.IMPORTANCE_DEFAULT
            )

            mNotificationChannel.description = "NOTIFICATION_CHANNEL_DESCRIPTION"
            mNotificationChannel.enableLights(true)
            mNotificationChannel.vibrationPattern =
                longArrayOf(0, 1000)

            mNotificationChannel.enableVibration(true)
            // Calling this again with the same id does not add a second channel, so running it for
            // each message still leaves one channel.
            notificationManager.createNotificationChannel(mNotificationChannel)
        }
            val notificationBuilder =
                NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setColor(resources.getColor(R.color.colorWhite))
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentText(body)
                    .setContentIntent(pendingIntent)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(remoteMessage.getData()["body"]))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            // With a fixed id, each new notification replaces the previous one instead of adding
            // another.
            val NOTIFICATION_ID = 1
            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build())

    }




    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Every incoming message is shown as a notification.
        super.onMessageReceived(remoteMessage)

        showNotification(remoteMessage)
    }



    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

}
