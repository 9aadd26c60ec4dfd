package com.dalrania.android.managers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton
import unnamed.Event

/** Carries requests for haptic feedback to the screen in front, which performs each one once. */
@Singleton
class BrightnessManager @Inject constructor() {

    private val hapticFeedbackEvents = MutableLiveData<Event<Boolean>>()

    fun getHapticFeedbackEvents(): LiveData<Event<Boolean>> = hapticFeedbackEvents
}
