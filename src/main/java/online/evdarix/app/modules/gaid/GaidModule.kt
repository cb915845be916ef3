/*
 * Gives JavaScript the device's advertising id through a promise. getGaid starts a coroutine that
 * asks Google Play services for the id off the main thread, then resolves the promise with it. On
 * any exception it logs the error and rejects the promise instead.
 */
package online.evdarix.app.modules.gaid

import android.content.Context
import android.util.Log

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GaidModule(val context: Context, private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

  private var isInstalling = false
  /**
   * JavaScript looks this module up by this name.
   */
  override fun getName() = "GaidModule"

    @ReactMethod
    fun getGaid(promise: Promise) {
        // The advertising id lookup blocks, so it runs on the IO dispatcher and settles the promise on the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Any exception raised here, including one from Play services being unavailable,
                // skips the resolve and goes to the catch block.
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                val adId = adInfo.id

                withContext(Dispatchers.Main) {
                    promise.resolve(adId)
                }

            }
            catch (e: Exception) {
                // The error is logged before the rejection so it also appears in logcat.
                Log.e("GaidModule", "Error", e)
                withContext(Dispatchers.Main) {
                    promise.reject(e)
                }
            }
        }
    }
}
