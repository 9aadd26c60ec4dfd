package com.dalrania.android.screen.splash

import com.dalrania.model.entities.AppAlert

/** Where the splash screen goes: the main screen, or the upgrade prompt with the server's alert. */
sealed class SplashState {

    object Main : SplashState()

    class Upgrade(val alert: AppAlert) : SplashState()
}
