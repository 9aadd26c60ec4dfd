/*
 * Stops a ValueAnimator without notifying any of its listeners.
 */
package com.dalrania.android.utils

import android.animation.ValueAnimator

object AnimatorUtils {

     fun cancelAndRemoveListeners(animator: ValueAnimator) {
         animator.removeAllUpdateListeners()
         animator.removeAllListeners()
         // Listeners are removed first, so cancel triggers no cancel or end callbacks.
         animator.cancel()
     }
}
