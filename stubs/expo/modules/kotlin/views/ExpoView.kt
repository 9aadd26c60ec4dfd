// Stand-in for expo-modules-core's expo.modules.kotlin.views.ExpoView: the base of a module's native view, a
// LinearLayout that knows the AppContext it was made in.
package expo.modules.kotlin.views

import android.content.Context
import android.widget.LinearLayout
import expo.modules.kotlin.AppContext

abstract class ExpoView(context: Context, val appContext: AppContext) : LinearLayout(context)
