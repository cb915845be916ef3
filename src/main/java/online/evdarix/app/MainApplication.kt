package online.evdarix.app

import android.app.Application
import androidx.work.Configuration
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage

/** Lists the app's package for React Native; WorkManager starts on demand from here. */
class MainApplication : Application(), ReactApplication, Configuration.Provider {
  private val reactNativeHost = object : ReactNativeHost(this) {
    override fun getPackages(): List<ReactPackage> = listOf(EvdarixPackage())
  }

  override fun getReactNativeHost(): ReactNativeHost = reactNativeHost

  override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()
}
