/*
 * Logs an analytics event recording which products a multi-component has enabled, by building an
 * event of that type, attaching the given product set as its payload and handing it to the
 * delegate. The JvmName annotation makes Java see these top-level functions under the class
 * KlarnaMultiComponentKt.
 */
@file:JvmName("KlarnaMultiComponentKt")

package com.selviren.mobile.sdk.api.component

import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.AnalyticsLoggerDelegate
import com.selviren.mobile.sdk.core.analytics.extensions.createEvent
import com.selviren.mobile.sdk.core.analytics.model.payload.general.MultiComponentEnabledProductsSetPayload

/**
 * Logs a [Analytics.Event.MULTI_COMPONENT_ENABLED_PRODUCTS_SET] event.
 *
 * @param products Set of enabled products
 * @param analyticsLoggerDelegate Analytics implementation
 */
internal fun KlarnaMultiComponent.logSetLoadableProducts(
    products: Set<KlarnaProductItem>,
    analyticsLoggerDelegate: AnalyticsLoggerDelegate?
) {
    // With a null delegate the safe call skips everything, so no event or payload is even built.
    analyticsLoggerDelegate?.log(
        createEvent(Analytics.Event.MULTI_COMPONENT_ENABLED_PRODUCTS_SET)
            .withPayload(MultiComponentEnabledProductsSetPayload(products))
    )
}
