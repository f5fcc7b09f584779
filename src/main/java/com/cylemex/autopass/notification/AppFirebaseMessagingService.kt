/*
 * Receives Firebase push messages, turns their data map into a notification model and posts it as
 * a system notification, and sends refreshed push tokens to the token service. onMessageReceived
 * parses the payload, then either delivers the notification at once or, for approve-payment
 * requests, first asks the order service and delivers only when a request exists and the app is in
 * the background. deliverNotification reports remote actions to analytics, restarts background
 * work, then builds and posts the notification through the companion helpers. Services are
 * resolved lazily from Koin, and token-sync subscriptions are disposed in onDestroy.
 */
package com.cylemex.autopass.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.core.app.NotificationCompat
import app.api.Notification as Notification2
import app.api.RemoteAction
import app.core.ContextUtils
import tracking.Coordinator
import app.util.fromJsonIsoDate as fromJson
import app.util.toJsonIsoDate as toJson
import logging.Logger
import app.payment.InvoiceUseCase
import app.payment.UserProfileUseCase
import app.work.UploadWorkConfig
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.cylemex.autopass.R
import com.cylemex.autopass.base.App
import com.cylemex.autopass.page.NotificationRouterActivity
import io.reactivex.disposables.CompositeDisposable
import java.io.InputStream
import java.net.URL
import java.util.Date
import kotlin.LazyThreadSafetyMode
import androidx.work.WorkManager
import com.bumptech.glide.request.RequestOptions

class AppFirebaseMessagingService : FirebaseMessagingService() {

  /**
   * Holds the token-sync subscriptions so that onDestroy can dispose them together.
   */
  private val disposables: CompositeDisposable = CompositeDisposable()

