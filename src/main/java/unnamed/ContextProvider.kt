package unnamed

import android.content.Context

/** Gives the Context a screen runs in. */
interface ContextProvider {

    val context: Context
}
