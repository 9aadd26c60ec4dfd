/*
 * Header avatar that switches between a user's initial and a default image, with an unread
 * indicator that is toggled separately. Each state setter flips the visibility of both views and
 * replaces the click listener on the inflated root, so the last call decides what shows and what a
 * tap runs.
 */
package com.dalrania.android.views.custom.today.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.ViewTodayAvatarBinding
import unnamed.gone
import unnamed.visible

class AvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewTodayAvatarBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
    }

    fun setInitial(initial: String, onClick: () -> Unit) {
        binding.userInitial.text = initial
        binding.userInitial.visible()
        binding.defaultAvatar.gone()
        setOnClick(onClick)
    }

    fun showUnreadIndicator() {
        binding.unreadIndicator.visible()
    }

    fun hideUnreadIndicator() {
        binding.unreadIndicator.gone()
    }

    fun setOnClick(onClick: () -> Unit) {
        // The listener sits on the inflated root rather than on this view.
        binding.root.setOnClickListener(ClickListener(onClick))
    }

    fun setUnAuthenticatedState(onClick: () -> Unit) {
        binding.defaultAvatar.visible()
        binding.userInitial.gone()
        setOnClick(onClick)
    }
}
