/*
 * Holds the default avatar image, the user-initial text and the unread indicator view of an avatar
 * layout, each looked up by id once. inflate makes a new view with no parent and binds it; bind
 * wraps a view that already exists.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dalrania.android.R

/** The views of layout/view_today_avatar.xml, as view binding generates them. */
class ViewTodayAvatarBinding(
    val root: FrameLayout,
    val defaultAvatar: AppCompatImageView,
    val userInitial: AppCompatTextView,
    val unreadIndicator: View,
) {

    companion object {

        fun inflate(inflater: LayoutInflater): ViewTodayAvatarBinding = bind(inflater.inflate(R.layout.view_today_avatar, null, false))

        fun bind(view: View): ViewTodayAvatarBinding {
            // The cast throws ClassCastException if the view is not a FrameLayout.
            val root = view as FrameLayout
            return ViewTodayAvatarBinding(
                root,
                root.findViewById(R.id.default_avatar),
                root.findViewById(R.id.user_initial),
                root.findViewById(R.id.unread_indicator)
            )
        }
    }
}
