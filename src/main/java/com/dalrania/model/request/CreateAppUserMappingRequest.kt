package com.dalrania.model.request

import java.io.Serializable

/**
 * Request object to
 * register an app user/device
 *
 * @param[deviceId] deviceId
 * @param[etDeviceId] unique device id
 * @param[emailAddress] email address
 * @param[deviceToken] device token
 * @param[devicePlatform] device platform, defaults to ANDROID
 */
open class CreateAppUserMappingRequest(
    var deviceId: String?,
    var etDeviceId: String?,
    var emailAddress: String?,
    var deviceToken: String?,
    var devicePlatform: String? = "ANDROID"
) : Serializable
