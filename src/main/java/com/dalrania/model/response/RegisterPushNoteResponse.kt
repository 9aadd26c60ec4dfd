/*
 * Mutable holder of three nullable strings returned when registering for push notes.
 */
package com.dalrania.model.response

class RegisterPushNoteResponse {
    var etAppId: String? = null
    var gcmSenderId: String? = null
    var subscriberKey: String? = null
}
