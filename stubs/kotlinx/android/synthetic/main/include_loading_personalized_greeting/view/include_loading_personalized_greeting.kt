// Stands in for the view accessors that the retired kotlin-android-extensions Gradle plugin generated from
// layout/include_loading_personalized_greeting.xml (nothing generates them under Maven): one property per id, looked up on each use.
package kotlinx.android.synthetic.main.include_loading_personalized_greeting.view

import android.view.View
import android.widget.TextView
import com.dalrania.android.R

val View.personalized_greeting_loading_title: TextView
    get() = findViewById(R.id.personalized_greeting_loading_title)

val View.personalized_greeting_loading_tier: TextView
    get() = findViewById(R.id.personalized_greeting_loading_tier)
