package com.evreren.mobile_sdk.extensions

/** Told by the shake detector f when the device is shaken. */
interface g {
    fun a()
}
