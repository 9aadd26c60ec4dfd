/*
 * Links each barcode type to a ZXing BarcodeFormat; DISABLED links to null.
 */
package com.dalrania.model.entities

import com.google.zxing.BarcodeFormat

import java.io.Serializable

enum class BarCodeType(val barcodeFormat: BarcodeFormat?) : Serializable {
    QR(BarcodeFormat.QR_CODE),
    PDF417(BarcodeFormat.PDF_417),
    DISABLED(null)
}
