// Stands in for the view accessors that the retired kotlin-android-extensions Gradle plugin generated from
// layout/view_card.xml for Groupie view holders (nothing generates them under Maven): one property per id, looked up on each use.
package kotlinx.android.synthetic.main.view_card

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalrania.android.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

/**
 * Each property here has a non-null type, so an id missing from containerView throws
 * NullPointerException inside this getter, whereas the plugin's platform-typed property gives null
 * and fails only when the view is used.
 */
val GroupieViewHolder.constraint_layout: ConstraintLayout
    get() = containerView.findViewById(R.id.constraint_layout)

val GroupieViewHolder.top_banner: View
    get() = containerView.findViewById(R.id.top_banner)

val GroupieViewHolder.banner_text: TextView
    get() = containerView.findViewById(R.id.banner_text)

val GroupieViewHolder.production_name: TextView
    get() = containerView.findViewById(R.id.production_name)

val GroupieViewHolder.production_venue: TextView
    get() = containerView.findViewById(R.id.production_venue)

val GroupieViewHolder.production_date: TextView
    get() = containerView.findViewById(R.id.production_date)

val GroupieViewHolder.logo: ImageView
    get() = containerView.findViewById(R.id.logo)

val GroupieViewHolder.barcode: ImageView
    get() = containerView.findViewById(R.id.barcode)

val GroupieViewHolder.barcode_text: TextView
    get() = containerView.findViewById(R.id.barcode_text)

val GroupieViewHolder.order_title: TextView
    get() = containerView.findViewById(R.id.order_title)

val GroupieViewHolder.order_info: TextView
    get() = containerView.findViewById(R.id.order_info)

val GroupieViewHolder.shipping_title: TextView
    get() = containerView.findViewById(R.id.shipping_title)

val GroupieViewHolder.shipping: TextView
    get() = containerView.findViewById(R.id.shipping)

val GroupieViewHolder.ship_date: TextView
    get() = containerView.findViewById(R.id.ship_date)

val GroupieViewHolder.axs_barcode_refresh: LinearLayout
    get() = containerView.findViewById(R.id.axs_barcode_refresh)

val GroupieViewHolder.refresh_icon: ImageView
    get() = containerView.findViewById(R.id.refresh_icon)

val GroupieViewHolder.barcode_refresh_text: TextView
    get() = containerView.findViewById(R.id.barcode_refresh_text)

val GroupieViewHolder.error_icon: ImageView
    get() = containerView.findViewById(R.id.error_icon)

val GroupieViewHolder.error_description_text: TextView
    get() = containerView.findViewById(R.id.error_description_text)

val GroupieViewHolder.refresh_error: TextView
    get() = containerView.findViewById(R.id.refresh_error)

val GroupieViewHolder.section_top_container: LinearLayout
    get() = containerView.findViewById(R.id.section_top_container)

val GroupieViewHolder.section_top_title: TextView
    get() = containerView.findViewById(R.id.section_top_title)

val GroupieViewHolder.section_top: TextView
    get() = containerView.findViewById(R.id.section_top)

val GroupieViewHolder.section_left_guideline: View
    get() = containerView.findViewById(R.id.section_left_guideline)

val GroupieViewHolder.divider_guideline: View
    get() = containerView.findViewById(R.id.divider_guideline)

val GroupieViewHolder.section_container: LinearLayout
    get() = containerView.findViewById(R.id.section_container)

val GroupieViewHolder.section_title: TextView
    get() = containerView.findViewById(R.id.section_title)

val GroupieViewHolder.section: TextView
    get() = containerView.findViewById(R.id.section)

val GroupieViewHolder.divider_1: View
    get() = containerView.findViewById(R.id.divider_1)

val GroupieViewHolder.row_title: TextView
    get() = containerView.findViewById(R.id.row_title)

val GroupieViewHolder.row: TextView
    get() = containerView.findViewById(R.id.row)

val GroupieViewHolder.other_title: TextView
    get() = containerView.findViewById(R.id.other_title)

val GroupieViewHolder.other: TextView
    get() = containerView.findViewById(R.id.other)
