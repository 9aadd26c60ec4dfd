package unnamed

import com.dalrania.android.utils.VSLogger
import com.dalrania.model.response.CreateTokenResponse

/** The app server's answer to a Facebook sign-in, handed to [listener]: the session, its refusal, or a failure. */
class FacebookLoginConsumer(listener: FacebookLoginListener, logger: VSLogger) : ServerErrorObserver<CreateTokenResponse>(
    { listener.onSuccess(it) },
    { listener.onError(it) },
    { logger.e(it, "Facebook sign-in failed"); listener.onNetworkError(it) })
