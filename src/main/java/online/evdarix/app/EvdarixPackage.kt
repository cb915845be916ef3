/*
 * Registers the app's native modules with React Native. MainApplication's host lists this package,
 * and React Native calls createNativeModules to get the modules for a React context.
 */
package online.evdarix.app

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import online.evdarix.app.modules.gaid.GaidModule
import online.evdarix.app.modules.hud.HudModule
import online.evdarix.app.modules.inAppReview.InAppReviewModule
import online.evdarix.app.modules.intentHelper.IntentHelperModule
import online.evdarix.app.modules.permission.PermissionModule
import online.evdarix.app.modules.trackinstall.TrackInstallModule

/** Creates the app's native modules, each with the React context as its context. */
class EvdarixPackage : ReactPackage {
  /**
   * Each call constructs fresh module instances rather than reusing earlier ones, so every React
   * context gets its own set, and the same context fills both constructor arguments.
   */
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = listOf(
    GaidModule(reactContext, reactContext),
    IntentHelperModule(reactContext, reactContext),
    PermissionModule(reactContext, reactContext),
    TrackInstallModule(reactContext, reactContext),
    HudModule(reactContext, reactContext),
    InAppReviewModule(reactContext, reactContext),
  )
}
