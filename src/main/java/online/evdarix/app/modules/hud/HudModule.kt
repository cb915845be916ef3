/*
 * Bridges JavaScript toast requests to the native HUD. showMessages receives an array of JSON
 * strings and parses each one into a DataType with a Gson instance that has custom adapters
 * registered. It then hands the parsed list, with the context, to HudWorker.
 */
package online.evdarix.app.modules.hud

import android.content.Context
import android.util.Log

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray

import com.google.gson.GsonBuilder

import online.evdarix.app.modules.hud.toasts.DataType
import online.evdarix.app.modules.hud.toasts.DataTypeDeserializer
import online.evdarix.app.modules.hud.toasts.ToastTypeDeserializer
import online.evdarix.app.modules.hud.toasts.ToastType
import online.evdarix.app.modules.hud.toasts.ToastTypeSerializer

class HudModule(private val context: Context, private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  override fun getName() = "HudModule"


  @ReactMethod
  fun showMessages(messages: ReadableArray) {
    Log.d("HudModule", "show messages")
    // A new Gson is built on every call, with adapters so DataType and ToastType values are
    // decoded by the custom classes.
    val gson = GsonBuilder()
      .registerTypeAdapter(DataType::class.java, DataTypeDeserializer())
      .registerTypeAdapter(ToastType::class.java, ToastTypeSerializer())
      .registerTypeAdapter(ToastType::class.java, ToastTypeDeserializer())
      .create()

    // Every element must be a String, or the cast throws. Malformed JSON also throws, so no
    // messages are started. The output keeps the input order.
    val parsedMessages = messages.toArrayList().map {
      gson.fromJson(it as String, DataType::class.java)
    }

      HudWorker.startWithMessages(context, parsedMessages)

  }

}
