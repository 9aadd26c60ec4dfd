package unnamed

import com.dalrania.android.dao.room.entities.Promo
import com.dalrania.android.managers.AuthManager
import com.dalrania.model.rest.v2.WebServicesRestClient
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Checks a promo code with the server, for the signed-in account when there is one. The result
 * comes on an io thread.
 */
class PromoUseCase @Inject constructor(
    private val webServicesRestClient: WebServicesRestClient,
    private val authManager: AuthManager
) {

    /**
     * [timestamp] is the link's app_dt paired with the code; the server check does not take it.
     */
    @JvmOverloads
    fun validatePromo(promoCode: String, timestamp: String? = null): Single<Promo> =
        webServicesRestClient.validatePromo(promoCode, authManager.currentAccountId().takeIf { it != 0L })
            .subscribeOn(Schedulers.io())
}
