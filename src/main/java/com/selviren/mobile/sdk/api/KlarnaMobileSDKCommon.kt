package com.selviren.mobile.sdk.api

import android.app.Application

/**
 * SDK-wide state shared by all integrations.
 */
public object KlarnaMobileSDKCommon {

    /**
     * The host application, set by the integrating app; features that need a Context fail while it is null.
     */
    @JvmStatic
    public var application: Application? = null
}
