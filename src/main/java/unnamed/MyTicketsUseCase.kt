/*
 * Fetches the signed-in user's tickets with one web call.
 */
package unnamed

import com.dalrania.android.managers.AuthManager
import com.dalrania.model.response.TicketsForUserResponse
import com.dalrania.model.rest.v2.WebRestClient
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** The signed-in user's tickets, by order. */
class MyTicketsUseCase @Inject constructor(
    private val webRestClient: WebRestClient,
    private val authManager: AuthManager
) {

    /**
     * The user id is read when this is called, not when the Single is subscribed; the request runs
     * on the IO scheduler.
     */
    fun getTickets(): Single<TicketsForUserResponse> =
        webRestClient.getTicketsForUser(authManager.userId).subscribeOn(Schedulers.io())
}
