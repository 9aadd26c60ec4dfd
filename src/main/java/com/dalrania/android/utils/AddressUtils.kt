/*
 * Turns Google Places autocomplete predictions and place details into Address objects, maps
 * country display names to ISO alpha-2 codes, and keeps only US addresses from a list. Prediction
 * parsing is positional and relies on getISOCountryCodeFromName for the optional fourth term.
 * Place details are read component by component, so any missing component simply leaves that field
 * null.
 */
package com.dalrania.android.utils

import com.dalrania.model.entities.Address
import com.dalrania.model.entities.google.AddressComponentType
import com.dalrania.model.entities.google.AutocompletePrediction
import com.dalrania.model.entities.google.PlaceResult
import java.util.Locale

object AddressUtils {

    /**
     * Computed once when the object is first used and scanned by every country-name lookup.
     */
    private val isoCountryList: Array<String> = Locale.getISOCountries()

    fun getAddressFromGooglePlaces(prediction: AutocompletePrediction): Address = Address().apply {
        // Only route predictions with at least three terms are parsed; any other prediction yields
        // an empty Address.
        if (prediction.types?.contains(AddressComponentType.ROUTE) == true && prediction.terms?.size ?: 0 >= 3) {
            address1 = prediction.terms?.get(0)?.value
            city = prediction.terms?.get(1)?.value
            state = prediction.terms?.get(2)?.value
            // A missing fourth term passes null, which matches no country, so country stays null.
            country = prediction.terms?.getOrNull(3)?.value.let(::getISOCountryCodeFromName)
        }
    }

    /**
     * Retrieve a valid ISO3166 alpha-2 code based on the country name
     * @param name - The display name of the country, or "USA"
     * @return ISO3166 alpha-2 code for the given country name, or null if it doesn't exist.
     */
    fun getISOCountryCodeFromName(name: String?): String? = isoCountryList
            .map { Locale("", it) }
            .find { it.displayCountry == name || (isUSAddress(it.country) && name == "USA") }
            ?.country

    fun getAddressFromGooglePlaceDetails(placeResult: PlaceResult): Address = Address()
            .also {
                val streetNumber = placeResult.getComponentByType(AddressComponentType.STREET_NUMBER)?.shortName ?: ""
                val streetName = placeResult.getComponentByType(AddressComponentType.ROUTE)?.shortName ?: ""

                it.city = placeResult.getComponentByType(AddressComponentType.LOCALITY)?.shortName
                it.state = placeResult.getComponentByType(AddressComponentType.ADMIN_LEVEL_1)?.shortName
                it.country = placeResult.getComponentByType(AddressComponentType.COUNTRY)?.shortName
                it.zip = placeResult.getComponentByType(AddressComponentType.POSTAL_CODE)?.shortName
                // Trimming drops the joining space when a part is missing, e.g. number "12" with
                // no route gives "12".
                it.address1 = "$streetNumber $streetName".trim()
            }

    /**
     * True only for exactly "US"; null and empty strings are rejected.
     */
    fun isUSAddress(address: String?): Boolean = (!address.isNullOrEmpty() && Locale.US.country == address)

    /**
     * A null list yields an empty ArrayList, and the result is always a new mutable list.
     */
    fun getValidUsAddresses(addresses: List<Address>?): ArrayList<Address> = addresses
            ?.filter {
                isUSAddress(it.country)
            }
            ?.let { filtered ->
                ArrayList(filtered)
            } ?: arrayListOf()
}
