package unnamed

/** The reset-password screen as its presenter drives it. */
interface ResetPasswordView : ContextProvider, LoadingView {

    /** A blank [message] keeps the dialog's default text. */
    fun showErrorDialog(message: String?)

    fun showSuccessDialog()

    fun dismissErrorDialog()

    fun onPriceDialogDismissed()
}
