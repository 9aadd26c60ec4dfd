/*
 * Holds a serializable list of credit cards that starts empty.
 */
package com.dalrania.model.entities

import java.io.Serializable

class CreditCardSession : Serializable {
    var creditCards: List<CreditCard> = mutableListOf()
}
