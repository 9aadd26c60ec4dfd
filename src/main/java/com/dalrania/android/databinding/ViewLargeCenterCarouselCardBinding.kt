/*
 * Holds the five views of the large center carousel card as typed fields, so callers don't look
 * them up one by one. inflate builds the layout with no parent and passes the root to bind, which
 * casts it to LinearLayout and finds header, image, title and subtitle by id.
 */
package com.dalrania.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dalrania.android.R

/** The views of layout/view_large_center_carousel_card.xml, as view binding generates them. */
class ViewLargeCenterCarouselCardBinding(
    val root: LinearLayout,
    val header: AppCompatTextView,
    val image: AppCompatImageView,
    val title: TextView,
    val subtitle: TextView,
) {

    companion object {

        /**
         * With a null parent and attachToRoot false, the root is returned unattached, and the
         * layout params from its XML are not applied until the caller adds it to a parent.
         */
        fun inflate(inflater: LayoutInflater): ViewLargeCenterCarouselCardBinding = bind(inflater.inflate(R.layout.view_large_center_carousel_card, null, false))

        fun bind(view: View): ViewLargeCenterCarouselCardBinding {
            // The cast throws ClassCastException when the view's root is not a LinearLayout.
            val root = view as LinearLayout
            return ViewLargeCenterCarouselCardBinding(
                root,
                root.findViewById(R.id.header),
                root.findViewById(R.id.image),
                root.findViewById(R.id.title),
                root.findViewById(R.id.subtitle)
            )
        }
    }
}
