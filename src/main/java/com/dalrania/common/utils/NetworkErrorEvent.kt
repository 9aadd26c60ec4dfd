/*
 * Carries one non-null message string, unlike ErrorEvent, whose message may be null.
 */
package com.dalrania.common.utils

class NetworkErrorEvent(val message: String)
