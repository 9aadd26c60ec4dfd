package com.dalrania.model.request

import java.io.Serializable

/**
 * Request object that must
 * include an Acquisition
 *
 * @param[devicePlatform] device platform, defaults to ANDROID
 * @param[etDeviceId] unique device id used by Acquisition
 * @param[emailAddress] email address
 * @param[acquisitionSource] source of acquisition
 */
data class AcquisitionRequest(
    var devicePlatform: String = "ANDROID",
    var etDeviceId: String,
    var emailAddress: String? = null,
    var acquisitionSource: String? = null
) : Serializable
