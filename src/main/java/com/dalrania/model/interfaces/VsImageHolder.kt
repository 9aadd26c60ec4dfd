/*
 * Picks one image URL for the current device from up to four candidate fields, checking each with
 * MoneyFormatter.isValid in a fixed order and falling back to null.
 */
package com.dalrania.model.interfaces

import com.dalrania.android.managers.DeviceConfig
import unnamed.MoneyFormatter

interface VsImageHolder {
    val categoryMobileImage: String?
        get() = null

    val categoryTabletImage: String?
        get() = null

    val mobileImage: String?

    val tabletImage: String?

    val image: String?
        get() {
            // Tablets prefer tablet images but fall back to mobile ones; phones never consider
            // tablet images.
            if (DeviceConfig.isTablet()) {
                when {
                    MoneyFormatter.isValid(tabletImage) -> return tabletImage
                    MoneyFormatter.isValid(mobileImage) -> return mobileImage
                    MoneyFormatter.isValid(categoryTabletImage) -> return categoryTabletImage
                    MoneyFormatter.isValid(categoryMobileImage) -> return categoryMobileImage
                }
            } else {
                when {
                    MoneyFormatter.isValid(mobileImage) -> return mobileImage
                    MoneyFormatter.isValid(categoryMobileImage) -> return categoryMobileImage
                }
            }
            // Reached when no candidate for this device type passes isValid.
            return null
        }
}
