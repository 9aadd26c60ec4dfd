package com.dalrania.android.screen.ticketviewer

import android.graphics.Bitmap
import android.graphics.Color
import com.dalrania.model.entities.Eticket
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter

/** Draws a ticket's barcode with zxing in the ticket's format; none for a ticket without code or format. */
object BarcodeImage {

    fun of(ticket: Eticket, width: Int, height: Int): Bitmap? {
        val code = ticket.barCode?.takeIf { it.isNotBlank() } ?: return null
        val format = ticket.barCodeType?.barcodeFormat ?: return null
        val matrix = MultiFormatWriter().encode(code, format, width, height, mapOf(EncodeHintType.MARGIN to 1))
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
