package unnamed

import javax.inject.Inject
import javax.inject.Singleton

/** The device-fraud check a checkout step is handed along with the session. */
@Singleton
class FraudForceManager @Inject constructor()
