/*
 * Maps both Boolean values to the constant key "1", sharing one entry.
 */
package com.dalrania.android.persistence

internal val OnboardingProfileMaybeLaterKey: (Boolean) -> String = { "1" }
