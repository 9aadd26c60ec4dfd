/*
 * Wraps a carousel card layout that is added as a child on construction. The getters expose its
 * image, title and subtitle views. The helper methods take their target views as arguments rather
 * than using the binding, so callers pass in views such as getImage(), or other views.
 */
package com.dalrania.android.views.custom.today

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalrania.android.R
import com.dalrania.android.managers.ImageLoader
import unnamed.ViewContentCarouselCardBinding
import unnamed.gone
import unnamed.visible

class ContentCarouselCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewContentCarouselCardBinding.inflate(
        LayoutInflater.from(context)
    )

    init {
        addView(binding.root)
    }

    /**
     * Only true shows the badge with the upcoming text. Both null and false call gone, so the
     * badge takes no layout space.
     */
    fun bindUpcomingBadge(isUpcoming: Boolean?, badge: CardBadgeView) {
        if (isUpcoming == true) {
            badge.setBadgeText(resources.getString(R.string.upcoming))
            badge.visible()
        } else
            badge.gone()
    }

    /**
     * bestImage is passed to the loader unchanged, including null. The placeholder drawable goes
     * with it.
     */
    fun loadImage(image: AppCompatImageView, imageLoader: ImageLoader, bestImage: String?) {
        imageLoader.loadInto(
            location = bestImage,
            placeholderRes = R.drawable.bg_image_placeholder,
            imageView = image
        )
    }

    fun setTitles(
        titleTextView: AppCompatTextView,
        subTitleTextView: AppCompatTextView,
        title: String,
        subtitle: String
    ) {
        titleTextView.text = title
        subTitleTextView.text = subtitle
    }

    /**
     * These return this card's own views, which are meant to be passed to the helper methods
     * above.
     */
    fun getImage() = binding.image
    fun getTitle() = binding.contentTitle
    fun getSubtitle() = binding.contentSubtitle
}
