package unnamed

import com.dalrania.common.utils.BiometricAuthenticatedEvent
import com.dalrania.common.utils.BiometricCanceledEvent

/** Hears the fingerprint prompt's outcome. */
interface BiometricCallbacks {

    /** True once the user turned the fingerprint prompt down and chose to type email and password. */
    val fallbackRequested: Boolean

    fun onFingerprintReceived(event: BiometricAuthenticatedEvent)

    fun onFingerprintCancelled(event: BiometricCanceledEvent)
}
