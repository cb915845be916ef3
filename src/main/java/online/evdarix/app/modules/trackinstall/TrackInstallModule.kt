/*
 * Exposes install tracking to React Native: it opens a package's store page, enqueues a
 * TrackInstallWorker for it, and forwards that worker's progress to JS as "INSTALL_UPDATE" events.
 * trackInstallOfPackage enqueues the request, then observeProgress attaches the module's single
 * observer to that request's LiveData on the main thread. The observer turns each WorkInfo into an
 * InstallStatus, emits it and keeps it as latestPayload, which getLatestInstallStatus returns.
 * When the status first turns "INSTALLING", the observer also brings the app back, through a
 * notification on Android 10 and by starting it directly on other versions.
 */
package online.evdarix.app.modules.trackinstall

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.net.Uri
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import online.evdarix.app.R

class TrackInstallModule(private val context: Context, private val reactContext: ReactApplicationContext): ReactContextBaseJavaModule(reactContext) {

  companion object {
    /**
     * Because it lives in the companion object, every instance of the module in the process shares
     * it; it is written only on the main thread, inside observeProgress.
     */
    var observedWorkInfo: LiveData<WorkInfo>? = null
  }

  /**
   * Status strings are either the worker's STATUS value or one chosen by the observer: "WAITING",
   * "CANCELED" or "FINISHED".
   */
  data class InstallStatus(val status: String, val progress: Double) {
    fun toWritableMap(): WritableMap = Arguments.createMap().apply {
      putString("status", status)
      putDouble("progress", progress)
    }
  }

  private val observer: Observer<WorkInfo>
  /**
   * Set by the first update whose STATUS is "INSTALLING" and cleared by the first later update
   * with another status, so the app is brought back once per entry into that status.
   */
  private var isInstalling: Boolean = false
  /**
   * Stays null until the first update arrives, so an early getLatestInstallStatus resolves null.
   */
  private var latestPayload: InstallStatus? = null

  init {
    // Runs before any update can arrive, so the "channel" id used by the notification below is
    // already registered.
    createNotificationChannel()
    observer = Observer<WorkInfo> { workInfo ->
      if (workInfo == null) return@Observer
      // STATUS is null until the worker publishes it, and PROGRESS falls back to 0.
      val currentStatus = workInfo.progress.getString("STATUS")
      val currentProgress = workInfo.progress.getFloat("PROGRESS", 0f)

      if ((!isInstalling && currentStatus == "INSTALLING")) {
        isInstalling = true
        // on Android 10 the app is brought back through a notification, otherwise it is started directly
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
          val launchIntent = context.packageManager.getLaunchIntentForPackage("online.evdarix.app")?.apply {
            flags = FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_NEW_TASK
          }

          // Create PendingIntent
          val pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, 0)

          // The channel id must match the one registered in createNotificationChannel.
          val builder = NotificationCompat.Builder(context, "channel")
            .setSmallIcon(R.drawable.cash_logo)
            .setContentIntent(pendingIntent)
            .setContentTitle(context.getString(R.string.notification_return_evdarix_title))
            .setContentText(context.getString(R.string.notification_return_evdarix_description))
            .setAutoCancel(true)

          // Notification id 0 is fixed, so a later notify replaces the earlier one instead of
          // adding a second.
          with(NotificationManagerCompat.from(context)) { notify(0, builder.build()) }
        } else context.startActivity(context.packageManager.getLaunchIntentForPackage("online.evdarix.app")?.apply {
          flags = FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_NEW_TASK
        })
      }
      // For example, the sequence INSTALLING, INSTALLING, WAITING, INSTALLING brings the app back
      // on the first and the fourth update only.
      if (isInstalling && currentStatus != "INSTALLING") isInstalling = false

      // Terminal states get a fixed progress of 1.0, and FAILED is reported the same way as a
      // cancel. A RUNNING update with neither STATUS nor PROGRESS set becomes ("WAITING", 0.0).
      val installStatus = when (workInfo.state) {
        WorkInfo.State.RUNNING -> InstallStatus(currentStatus ?: "WAITING", currentProgress.toDouble())
        WorkInfo.State.CANCELLED -> InstallStatus("CANCELED", 1.0)
        WorkInfo.State.SUCCEEDED -> InstallStatus("FINISHED", 1.0)
        WorkInfo.State.ENQUEUED -> InstallStatus(currentStatus ?: "WAITING", currentProgress.toDouble())
        WorkInfo.State.BLOCKED -> InstallStatus(currentStatus ?: "WAITING", currentProgress.toDouble())
        WorkInfo.State.FAILED -> InstallStatus("CANCELED", 1.0)
      }
      reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("INSTALL_UPDATE", installStatus.toWritableMap())
      latestPayload = installStatus
    }
  }

  private fun observeProgress(id: UUID) {
    GlobalScope.launch {
      // observeForever must be called on the main thread, so the attach is switched there. This
      // also means it completes after trackInstallOfPackage has returned.
      withContext(Dispatchers.Main) {
        // Detaches from the previous request first, so updates from an older install stop reaching
        // JS.
        // Each getWorkInfoByIdLiveData call gives a new LiveData, so the observed one is kept.
        observedWorkInfo?.removeObserver(observer)
        val liveData = WorkManager.getInstance(context).getWorkInfoByIdLiveData(id)
        liveData.observeForever(observer)
        observedWorkInfo = liveData
      }
    }
  }

  @ReactMethod
  fun getLatestInstallStatus(promise: Promise) {
    promise.resolve(latestPayload?.toWritableMap())
  }

  @ReactMethod
  fun startInstallOfPackage(pkg: String) {
    try {
      // The market scheme needs an installed app store to handle it; if no activity resolves it,
      // the catch falls back to the web page for the same id.
      context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${pkg}")).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
      })
    } catch (anfe: ActivityNotFoundException) {
      context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${pkg}")).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
      })
    }
  }

  @ReactMethod
  fun trackInstallOfPackage(pkg: String) {
    Log.d("TrackInstallModule", "track a package called: ${pkg}")
    // The package name reaches the worker under the input key "PACKAGE".
    val request = OneTimeWorkRequestBuilder<TrackInstallWorker>()
      .setInputData(workDataOf("PACKAGE" to pkg))
      .build()
    WorkManager.getInstance(context).enqueue(request)
    // The request id exists before the work runs, so observation can be attached right after
    // enqueueing.
    observeProgress(request.id)
  }

  private fun createNotificationChannel() {
    val importance = NotificationManager.IMPORTANCE_HIGH
    // Registering a channel whose id already exists creates no duplicate, so building the module
    // more than once leaves a single "channel".
    val channel = NotificationChannel("channel", "channel", importance).apply {
      description = "channel"
    }
    // Register the channel with the system
    val notificationManager: NotificationManager =
      context.getSystemService(NotificationManager::class.java)
    notificationManager.createNotificationChannel(channel)
  }

  override fun getName(): String {
    // JS looks the module up under this name.
    return "TrackInstallModule"
  }

}
