/*
 * Two barcode states: ERROR or NONE.
 */
package com.dalrania.model.entities

enum class AxsBarcodeState {
    ERROR, NONE
}
