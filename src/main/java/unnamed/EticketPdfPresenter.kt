package unnamed

import android.content.Context
import android.net.Uri
import com.dalrania.android.managers.DownloadManager
import com.dalrania.android.managers.PreferencesManager
import com.dalrania.android.persistence.storage.DataStore
import com.dalrania.android.utils.AppVersion
import com.dalrania.android.utils.DateUtils
import com.dalrania.android.utils.PromoUtils
import com.dalrania.android.utils.VSLogger
import com.dalrania.common.utils.VsPdfUtils
import com.dalrania.model.entities.MustPrintEntry
import com.dalrania.model.rest.v2.WebRestClient
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Gets an order's e-ticket PDF to the screen: the one stored on the device (downloaded before, for offline use), or
 * the order's ticket files from the server combined into one PDF and stored. An order whose tickets come without a
 * PDF (mobile tickets) is told to the view as not supported.
 */
class EticketPdfPresenter(
    private val view: EticketPdfView,
    private val uiBus: UiBus,
    private val context: Context,
    private val pdfUtils: VsPdfUtils,
    private val orderId: Long,
    private val downloadManager: DownloadManager,
    private val preferencesManager: PreferencesManager,
    private val promoUtils: PromoUtils,
    private val webRestClient: WebRestClient,
    private val dateUtils: DateUtils,
    private val orderUseCase: GetOrderUseCase,
    private val mustPrintModalViewedStore: DataStore<MustPrintEntry>,
    private val useCase: EticketPdfArgs.UseCase,
    private val appVersion: AppVersion,
    private val logger: VSLogger
) : BasePresenter {

    private val disposables = CompositeDisposable()
    private var registered = false

    fun start() = load(fromServer = !pdfUtils.doesPdfExist(orderId))

    /** The server's tickets again, replacing the stored PDF. */
    fun refresh() = load(fromServer = true)

    /** The stored tickets changed (a download in the background): the stored PDF is shown again. */
    fun onTicketsUpdated() = load(fromServer = false)

    fun onMustPrintConfirmed() {
        mustPrintModalViewedStore.write(MustPrintEntry(orderId))
    }

    private fun load(fromServer: Boolean) {
        view.showLoading()
        val pdf: Single<File> = if (fromServer) {
            webRestClient.getElectronicTicket(orderId).map { response ->
                val files = response.fileList.orEmpty().filter { it.file != null }
                if (files.isNotEmpty() && pdfUtils.combinePdf(orderId, files)) File(pdfUtils.getPdfLocation(orderId)) else NO_PDF
            }
        } else {
            Single.fromCallable { File(pdfUtils.getPdfLocation(orderId)).takeIf { it.exists() } ?: NO_PDF }
        }
        disposables.add(pdf.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ file ->
                if (file == NO_PDF) {
                    view.hideLoading()
                    view.hidePdfContainer()
                    view.showEticketNotSupported()
                } else {
                    view.onPdfUriReceived(Uri.fromFile(file))
                }
            }, { error ->
                logger.e(error, "E-ticket PDF of order $orderId failed to load")
                view.hideLoading()
                view.showErrorDialog(null)
            }))
    }

    override fun resume() {
        if (!registered) {
            uiBus.register(this)
            registered = true
        }
    }

    override fun pause() {
        if (registered) {
            uiBus.unregister(this)
            registered = false
        }
    }

    override fun stop() {
        disposables.clear()
    }

    companion object {
        private val NO_PDF = File("")
    }
}
