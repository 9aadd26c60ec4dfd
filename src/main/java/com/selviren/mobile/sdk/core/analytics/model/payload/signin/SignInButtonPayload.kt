/*
 * Captures how a sign-in button is styled and which window shows it, as an analytics payload
 * tagged "signInButton". create reads every field from the button in one pass, so a null button
 * gives a payload whose fields are all null. toMap then writes the styling values by name.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.signin

import com.selviren.mobile.sdk.api.button.KlarnaButtonLabel
import com.selviren.mobile.sdk.api.button.KlarnaButtonShape
import com.selviren.mobile.sdk.api.button.KlarnaButtonTheme
import com.selviren.mobile.sdk.api.signin.KlarnaSignInButton
import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload
import com.selviren.mobile.sdk.core.util.instanceIdOf
import com.selviren.mobile.sdk.core.util.platform.findActivity

/**
 * Payload model for sign in button view events
 */
internal data class SignInButtonPayload(
    val buttonTheme: KlarnaButtonTheme?,
    val buttonShape: KlarnaButtonShape?,
    val buttonLabel: KlarnaButtonLabel?,
    val locale: String?,
    val windowClassName: String?,
    val instanceId: String?
) : AnalyticsPayload {

    override val payloadType: String = "signInButton"

    companion object {
        /**
         * windowClassName is the fully qualified JVM class name of whatever findActivity returns,
         * or null when nothing is found. instanceIdOf is called only for a non-null button.
         */
        fun create(signInButton: KlarnaSignInButton?): SignInButtonPayload {
            return SignInButtonPayload(
                buttonTheme = signInButton?.buttonTheme,
                buttonShape = signInButton?.buttonShape,
                buttonLabel = signInButton?.buttonLabel,
                locale = signInButton?.locale,
                windowClassName = signInButton?.findActivity()?.javaClass?.name,
                instanceId = signInButton?.let { instanceIdOf(it) }
            )
        }
    }

    override fun toMap(): MutableMap<String, String?> {
        val propertyMap = mutableMapOf<String, String?>()

        // Button specific props
        propertyMap["buttonTheme"] = buttonTheme?.name
        propertyMap["buttonShape"] = buttonShape?.name
        propertyMap["buttonLabel"] = buttonLabel?.name
        propertyMap["locale"] = locale
        propertyMap["windowClassName"] = windowClassName
        propertyMap["instanceId"] = instanceId

        return propertyMap
    }
}
