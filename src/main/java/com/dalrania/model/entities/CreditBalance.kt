/*
 * Pairs a credit type with its balance, defaulting to UNKNOWN and zero.
 */
package com.dalrania.model.entities

import java.math.BigDecimal

class CreditBalance(
        val type: CreditType = CreditType.UNKNOWN,
        val balance: BigDecimal = BigDecimal.ZERO)
