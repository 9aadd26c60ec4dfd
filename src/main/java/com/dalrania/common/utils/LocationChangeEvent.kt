/*
 * Has no fields, so an instance carries only its type as the signal.
 */
package com.dalrania.common.utils

class LocationChangeEvent
