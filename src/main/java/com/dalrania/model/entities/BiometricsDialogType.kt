/*
 * Two biometrics dialog cases: first-time or returning user.
 */
package com.dalrania.model.entities

enum class BiometricsDialogType {
    FIRST_TIME_USER, RETURNING_USER
}
