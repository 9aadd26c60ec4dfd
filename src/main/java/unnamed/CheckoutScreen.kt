package unnamed

/** The screen that ends a checkout: it keeps the placed order until the user leaves it. */
interface CheckoutScreen {

    /** Opens [link] from the screen's texts in the app; false when the app has no place for it. */
    fun handleDeepLink(link: String): Boolean

    /** Forgets the stored order, its payment type and insurance state. */
    fun clearConfirmationPrefs()
}
