/*
 * Names which pending sale groups are selected; getType combines two flags, giving ALL when both
 * are true and NONE when neither is.
 */
package com.dalrania.model.entities

import java.io.Serializable

enum class SalesType : Serializable {
    NONE, UNCONFIRMED, UNSHIPPED, ALL;

    companion object {
        fun getType(unconfirmed: Boolean, unshipped: Boolean): SalesType {
            return when {
                unconfirmed && unshipped -> ALL
                unconfirmed -> UNCONFIRMED
                unshipped -> UNSHIPPED
                else -> NONE
            }
        }
    }
}
