package unnamed

import android.view.ViewGroup
import com.dalrania.model.entities.Address
import com.dalrania.model.response.BaseErrorResponse
import com.dalrania.model.response.ListingResponse

/**
 * The checkout's delivery step. Its callbacks keep the short names the screen implements: [B] takes the listing
 * reloaded for another country, [y1] binds a row, [t2] shows a refusal, [k] takes the shipping address picked.
 */
interface DeliveryMvpView : ContextProvider {

    fun B(response: ListingResponse, isMin: Boolean)

    fun y1(rootView: ViewGroup, drawableId: Int, resize: Boolean, title: String?, leftText: String?, rightText: String?,
           bottomText: String?, h: Int, dashed: Boolean)

    fun t2(errorResponse: BaseErrorResponse)

    fun k(address: Address?)

    fun onDataLoaded()

    fun showLoading()

    fun onRetry()

    fun hideLoading()
}
