/*
 * A favorite toggle icon that shows a static image through setSelected and an animated vector
 * transition through setSelectedAnimated. Both methods update a selected flag held by this view
 * rather than the base View state. One callback is registered on both animated drawables and
 * records whether an animation is running. setSelected reads that record so that a same-state call
 * does not cut a running animation short.
 */
package com.dalrania.android.views.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.dalrania.android.R;

public class AnimatingFavoriteView extends AppCompatImageView {

    /**
     * Kept apart from View's own selected state, because isSelected and setSelected are overridden
     * without calling super.
     */
    private boolean selected = false;
    private boolean animating = false;
    private AnimatedVectorDrawableCompat selectedDrawable;
    private AnimatedVectorDrawableCompat unselectedDrawable;

    /**
     * Shared by both drawables, so animating reflects whichever of the two transitions ran most
     * recently.
     */
    private Animatable2Compat.AnimationCallback animationCallback = new Animatable2Compat.AnimationCallback() {
        @Override
        public void onAnimationStart(Drawable drawable) {
            super.onAnimationStart(drawable);
            animating = true;
        }

        @Override
        public void onAnimationEnd(Drawable drawable) {
            super.onAnimationEnd(drawable);
            animating = false;
        }
    };

    public AnimatingFavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    private void initAnimations() {
        // Both animated drawables are created once per view and reused on every animated toggle.
        selectedDrawable = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.favorite_on_avd);
        unselectedDrawable = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.favorite_off_avd);

        selectedDrawable.registerAnimationCallback(animationCallback);
        unselectedDrawable.registerAnimationCallback(animationCallback);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        // For example, while an animation toward selected runs, setSelected(true) is skipped.
        // setSelected(false) is applied at once and replaces the animation with the static icon.
        if (!animating || selected != this.selected) {
            // Only change the state if no animation is running, or if the selection state is being set
            // to the opposite of the current one.
            setImageResource(selected ? R.drawable.ic_more_menu_favorite_selected : R.drawable.ic_more_menu_favorite);
            this.selected = selected;
        }
    }

    public void setSelectedAnimated(boolean selected) {
        Drawable dr = selected ? selectedDrawable : unselectedDrawable;
        setImageDrawable(dr);
        ((AnimatedVectorDrawableCompat) dr).start();
        // The flag changes immediately, even though the animation only starts here and ends later.
        this.selected = selected;
    }
}
