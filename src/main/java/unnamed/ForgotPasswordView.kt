package unnamed

/** The forgot-password screen as its presenter drives it. */
interface ForgotPasswordView : ContextProvider {

    fun showProgress()

    fun hideProgress()

    /** A message dialog; a blank [errorMessage] shows the default error text. */
    fun showMessage(errorMessage: String?)

    fun hideMessage()

    fun onReload()

    /** The flow is over: the screen closes. */
    fun onFlowClosed()
}
