package unnamed

import com.dalrania.android.persistence.DataStoreProvider
import com.dalrania.common.utils.VsPdfUtils
import com.dalrania.model.response.ElectronicTicketResponse
import com.dalrania.model.rest.v2.WebRestClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalrania.model.entities.DataOrigin
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Downloads an order's e-tickets (barcodes and PDF files) for offline use: the response goes to the e-ticket
 * store under the order id, and its files are combined into the order's stored PDF. Each download is also told to
 * the screens that watch [getBarcodesLiveData].
 */
@Singleton
class GetBarcodesUseCase @Inject constructor(
    private val webRestClient: WebRestClient,
    private val dataStoreProvider: DataStoreProvider,
    private val pdfUtils: VsPdfUtils
) {

    private val barcodes = MutableLiveData<Pair<DataOrigin, ElectronicTicketResponse>>()

    fun getBarcodesLiveData(): LiveData<Pair<DataOrigin, ElectronicTicketResponse>> = barcodes

    fun getBarcodes(orderId: Long): Observable<ElectronicTicketResponse> =
        webRestClient.getElectronicTicket(orderId)
            .doOnSuccess { eticket ->
                if (eticket.orderId == null) {
                    eticket.orderId = orderId
                }
                dataStoreProvider.eticketStore.write(eticket)
                eticket.fileList?.takeIf { it.isNotEmpty() }?.let { pdfUtils.combinePdf(orderId, it) }
                barcodes.postValue(DataOrigin.NETWORK to eticket)
            }
            .toObservable()
            .subscribeOn(Schedulers.io())
}
