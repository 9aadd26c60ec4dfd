/*
 * Forwards product events and errors to an event handler, together with the component they belong
 * to. Both are held through WeakReferenceDelegate. Each dispatch reads the component first, then
 * the handler, and does nothing when either reads as null.
 */
package com.selviren.mobile.sdk.core.integration

import com.selviren.mobile.sdk.KlarnaMobileSDKError
import com.selviren.mobile.sdk.api.KlarnaEventHandler
import com.selviren.mobile.sdk.api.KlarnaProductEvent
import com.selviren.mobile.sdk.api.component.KlarnaComponent
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

class KlarnaEventHandlerProxy(
    eventHandler: KlarnaEventHandler,
    klarnaComponent: KlarnaComponent
) {
    /**
     * Declared nullable, so every use below checks it again instead of assuming it is still set.
     */
    private val eventHandlerRef: KlarnaEventHandler? by WeakReferenceDelegate(
        eventHandler
    )
    private val klarnaComponentRef: KlarnaComponent? by WeakReferenceDelegate(
        klarnaComponent
    )

    private fun resolveEventHandler() = eventHandlerRef
    private fun resolveKlarnaComponent() = klarnaComponentRef

    fun dispatchEvent(event: KlarnaProductEvent) {
        // If either reference is null the event is dropped with no log or error. Otherwise the
        // handler gets the component as the first argument.
        resolveKlarnaComponent()?.let { klarnaComponent ->
            resolveEventHandler()?.let { eventHandler ->
                eventHandler.onEvent(klarnaComponent, event)
            }
        }
    }

    /**
     * Uses the same null checks as dispatchEvent, but calls onError instead of onEvent.
     */
    fun dispatchError(error: KlarnaMobileSDKError) {
        resolveKlarnaComponent()?.let { klarnaComponent ->
            resolveEventHandler()?.let { eventHandler ->
                eventHandler.onError(klarnaComponent, error)
            }
        }
    }

    fun getEventHandler(): KlarnaEventHandler? {
        return resolveEventHandler()
    }
}
