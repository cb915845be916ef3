/*
 * Carries HUD notifications from a caller to the screen through a WorkManager job.
 * startWithMessages turns each DataType into a JSON string, stores the array under the "messages"
 * input key and enqueues a HudWorker. doWork reads that same key, rebuilds the DataType values and
 * shows each one as a long toast on the main thread, waiting 3.5 seconds before the next. On API
 * 30 and above each message becomes a plain text string; on older versions each becomes a custom
 * message view. Both sides build Gson with the same two type adapters.
 */
package online.evdarix.app.modules.hud

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.widget.Toast
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import online.evdarix.app.R
import online.evdarix.app.modules.hud.messages.BadgeEarnedMessage
import online.evdarix.app.modules.hud.messages.CoinsEarnedMessage
import online.evdarix.app.modules.hud.messages.DailyPlayMessage
import online.evdarix.app.modules.hud.messages.FriendLevelUpMessage
import online.evdarix.app.modules.hud.messages.GameLevelUpMessage
import online.evdarix.app.modules.hud.messages.GxpEarnedMessage
import online.evdarix.app.modules.hud.messages.InvitedFriendLevelUpMessage
import online.evdarix.app.modules.hud.messages.PlayerLevelUpMessage
import online.evdarix.app.modules.hud.messages.PxpEarnedMessage
import online.evdarix.app.modules.hud.messages.StarEarnedMessage
import online.evdarix.app.modules.hud.messages.StarLevelUpMessage
import online.evdarix.app.modules.hud.messages.WelcomeBackMessage
import online.evdarix.app.modules.hud.messages.WelcomeMessage
import online.evdarix.app.modules.hud.messages.StarLevelUpMessageKt.getTitle
import online.evdarix.app.modules.hud.toasts.DataType
import online.evdarix.app.modules.hud.toasts.DataTypeDeserializer
import online.evdarix.app.modules.hud.toasts.ToastType
import online.evdarix.app.modules.hud.toasts.ToastTypeSerializer

/**
 * The constructor context is stored so that message views and badge titles can be built from it;
 * the text branch uses applicationContext instead.
 */
