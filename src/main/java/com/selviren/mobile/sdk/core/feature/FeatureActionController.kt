package com.selviren.mobile.sdk.core.feature

import com.selviren.mobile.sdk.core.action.ActionMessenger

/**
 * A native feature reachable from the web content through bridge actions.
 */
internal interface FeatureActionController {

    fun provideActionMessenger(): ActionMessenger
}
