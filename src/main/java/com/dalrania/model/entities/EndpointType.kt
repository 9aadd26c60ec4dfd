/*
 * Pairs each endpoint type with a URL scheme taken from BaseUrlProvider and a domain suffix. The
 * scheme calls run once, when the enum class is first initialized.
 */
package com.dalrania.model.entities

import com.dalrania.android.managers.BaseUrlProvider

enum class EndpointType(val scheme: String, val domain: String) {
    STAGE(BaseUrlProvider.testScheme(), ".dalrania.test"),
    PRODUCTION(BaseUrlProvider.productionScheme(), ".dalrania.com"),
    CUSTOM(BaseUrlProvider.testScheme(), ".dalrania.test"),
    CUSTOM_UITEST(BaseUrlProvider.productionScheme(), ".dalrania.com");

    companion object {
        /**
         * Keeps declaration order and leaves out only CUSTOM_UITEST, so the result is [STAGE,
         * PRODUCTION, CUSTOM].
         */
        fun getEndpointTypeNames(): List<String> = mutableListOf<EndpointType>()
                .apply {
                    EndpointType.values().forEach { type ->
                        if (type != CUSTOM_UITEST) {
                            add(type)
                        }
                    }
                }
                .map { it.name }
    }
}