  // lazy is thread safe by default, currently using synchronized as implementation
  private val tokenService: UserProfileUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED, TokenServiceProvider(this))
  // lazy is thread safe by default, currently using synchronized as implementation
  private val orderService: InvoiceUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED, OrderServiceProvider(this))
  /**
   * Resolved from Koin on first use; SYNCHRONIZED makes concurrent first accesses create the
   * instance only once.
   */
  private val analyticsService: Coordinator by lazy(LazyThreadSafetyMode.SYNCHRONIZED, AnalyticsServiceProvider(this))

  override fun onDestroy() {
    this.disposables.dispose()
    super.onDestroy()
  }

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    super.onMessageReceived(remoteMessage)

    val data = remoteMessage.data

    // toString on a missing key gives the text "null" rather than null, so title, message and the
    // action JSON are never null, while messageId and messageTag stay nullable.
    val title = data["title"].toString()
    val message = data["message"].toString()
    val messageId = data["notification_id"]
    val messageTag = data["system_notification_behavior"]
    // The action JSON is parsed as a Remote action, and its code, text and payload are then
    // overwritten from the top-level fields.
    val action = data["action"].toString().fromJson(RemoteAction.Remote::class.java)

    // A missing notification_id becomes "-1"; the title is reused as the payload that
    // deliverNotification reports to analytics.
    action.code = messageId ?: "-1"
    action.text = messageTag
    action.payload = title

    val notification = Notification2(
      messageId,
      messageTag,
      title,
      message,
      action,
      data["image_url"]
    )

    Logger.get("notification").log(notification.toJson())

    // Only approve_payment_request_created messages are gated; every other type, and any
    // non-Remote action, is delivered at once.
    when (val entryPt = notification.action) {
      is RemoteAction.Remote -> {
        when (entryPt.type) {
          "approve_payment_request_created" -> orderService.getLatestApprovePaymentRequest()
            .subscribe({
              // The notification is shown only when at least one request exists and the app is in
              // the background, and its posted id is then passed to setRequestDay.
              if (it.anyRequest() && !App.instance.isInForeground) {
                orderService.setRequestDay(deliverNotification(this, notification))
              }
            }, {
              ErrorLogger.instance.invoke(it)
            })
          else -> deliverNotification(this, notification)
        }
      }

      else -> deliverNotification(this, notification)
    }
  }

  /**
   * Every new token is synced to the backend; EmptyErrorHandler swallows failures, so nothing is
   * retried here.
   */
  override fun onNewToken(token: String) {
    super.onNewToken(token)
    disposables.add(
      tokenService.syncPushToken(token)
        .subscribe({ }, EmptyErrorHandler.instance)
    )
  }

  /**
   * Returns the id that postNotification assigned to the posted notification.
   */
  private fun deliverNotification(context: Context, notification: Notification2): Int {
    val action = notification.action
    // remote actions are reported and the background work is restarted
    if (action is RemoteAction.Remote) {
      // A missing code or behaviour is tracked as "-1" or "null".
      analyticsService.boardTracker.trackPushSuccessView(
        action.code ?: "-1",
        notification.systemNotificationBehavior ?: "null",
        action.type,
        action.payload
      )
      // Cancels all WorkManager work, not only upload work, before enqueuing a fresh upload
      // request.
      WorkManager.getInstance(this).cancelAllWork()
      WorkManager.getInstance(this).enqueue(UploadWorkConfig.createRequest())
    }

    val builder = build(context, notification)
    return postNotification(context, builder.build())
  }

  companion object {

    fun build(context: Context, data: Notification2): NotificationCompat.Builder {
      // The "autopass" channel id must match the channel that postNotification creates.
      val builder = NotificationCompat.Builder(context, "autopass")
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        builder.setChannelId("autopass")
      }

      // Default large icon, used only when loading the image URL fails.
      val image =
        BitmapFactory.decodeResource(context.resources, R.drawable.ic_notification)
      val bigTextStyle = NotificationCompat.BigTextStyle(builder).bigText(data.message)

      val imageUrl = data.imageUrl
      if (imageUrl != null) {
        try {
          // The download is synchronous and Glide's get() blocks, so build must not run on the
          // main thread.
          val stream: InputStream = URL(imageUrl).openConnection().getInputStream()
          val rich = stream.use { BitmapFactory.decodeStream(it) }

          // Glide circle-crops the decoded bitmap to a 64dp square; a failed load, or a result
          // that is not a BitmapDrawable, throws and falls to the catch.
          val i = Glide.with(context).applyDefaultRequestOptions(RequestOptions.circleCropTransform())
            .load(rich)
            .submit(ContextUtils.dpToPx(context, 64), ContextUtils.dpToPx(context, 64))
            .get()

          builder.setLargeIcon((i as BitmapDrawable).bitmap)
        } catch (e: Exception) {
          builder.setLargeIcon(image)

          // The failure is both logged and recorded in Crashlytics, and the notification is still
          // posted with the default icon.
          Logger.log("讀取推播大圖失敗 : $e")
          FirebaseCrashlytics.getInstance().recordException(e)
        }
      }

      // Tapping opens NotificationRouterActivity with the action, and auto-cancel removes the
      // notification after the tap.
      val pendingIntent = NotificationRouterActivity.createPendingIntent(context, data.action)
      builder.setContentTitle(data.title)
        .setContentText(data.message)
        .setSmallIcon(R.drawable.notification_icon)
        .setContentIntent(pendingIntent)
        .setAutoCancel(true)
        .setStyle(bigTextStyle)
        .setColor(Color.parseColor("#FF777777"))

      return builder
    }

    fun postNotification(context: Context, notification: Notification): Int {
      val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

      // Since android Oreo notification channel is needed.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Re-creating an existing channel does not reset its importance, so it may be created on
        // every post.
        val channel = NotificationChannel("autopass", "autopass", NotificationManager.IMPORTANCE_HIGH)
        notificationManager.createNotificationChannel(channel)
      }

      // Epoch milliseconds truncated to Int wrap around, so the id can be negative, and two posts
      // in the same millisecond share an id, so the second replaces the first.
      val notificationID = Date().time.toInt() // the current time serves as the notification id
      notificationManager.notify(notificationID, notification)
      return notificationID
    }
  }
}
