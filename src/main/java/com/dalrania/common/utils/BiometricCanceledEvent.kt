/*
 * Holds a nullable email, password and biometric dialog type, but no crypto object.
 */
package com.dalrania.common.utils

import com.dalrania.model.entities.BiometricsDialogType

class BiometricCanceledEvent(var email:String?, var password: String?, var biometricsDialogType: BiometricsDialogType?)
