/*
 * Catalogue of analytics event names. Each Event constant carries the string logged as the event
 * name, and createAnalyticsEvent turns a constant into an AnalyticsEvent.Builder.
 */
package com.selviren.mobile.sdk.core.analytics

/**
 * Names of the analytics events the SDK logs.
 */
internal object Analytics {

    /**
     * Renaming a constant does not change what is logged, but changing an eventName string does.
     */
    enum class Event(val eventName: String) {
        ACTION_MESSAGE_RECEIVED("actionMessageReceived"),
        ACTION_MESSAGE_HANDLED("actionMessageHandled"),
        ACTION_MESSAGE_RESPONDED("actionMessageResponded"),
        /**
         * Each separate-fullscreen operation comes as a pair: a CALLED event when it is requested
         * and a RESULT event for its outcome.
         */
        SEPARATE_FULLSCREEN_LOAD_URL_CALLED("separateFullscreenLoadUrlCalled"),
        SEPARATE_FULLSCREEN_LOAD_URL_RESULT("separateFullscreenLoadUrlResult"),
        SEPARATE_FULLSCREEN_SHOW_CALLED("separateFullscreenShowCalled"),
        SEPARATE_FULLSCREEN_SHOW_RESULT("separateFullscreenShowResult"),
        SEPARATE_FULLSCREEN_HIDE_CALLED("separateFullscreenHideCalled"),
        SEPARATE_FULLSCREEN_HIDE_RESULT("separateFullscreenHideResult"),
        SEPARATE_FULLSCREEN_RESIZE_CALLED("separateFullscreenResizeCalled"),
        SEPARATE_FULLSCREEN_RESIZE_RESULT("separateFullscreenResizeResult"),
        SHARE_FILE("shareFile"),
        SHARE_FILE_SUCCESS("shareFileSuccess")
    }
}
