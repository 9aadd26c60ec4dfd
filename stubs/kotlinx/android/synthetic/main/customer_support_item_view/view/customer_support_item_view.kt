// Stands in for the view accessors that the retired kotlin-android-extensions Gradle plugin generated from
// layout/customer_support_item_view.xml (nothing generates them under Maven): one property per id, looked up on each use.
package kotlinx.android.synthetic.main.customer_support_item_view.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalrania.android.R

val View.primary_text: TextView
    get() = findViewById(R.id.primary_text)

val View.item_icon: ImageView
    get() = findViewById(R.id.item_icon)
