// Stands in for the view accessors that the retired kotlin-android-extensions Gradle plugin generated from
// layout/item_account.xml (nothing generates them under Maven): one property per id, looked up on each use.
package kotlinx.android.synthetic.main.item_account.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalrania.android.R

val View.primary_text: TextView
    get() = findViewById(R.id.primary_text)

val View.secondary_text: TextView
    get() = findViewById(R.id.secondary_text)

val View.item_switch: SwitchCompat
    get() = findViewById(R.id.item_switch)

val View.right_arrow: ImageView
    get() = findViewById(R.id.right_arrow)

val View.item_image: ImageView
    get() = findViewById(R.id.item_image)

val View.item_constraint: ConstraintLayout
    get() = findViewById(R.id.item_constraint)

val View.badge: TextView
    get() = findViewById(R.id.badge)

val View.item_divider: View
    get() = findViewById(R.id.item_divider)
