/*
 * Sealed set of deep-link origins, where PUSH and NOTIFICATION carry an identifier and the rest
 * are singletons.
 */
package com.dalrania.model.entities

sealed class DeepLinkSource {
    /**
     * Object cases print their simple class name, such as BRANCH. The data classes generate their
     * own toString because this override is not final.
     */
    override fun toString(): String {
        return javaClass.simpleName
    }
    object BRANCH : DeepLinkSource()
    data class PUSH(val pushNotificationId: String?) : DeepLinkSource()
    data class NOTIFICATION(val notificationId: Long) : DeepLinkSource()
    object INSTALL_REFERRER : DeepLinkSource()
    object MAIN_CLICK_TRACKER : DeepLinkSource()
    object DIRECT : DeepLinkSource()
    object FACEBOOK : DeepLinkSource()
    object BRAZE : DeepLinkSource()
}
