/*
 * Maps each listing outcome to a string resource; NONE carries -1 rather than a resource id.
 */
package com.dalrania.model.entities

import com.dalrania.android.R
import androidx.annotation.StringRes

enum class FanListingResultStatus(@param:StringRes val stringRes: Int) {

    DELETED(R.string.listing_deleted),
    LISTING_UPDATED(R.string.listing_updated),
    NONE(-1)

}
