/*
 * Bundles a nullable email, password, biometric crypto object and dialog type into one mutable
 * event.
 */
package com.dalrania.common.utils

import androidx.biometric.BiometricPrompt
import com.dalrania.model.entities.BiometricsDialogType

class BiometricAuthenticatedEvent(var email: String?, var password: String?, var cryptoObject: BiometricPrompt.CryptoObject?, var biometricsDialogType: BiometricsDialogType?)
