/*
 * Describes a device's registration for push notifications.
 */
package com.dalrania.model.request

import java.io.Serializable

class RegisterPushNoteRequest(var subscriberKey: String?, var platformVersion: String?, var appVersion: String?, var deviceId: String?, var emailAddress: String?, var deviceToken: String?, var pushEnabled: Boolean) : Serializable {
    /**
     * Set outside the constructor, so every instance reports ANDROID and callers cannot change it.
     */
    val devicePlatform: String = "ANDROID"
}
