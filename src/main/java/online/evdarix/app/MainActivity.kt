/*
 * Hosts the React Native screen whose JavaScript root is registered as "evdarix".
 */
package online.evdarix.app

import com.facebook.react.ReactActivity

class MainActivity : ReactActivity() {
  override fun getMainComponentName() = "evdarix"
}
