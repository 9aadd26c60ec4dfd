/*
 * Pairs a nullable session identifier with a nullable component identifier. The companion
 * factories fill them with strings from RandomUtil.UUID(), and differ in which fields get new
 * values and whether the two match.
 */
package com.selviren.mobile.sdk.core.integration

import com.selviren.mobile.sdk.core.util.RandomUtil

/**
 * Data class that holds unique identifiers for an integration.
 */
data class IntegrationIdentifiers(
    /**
     * Unique identifier for a session.
     */
    val sessionId: String?,

    /**
     * Unique identifier for a component.
     */
    val componentId: String?
) {

    /**
     * Factory functions
     */
    companion object {
        /**
         * Calls RandomUtil.UUID() twice, so the two fields come from separate calls.
         */
        fun createRandom(): IntegrationIdentifiers {
            return IntegrationIdentifiers(
                sessionId = RandomUtil.UUID().toString(),
                componentId = RandomUtil.UUID().toString()
            )
        }

        fun createWithSameId(): IntegrationIdentifiers {
            // A single call feeds both fields, so sessionId always equals componentId here.
            val sameId = RandomUtil.UUID().toString()
            return IntegrationIdentifiers(
                sessionId = sameId,
                componentId = sameId
            )
        }

        /**
         * Keeps the caller's session value, including null, and only the component gets a new
         * identifier.
         */
        fun createForSession(sessionId: String?): IntegrationIdentifiers {
            return IntegrationIdentifiers(
                sessionId = sessionId,
                componentId = RandomUtil.UUID().toString()
            )
        }
    }
}
