package unnamed

import com.dalrania.android.managers.AuthManager
import javax.inject.Inject

/** The signed-in account's data that requests are made for. */
class DataHelper @Inject constructor(private val authManager: AuthManager) {

    val userId: Long
        get() = authManager.userId
}
