/*
 * Declares a plain enum of three fixed values with no data.
 */
package com.dalrania.android.utils

enum class PromoRefreshSource { LINK, NOTIFICATION_CENTER, SIGN_IN }