class HudWorker(private val context: Context, val parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {

    private fun getStarTitle(type: String, context: Context) = when (type) {
        "risingStar" -> context.getString(R.string.toast_title_risingStar)
        "legend" -> context.getString(R.string.toast_title_legend)
        "vip" -> context.getString(R.string.toast_title_vip)
        "icon" -> context.getString(R.string.toast_title_icon)
        else -> ""
    }

    /**
     * Used only by the API 30+ branch, where the badge title goes on the second line under the
     * "badge earned" heading.
     */
    private fun badgeDescribe(badge: String) = BadgeEarnedMessage.getBadgeTitle(badge, context)

    /**
     * Returns failure only when the "messages" key is absent. In every other case it returns
     * success, but only after every toast has been shown and every delay has run.
     */
    override suspend fun doWork(): Result {
        // fromJson with DataType::class.java goes through the registered DataTypeDeserializer. Its
        // result is what the when blocks below branch on, so this setup has to stay in step with
        // the one in startWithMessages.
        val builder = GsonBuilder()
        builder.registerTypeAdapter(DataType::class.java, DataTypeDeserializer())
        builder.registerTypeAdapter(ToastType::class.java, ToastTypeSerializer())
        val gson = builder.create()
        // An empty array is not a failure: it produces no toasts and the worker still succeeds.
        val jsonMessages = parameters.inputData.getStringArray("messages") ?: return Result.failure()
        val messages = jsonMessages.map {
            gson.fromJson(it, DataType::class.java)
        }
        // Toasts must be created and shown on the main thread. Inside this block, delay suspends
        // the coroutine without blocking that thread.
        withContext(Dispatchers.Main) {
            // API 30+ shows plain text toasts; older versions get the custom views
            if (Build.VERSION.SDK_INT >= 30) {
                // map builds every string first, and forEach then shows them in input order.
                messages.map {
                    when (val type = it) {
                        // Undefined still yields an entry, an empty toast, and it still costs a
                        // 3.5 second wait.
                        DataType.Undefined -> ""
                        is DataType.BadgeEarned -> {
                            applicationContext.getString(R.string.badge_earned_title) + " \n" +
                                    badgeDescribe(type.badgeType)
                        }
                        is DataType.CoinsEarned -> {
                            // The coin count is substituted into the resource's format string, not
                            // appended to it.
                            applicationContext.getString(R.string.toast_title_coins, type.coins)
                        }
                        is DataType.DailyPlay -> {
                            // Example: a streak of 4 gives "<daily play title>: 4".
                            applicationContext.getString(R.string.toast_title_daily_play) + ": " + type.streak
                        }
                        is DataType.FriendLevelUp -> {
                            applicationContext.getString(R.string.toast_title_level_up_friend) +
                                    " \n" + applicationContext.getString(R.string.toast_title_coins, type.coins)
                        }
                        is DataType.GameLevelUp -> {
                            // Example: level 5 gives "<level up title> \nLevel: 5".
                            applicationContext.getString(R.string.toast_title_level_up) + " \nLevel: " + type.level
                        }
                        is DataType.GxpEarned -> {
                            "Level: ${type.level} \nXP: +${type.gxp} \nProgress: ${type.levelProgress}"
                        }
                        is DataType.InvitedFriendLevelUp -> {
                            // Only the coins line is shown here; no title line is added.
                            applicationContext.getString(R.string.toast_title_coins, type.coins)
                        }
                        is DataType.PlayerLevelUp -> {
                            applicationContext.getString(R.string.toast_title_level_up) + " \n" +
                                    applicationContext.getString(R.string.toast_title_level_up_personal_level) + ": " + type.level
                        }
                        is DataType.PxpEarned -> {
                            applicationContext.getString(R.string.toast_title_level_up_personal_level) +
                                    ": ${type.level} " +
                                    "\nKudos: +${type.pxp} \nProgress: ${type.levelProgress}"
                        }
                        is DataType.StarLevelUp -> {
                            // getTitle from StarLevelUpMessageKt turns the star level into a title
                            // that is placed on a second line.
                            applicationContext.getString(R.string.toast_title_stars_level_up) +
                                    " \n${getTitle(type.level, applicationContext)}"
                        }
                        is DataType.StarsEarned -> {
                            // Example: stars 2, name "Quiz" and progress 50 give "<stars title>: 2
                            // \nName: Quiz \nProgress: 50".
                            applicationContext.getString(R.string.toast_title_stars) +
                                    ": ${type.stars} \nName: ${type.name} \nProgress: ${type.progress}"
                        }
                        is DataType.Welcome -> {
                            applicationContext.getString(R.string.toast_title_welcome)
                        }
                        is DataType.WelcomeBack -> {
                            // Welcome back reuses the welcome title and adds the welcome-back text
                            // after a space.
                            applicationContext.getString(R.string.toast_title_welcome) + " " +
                                    applicationContext.getString(R.string.toast_title_welcome_back)
                        }
                    }
                }.forEach {
                    // Example: four messages take about 4 × 3500 ms = 14 s before success is
                    // returned.
                    Toast.makeText(applicationContext, it, Toast.LENGTH_LONG).show()
                    delay(3500)
                }
            } else {
                // Below API 30 each message becomes its own view, which is built before any toast
                // is shown.
                messages.map {
                    when (val type = it) {
                        // Undefined gets a HudBasicMessage instead of being skipped, so it also
                        // takes a toast slot and a delay.
                        DataType.Undefined -> HudBasicMessage(context)
                        is DataType.BadgeEarned -> BadgeEarnedMessage(context, type.badgeType)
                        is DataType.CoinsEarned -> CoinsEarnedMessage(context, type.coins, type.name)
                        is DataType.DailyPlay -> DailyPlayMessage(context, type.name, type.streak)
                        is DataType.FriendLevelUp -> FriendLevelUpMessage(context, type.level, type.friendName, type.coins)
                        is DataType.GameLevelUp -> GameLevelUpMessage(context, type.level, type.name)
                        is DataType.GxpEarned -> GxpEarnedMessage(context, type.level, type.name, type.gxp, type.levelProgress)
                        is DataType.InvitedFriendLevelUp -> InvitedFriendLevelUpMessage(context, type.coins)
                        is DataType.PlayerLevelUp -> PlayerLevelUpMessage(context, type.level, type.name)
                        is DataType.PxpEarned -> PxpEarnedMessage(context, type.level, type.name, type.pxp, type.levelProgress)
                        is DataType.StarLevelUp -> StarLevelUpMessage(context, type.level)
                        is DataType.StarsEarned -> StarEarnedMessage(context, type.stars, type.name, type.progress)
                        is DataType.Welcome -> WelcomeMessage(context, type.name, type.imageUri)
                        is DataType.WelcomeBack -> WelcomeBackMessage(context, type.name, type.imageUri)
                    }
                }.forEach {
                    val toast = Toast(applicationContext)
                    // Pins the toast to the top of the screen, 30 pixels down, with no horizontal
                    // offset.
                    toast.setGravity(Gravity.TOP, 0, 30)
                    toast.duration = Toast.LENGTH_LONG
                    // The toast shows the message view in place of the default text layout.
                    toast.view = it
                    toast.show()
                    delay(3500)
                }
            }
        }
        // Reached only after the withContext block has returned, which means after the last delay.
        return Result.success()
    }


    companion object {
        /**
         * Serializes the messages and enqueues the work; the messages are shown later when
         * WorkManager runs the job, not during this call.
         */
        fun startWithMessages(context: Context, messages: List<DataType>) {
            val builder = GsonBuilder()
            builder.registerTypeAdapter(DataType::class.java, DataTypeDeserializer())
            builder.registerTypeAdapter(ToastType::class.java, ToastTypeSerializer())
            val gson = builder.create()
            // toJson writes each message as its runtime class, so Gson writes the subclass's own
            // fields rather than those of the declared DataType.
            val jsonMessages = messages.map {
                gson.toJson(it)
            }.toTypedArray()
            // The array is stored under "messages", the same key that doWork reads back.
            val work = OneTimeWorkRequestBuilder<HudWorker>()
                .setInputData(workDataOf("messages" to jsonMessages))
                .build()
            // No unique work name is used, so each call enqueues its own independent request.
            WorkManager.getInstance(context).enqueue(work)
        }
    }
}
