package unnamed

import com.dalrania.model.response.ValidateTokenResponse
import com.dalrania.model.rest.v2.WebRestClient
import io.reactivex.Observable
import io.reactivex.Scheduler
import javax.inject.Inject
import javax.inject.Named

/** The signed-in session's server checks. */
class SessionUseCase @Inject constructor(
    private val webRestClient: WebRestClient,
    @Named("IO") private val ioScheduler: Scheduler
) {

    /** Asks the server whether the stored token is still valid; a refused token ends in an error. */
    fun validateToken(): Observable<ValidateTokenResponse> =
        webRestClient.validateToken().subscribeOn(ioScheduler)
}
