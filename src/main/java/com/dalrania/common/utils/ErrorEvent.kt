/*
 * Carries a single nullable message text and no other state or behaviour.
 */
package com.dalrania.common.utils

class ErrorEvent(val message: String?)
