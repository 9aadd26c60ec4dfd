package unnamed

import android.net.Uri

/** The e-ticket PDF screen as its presenter drives it. */
interface EticketPdfView : ContextProvider {

    fun onPdfUriReceived(pdfUri: Uri)

    fun showEticketNotSupported()

    fun hidePdfContainer()

    fun showErrorDialog(message: String?)

    fun showAlert(message: String)

    fun dismissAlert()

    fun onErrorDismissed()

    fun showLoading()

    fun hideLoading()
}
