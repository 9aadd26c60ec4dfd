package unnamed

import com.dalrania.model.entities.analytics.ContextData
import com.dalrania.model.entities.analytics.PageName

/** A screen that names its page and the analytics context data reported with it. */
interface PageContextProvider {

    val pageName: PageName?

    val contextData: ContextData?

    val screenName: String?
}
