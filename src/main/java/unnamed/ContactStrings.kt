package unnamed

import android.app.Application
import com.dalrania.android.R
import javax.inject.Inject

/** How the seller and buyer reach customer support, as the forms show it. */
class ContactStrings @Inject constructor(private val application: Application) {

    val description: String
        get() = application.getString(R.string.contact_support_description)
}
