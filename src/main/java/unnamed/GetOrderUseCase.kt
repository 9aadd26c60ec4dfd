package unnamed

import com.dalrania.android.persistence.DataStoreProvider
import com.dalrania.model.entities.Order
import com.dalrania.model.rest.v2.WebRestClient
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** One order from the server, kept in the order store for offline use. */
class GetOrderUseCase @Inject constructor(
    private val webRestClient: WebRestClient,
    private val dataStoreProvider: DataStoreProvider
) {

    fun getOrder(orderId: Long): Single<Order> =
        webRestClient.getOrder(orderId)
            .doOnSuccess { dataStoreProvider.orderStore.write(it) }
            .subscribeOn(Schedulers.io())
}
