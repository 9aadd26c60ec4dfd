/*
 * Holds one postal address, with names, company and phone numbers, as a mutable serializable bean.
 * Equality and hashing use only id, address1, city and state, so two addresses that differ in
 * other fields still compare equal.
 */
package com.dalrania.model.entities

import unnamed.MoneyFormatter
import java.io.Serializable

open class Address : Serializable {
    var id = 0
    var firstName: String? = null
    var lastName: String? = null
    var fullName: String? = null
    var company: String? = null
    var address1: String? = null
    var address2: String? = null
    var city: String? = null
    var state: String? = null
    var zip: String? = null
    var country: String? = null
    var phoneNumber: String? = null
    var altPhoneNumber: String? = null
    var sticky = false

    constructor()

    /**
     * Copies every field one by one, sticky included, so the new object holds the same values as
     * the source.
     */
    constructor(address: Address) {
        id = address.id
        firstName = address.firstName
        lastName = address.lastName
        fullName = address.fullName
        company = address.company
        address1 = address.address1
        address2 = address.address2
        city = address.city
        state = address.state
        zip = address.zip
        country = address.country
        phoneNumber = address.phoneNumber
        altPhoneNumber = address.altPhoneNumber
        sticky = address.sticky
    }

    /**
     * Compares only id, address1, state and city, which are the same fields hashCode uses, so
     * equal addresses always hash alike.
     */
    override fun equals(o: Any?): Boolean {
        return o != null && o is Address && id == o.id && address1 == o.address1 && state == o.state && city == o.city
    }

    val countryAlpha3: String?
        get() = if (country != null) {
            MoneyFormatter.convertToAlpha3(country!!)
        } else {
            null
        }

    /**
     * Uses the usual 31-multiplier fold; for example, id 1 with null strings gives 1, then 31, 961
     * and 29791.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (address1?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        return result
    }

    /**
     * True only when all seven fields pass MoneyFormatter.isNotNullOrEmpty; company, address2,
     * fullName and the phone numbers are not checked.
     */
    val isValid: Boolean
        get() = MoneyFormatter.isNotNullOrEmpty(firstName) && MoneyFormatter.isNotNullOrEmpty(lastName) && MoneyFormatter.isNotNullOrEmpty(address1) && MoneyFormatter.isNotNullOrEmpty(city) && MoneyFormatter.isNotNullOrEmpty(state) && MoneyFormatter.isNotNullOrEmpty(country) && MoneyFormatter.isNotNullOrEmpty(zip)
}
