package unnamed

import android.content.Context
import android.content.Intent
import com.dalrania.android.utils.IntentExtra

/** The forgot-password screen's arguments: the email to start with, and whether the sign-in screen opened it. */
class ForgotPasswordArgs(val email: String?, val isFromLogin: Boolean) {

    fun toIntent(context: Context, screen: Class<*>): Intent = Intent(context, screen)
        .putExtra(IntentExtra.EMAIL.key, email)
        .putExtra(FROM_LOGIN, isFromLogin)

    companion object {
        private const val FROM_LOGIN = "extra:forgot:password:from:login"

        fun fromIntent(intent: Intent?): ForgotPasswordArgs = ForgotPasswordArgs(
            intent?.getStringExtra(IntentExtra.EMAIL.key),
            intent?.getBooleanExtra(FROM_LOGIN, false) ?: false)
    }
}
