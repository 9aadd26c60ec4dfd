package com.dalrania.model.request

import com.google.gson.annotations.SerializedName
import com.dalrania.common.utils.PushNotificationType
import java.io.Serializable

/**
 * Request object to
 * register an app notification
 *
 * @param[deviceId] deviceId
 * @param[etDeviceId] unique device id
 * @param[emailAddress] email address
 * @param[deviceToken] device token
 * @param[pushNotificationType] notification type
 * @param[parameters] notification parameters
 */
class CreateAppNotificationRequest(
    deviceId: String?,
    etDeviceId: String?,
    emailAddress: String?,
    deviceToken: String?,
    @field:SerializedName("notificationType")
    var pushNotificationType: PushNotificationType?,
    var parameters: Map<String, String>?
) : CreateAppUserMappingRequest(deviceId, etDeviceId, emailAddress, deviceToken), Serializable
