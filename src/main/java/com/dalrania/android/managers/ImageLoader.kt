/*
 * Wraps Picasso so that images can be loaded from either a URL string or a drawable resource. Each
 * request gets an optional placeholder and error image, the caller's extra changes and a shared
 * tag. The request is then loaded into an ImageView or a Target. bindLifecycle calls onRelease
 * once when the owner is destroyed, for subclasses to override. prefetch warms Picasso's cache.
 */
package com.dalrania.android.managers

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target

open class ImageLoader constructor(private val picasso: Picasso) {

    private fun createRequest(location: String?,
                              @DrawableRes resId: Int?,
                              @DrawableRes placeholderRes: Int?,
                              placeholder: Drawable?,
                              @DrawableRes errorRes: Int?,
                              customManipulation: (RequestCreator) -> RequestCreator): RequestCreator? {
        // location takes priority over resId. When both are null, no request is built, and both
        // loadInto overloads do nothing.
        return when {
            location != null -> picasso.load(location)
            resId != null -> picasso.load(resId)
            else -> null
        }?.run {
            // A Drawable placeholder wins. placeholderRes applies only when placeholder is null;
            // for example, if both are given, the Drawable is shown.
            placeholder?.let { placeholder(it) }
                    ?: placeholderRes?.let { placeholder(placeholderRes) }
            errorRes?.let { error(errorRes) }
            // The returned creator is discarded, so only changes made on the passed instance take
            // effect. Picasso's RequestCreator methods modify and return that same instance.
            customManipulation(this)
            // Every request built here carries the same tag, so any tag-based Picasso call with it
            // affects all of this loader's requests at once.
            tag("ImageLoaderTag")
            this
        }
    }

    // Bind to lifecycle events so that onRelease() is called on onDestroy().
    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // Removing the observer first means onRelease runs only once for each bound owner.
                lifecycleOwner.lifecycle.removeObserver(this)
                onRelease()
            }
        })
    }

    protected fun getPicasso() = picasso

    fun disableIndicators() {
        picasso.setIndicatorsEnabled(false)
    }

    open fun onRelease() {
        // no-op by default; subclasses may release resources here
    }

    fun loadInto(location: String? = null,
                 @DrawableRes resId: Int? = null,
                 @DrawableRes placeholderRes: Int? = null,
                 placeholder: Drawable? = null,
                 @DrawableRes errorRes: Int? = null,
                 customManipulation: (RequestCreator) -> RequestCreator = { it },
                 callback: Callback? = null,
                 imageView: ImageView) {

        createRequest(location, resId, placeholderRes, placeholder, errorRes, customManipulation)?.into(imageView, callback)
    }

    fun loadInto(location: String? = null,
                 @DrawableRes resId: Int? = null,
                 @DrawableRes placeholderRes: Int? = null,
                 placeholder: Drawable? = null,
                 @DrawableRes errorRes: Int? = null,
                 customManipulation: (RequestCreator) -> RequestCreator = { it },
                 target: Target) {
        createRequest(location, resId, placeholderRes, placeholder, errorRes, customManipulation)?.into(target)
    }

    fun prefetch(vararg locations: String?) {
        locations.forEach {
            // Null entries are skipped. fetch downloads into Picasso's cache without any target.
            it?.let { picasso.load(it).fetch() }
        }
    }
}
