/*
 * Covers its first child with a white rounded card while something loads. The first measure pass
 * takes child 0 as the content and adds the card as the last child, so the card draws on top. From
 * then on the card's size, margins and bounds are copied from the content on each show and each
 * changed layout. show() hides the content while keeping its space and animates the card in, and
 * hide() reverses this; the card is made gone only when the hide animation ends.
 */
package com.dalrania.android.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.dalrania.android.R
import unnamed.gone
import unnamed.invisible
import unnamed.visible

class LoadingContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) : FrameLayout(context, attrs, defStyleAttr) {

  private val card: CardView = CardView(context)
  private var content: View? = null

  private val showAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.popup_window_show)
  private val hideAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.popup_window_hide)

  /**
   * hide() does nothing unless show() set Loading, so an unmatched or repeated hide starts no
   * animation.
   */
  private var state: State = State.None

  init {
    card.elevation = 0F
    card.radius = 12F
    card.gone()

    hideAnimation.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationEnd(animation: Animation?) {
        card.gone()
      }

      override fun onAnimationRepeat(animation: Animation?) {
      }

      override fun onAnimationStart(animation: Animation?) {
      }

    })
  }

  fun show() {
    state = State.Loading
    syncCardToContent()

    card.visible()
    card.startAnimation(showAnimation)
    content?.invisible()
  }

  fun hide() {
    if (state != State.Loading) return
    state = State.None

    showAnimation.cancel()
    card.startAnimation(hideAnimation)
    content?.visible()
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)

    // keep card in sync if the view layout changes
    if (changed) {
      syncCardToContent()
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    // A non-null content means the card has been added, so syncCardToContent can rely on the card
    // having FrameLayout params.
    if (content == null) {
      content = getChildAt(0)
      addView(card)
    }
  }

  private fun syncCardToContent() {
    content?.let { contentView ->
      val currentContentLP = contentView.layoutParams as LayoutParams
      card.setCardBackgroundColor(ContextCompat.getColor(card.context, R.color.white))

      val currentCardLP = card.layoutParams as LayoutParams
      currentCardLP.width = contentView.width
      currentCardLP.height = contentView.height
      currentCardLP.marginStart = currentContentLP.marginStart
      currentCardLP.marginEnd = currentContentLP.marginEnd
      currentCardLP.topMargin = currentContentLP.topMargin
      currentCardLP.bottomMargin = currentContentLP.bottomMargin
      // Puts the card over the content's current bounds right away; the copied params take effect
      // on the next layout pass.
      card.layout(contentView.left, contentView.top, contentView.right, contentView.bottom)
    }
  }

  private enum class State {
    None, Loading
  }
}
