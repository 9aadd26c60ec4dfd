// Stand-in for the old Appboy SDK's com.appboy.ui.AppboyNavigator (com.appboy:android-sdk-ui is not served): it
// holds the navigator that opens the links of Braze messages.
package com.appboy.ui

import com.appboy.IAppboyNavigator

object AppboyNavigator {

    private var navigator: IAppboyNavigator? = null

    @JvmStatic
    fun getAppboyNavigator(): IAppboyNavigator? = navigator

    @JvmStatic
    fun setAppboyNavigator(navigator: IAppboyNavigator?) {
        this.navigator = navigator
    }
}
