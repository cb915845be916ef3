/*
 * Watches Android's package installer for the package named by the PACKAGE input and publishes
 * WorkManager progress while it installs. Once a second it scans all installer sessions, records
 * when a session for that package first appears, and reports each change in its progress. Polling
 * ends when that session is gone or the worker is stopped. Whether the package is then present
 * decides between a FINISHED success and a CANCELED failure.
 */
package online.evdarix.app.modules.trackinstall

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job

class TrackInstallWorker(
    private val context: Context,
    private val params: WorkerParameters
) : CoroutineWorker(context, params) {
    /**
     * Set on the first tick that sees a session for the package, so a session missing before the
     * install begins is not read as completion.
     */
    private var installationStarted = false
    enum class Status {
        WAITING,
        INSTALLING,
        FINISHED,
        CANCELED
    }
    companion object {
        const val STATUS: String = "STATUS"
        const val PROGRESS: String = "PROGRESS"
    }


    /**
     * Publishes the status name and progress under the companion keys, where observers of this
     * work's progress read them.
     */
    suspend fun sendUpdate(status: Status, progress: Float) {
        Log.d("TrackInstallWorker","sending Progress ${status}, ${progress}")
        setProgress(workDataOf(STATUS to status.name, PROGRESS to progress))
    }
    private fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        return try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    override suspend fun doWork() = coroutineScope{
        // A missing PACKAGE input throws instead of returning a failure result.
        val packageName = params.inputData.getString("PACKAGE") ?: error("package must be provided")
        val scope = this
        // Ticks once per second, with the first tick sent at once. Its job is a child of this
        // work's, so a stopped or cancelled worker ends it too.
        val ticker = ticker(1000, 0, coroutineContext.job)


        val installer = context.packageManager.packageInstaller
        var lastProgress = 0f
        setProgress(workDataOf(STATUS to Status.WAITING.name))
        sendUpdate(Status.WAITING, lastProgress)
        for (tick in ticker) {
            // Read as (started and no session left) or stopped, so a session that appeared and
            // then vanished ends polling.
            if (installationStarted && installer.allSessions.none {
                    it.appPackageName == packageName
                } || this@TrackInstallWorker.isStopped) {
                //we have an update
                ticker.cancel()
                break
            }
            val installing = installer.allSessions.any {
                it.appPackageName == packageName
            }
            if (!installationStarted && installing) {
                installationStarted = true
                sendUpdate(Status.INSTALLING, lastProgress)
            }
            //if theres a session for that package
            val session = installer.allSessions.find {
                it.appPackageName == packageName
            }
            // SessionInfo progress runs from 0 to 1, and an update goes out only when it changes,
            // for example from 0.4 to 0.55.
            if (session != null && session.progress != lastProgress) {
                lastProgress = session.progress
                sendUpdate(Status.INSTALLING, lastProgress)
            }
            //poll the session!
        }
        val packageManager = context.packageManager
        // Only presence is checked, so a package that was installed before this work began counts
        // as FINISHED.
        if (isPackageInstalled(packageName, packageManager)) {
            val success = scope.async {
                sendUpdate(Status.FINISHED, 1f)
            }
            success.await()
            return@coroutineScope Result.success()

        } else {
            var success = scope.async {
                sendUpdate(Status.CANCELED, 1f)
            }
            success.await()
            return@coroutineScope Result.failure()
        }

    }
}
