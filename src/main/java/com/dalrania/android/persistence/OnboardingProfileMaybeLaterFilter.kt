/*
 * Rejects every Boolean value, true or false, by always returning false.
 */
package com.dalrania.android.persistence

private val OnboardingProfileMaybeLaterFilter: (Boolean) -> Boolean = { false }
