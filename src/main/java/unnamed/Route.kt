package unnamed

import android.os.Bundle

/** Launch arguments that go with a route name; they become the started screen's extras. */
interface Route {

    fun toExtras(): Bundle
}
