/*
 * Polls once a second, inside a WorkManager worker, for a permission change, and brings the app's
 * launch activity to the front when it sees one. If the input data holds a Boolean under
 * "usageEnabled", the worker compares the current usage-stats app-op against that value from
 * enqueue time, so a change in either direction fires. Without that key it waits only for the
 * overlay permission to be granted. Every exit from the loop cancels the ticker first, and the
 * work reports success whether it ended on a change or on a stop.
 */
package online.evdarix.app.modules.permission

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.os.Process
import android.provider.Settings

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.coroutineScope

class PermissionWorker(private val context: Context, private val params: WorkerParameters): CoroutineWorker(context, params) {

  override suspend fun doWork(): Result = coroutineScope {
    // check once a second until the permission state changes or the work is stopped
    val tickerChannel = ticker(1000, 0)
    for (tick in tickerChannel) {
      val usageEnabled = inputData.keyValueMap["usageEnabled"]
      if (usageEnabled is Boolean) {
        // we got here because for this at least usage need to be tracked

        val enabledWhenEnqueued = inputData.getBoolean("usageEnabled", false)
        val appOpsManager = (context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
        val uid = Process.myUid()
        val mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, context.packageName)
        // Only MODE_ALLOWED counts as granted; any other mode, default included, reads as not
        // enabled.
        val enabled = mode == AppOpsManager.MODE_ALLOWED

        if (enabled != enabledWhenEnqueued) {
          tickerChannel.cancel()
          context.startActivity(
            context.packageManager.getLaunchIntentForPackage("online.evdarix.app")?.apply {
              // NEW_TASK lets a non-Activity context start the activity; SINGLE_TOP reuses the
              // instance already on top instead of stacking another.
              flags = FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_NEW_TASK
            }
          )
          break
        }
      }
      else {
        // no usage flag given, so wait for the overlay permission instead
        if (Settings.canDrawOverlays(context)) {
          tickerChannel.cancel()
          context.startActivity(
            context.packageManager.getLaunchIntentForPackage("online.evdarix.app")?.apply {
              flags = FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_NEW_TASK
            }
          )
          break
        }
      }

      // This runs after the permission checks, so a stop request is noticed at most one tick late,
      // and a change seen in that same tick still launches the app.
      if (isStopped) {
        tickerChannel.cancel()
        break
      }
    }
    Result.success()
  }

}
