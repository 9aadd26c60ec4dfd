package unnamed

import android.os.Bundle
import com.dalrania.model.entities.AppAlert

/** The upgrade prompt's route from the splash screen, carrying the server's alert. */
class SplashUpgradeRoute(private val alert: AppAlert) : Route {

    override fun toExtras(): Bundle = UpgradeArgs(alert).toBundle()
}
