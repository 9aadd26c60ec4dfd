package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.applinks.AppLinkData
import com.facebook.share.Sharer
import com.facebook.share.model.ShareContent
import io.reactivex.Maybe
import java.math.BigDecimal

/** The app's use of the Facebook SDK: sign-in, sharing, app events and deferred deep links. */
interface FacebookApi : LifecycleObserver {

    /** The user's Facebook sign-in; empty when the user cancels it. */
    fun requestLogin(fragment: Fragment): Maybe<AccessToken>

    fun isFacebookInstalled(): Boolean

    fun isMessengerInstalled(): Boolean

    fun fetchDeferredDeepLink(onDeferredDeepLink: (AppLinkData?) -> Unit)

    fun logOut()

    fun shareViaMessenger(fragment: Fragment, content: ShareContent<*, *>, onShareCallback: FacebookCallback<Sharer.Result>)

    fun shareNative(fragment: Fragment, content: ShareContent<*, *>, onShareCallback: FacebookCallback<Sharer.Result>)

    fun logEvent(event: String, parameters: Bundle)

    fun logEventWithValue(event: String, value: Double, parameters: Bundle)

    fun logPurchase(value: BigDecimal, parameters: Bundle)
}
