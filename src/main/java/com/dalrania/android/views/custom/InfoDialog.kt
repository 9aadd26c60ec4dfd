/*
 * Builds a dialog in code that holds one text view of listing details and a close button. bind
 * fills the text from a FanListing and may be called again to refresh it. setOnCloseClickListener
 * wires the button; the dialog does not dismiss itself.
 */
package com.dalrania.android.views.custom

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.dalrania.android.R
import com.dalrania.android.utils.DateUtils
import com.dalrania.model.entities.FanListing

/** A listing's status and dates (listed, expires in the venue's time zone, in hand, estimated shipping), with a close button. */
class InfoDialog(context: Context, private val dateUtils: DateUtils) : Dialog(context) {

    private val details = TextView(context).apply { id = R.id.info_dialog_details }
    private val close = Button(context).apply {
        id = R.id.info_dialog_close
        setText(R.string.info_dialog_close)
    }

    init {
        setTitle(R.string.info_dialog_title)
        // 16 dp in pixels: at density 2.0 the padding is 32 px.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(details)
            addView(close)
        })
    }

    fun bind(fanListing: FanListing) {
        val res = context.resources
        // Status always comes first; each date line appears only when its date is non-null, so
        // missing dates leave no blank lines. Dates print as M/d/yy; the expiry date also shows
        // the time and zone.
        details.text = listOfNotNull(
            res.getString(R.string.info_dialog_status, fanListing.getStatus().status),
            fanListing.listDate?.let { res.getString(R.string.info_dialog_listed, dateUtils.print("M/d/yy", it)) },
            fanListing.expirationDateInVenueTimeZone?.let { res.getString(R.string.info_dialog_expires, dateUtils.print("M/d/yy h:mmaa z", it)) },
            fanListing.inHandDate?.let { res.getString(R.string.info_dialog_in_hand, dateUtils.print("M/d/yy", it)) },
            fanListing.estimatedShipDate?.let { res.getString(R.string.info_dialog_ship, dateUtils.print("M/d/yy", it)) }
        ).joinToString("\n")
    }

    fun setOnCloseClickListener(listener: View.OnClickListener) {
        close.setOnClickListener(listener)
    }
}
