package com.dalrania.android.managers

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.dalrania.android.R
import com.dalrania.common.utils.BiometricAuthenticatedEvent
import com.dalrania.common.utils.BiometricCanceledEvent
import com.dalrania.common.utils.BusProvider
import com.dalrania.common.utils.SharedPreferenceKeys
import com.dalrania.model.entities.BiometricsDialogType
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The fingerprint prompt. Its outcome is posted on the UI bus: a BiometricAuthenticatedEvent with the unlocked
 * cipher, or a BiometricCanceledEvent when the user turns it down.
 */
@Singleton
class VsBiometricsManager @Inject constructor(
    private val context: Context,
    private val preferencesManager: PreferencesManager
) {

    /** The device has a strong biometric sensor with a fingerprint enrolled. */
    fun isAvailable(): Boolean =
        BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) ==
            BiometricManager.BIOMETRIC_SUCCESS

    /** A fingerprint can sign the user in: the sensor is there and credentials were stored with it. */
    fun canAuthenticate(): Boolean = isAvailable() &&
        preferencesManager.getBoolean(SharedPreferenceKeys.FINGERPRINT_ENROLLED.key(), false) &&
        !preferencesManager.getSavedCredentials().isNullOrBlank()

    /**
     * Shows the prompt over [activity]; [cryptoObject]'s cipher is unlocked by the fingerprint. [email] and
     * [password] are the credentials typed, passed on with the outcome to be stored ([type] FIRST_TIME_USER).
     */
    fun authenticate(
        activity: FragmentActivity,
        cryptoObject: BiometricPrompt.CryptoObject,
        type: BiometricsDialogType = BiometricsDialogType.RETURNING_USER,
        email: String? = null,
        password: String? = null
    ) {
        val bus = BusProvider.uiBusInstance
        val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                bus.post(BiometricAuthenticatedEvent(email, password, result.cryptoObject, type))
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                bus.post(BiometricCanceledEvent(email, password, type))
            }
        })
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(if (type == BiometricsDialogType.FIRST_TIME_USER) R.string.auth_fingerprint_enroll_title else R.string.auth_fingerprint_title))
            .setSubtitle(email ?: "")
            .setNegativeButtonText(activity.getString(R.string.auth_fingerprint_use_password))
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .build()
        prompt.authenticate(info, cryptoObject)
    }
}
