package unnamed

/** A screen that shows the errors a card check answers with. */
interface CreditCardErrorView {

    /** A null message shows the general error. */
    fun showError(stringId: String?)

    fun onCvvError(error: String)
}
