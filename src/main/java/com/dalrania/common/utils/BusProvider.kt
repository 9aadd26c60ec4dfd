/*
 * Exposes one shared UiBus created with Otto's ThreadEnforcer.ANY, which lets any thread use it.
 */
package com.dalrania.common.utils

import com.squareup.otto.ThreadEnforcer
import unnamed.UiBus

object BusProvider {

    val uiBusInstance: UiBus = UiBus(ThreadEnforcer.ANY)
}
