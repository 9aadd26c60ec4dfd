/*
 * Static helpers and a small instance API for Android views: finding views by id in a dialog,
 * activity or parent view, then attaching click listeners, setting visibility or text; converting
 * between dp and pixels; showing and hiding the soft keyboard through InputMethodManager; making
 * text links tappable; filling an empty-state container; and showing or clearing errors on a
 * TextInputLayout. Most helpers are built on the three bindView overloads. The static methods take
 * Resources or Context on each call. The instance methods read density, screen size and strings
 * from the Resources given to the constructor.
 */
package com.dalrania.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.text.HtmlCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.dalrania.android.R;
import com.dalrania.model.entities.filters.FilterNextDays;

/**
 * Utility methods for dealing with views.
 */
public class ViewUtils {
    /**
     * Added before the int cast, which truncates, so positive results round to the nearest pixel:
     * 2.6 + 0.5 = 3.1 gives 3, while 2.4 + 0.5 = 2.9 gives 2.
     */
    private static final float DP_TO_PX_CONVERSION_FACTOR = .5f;
    /**
     * Fixed at construction and used by every instance method for density, screen size and string
     * lookups.
     */
    private Resources resources;

    public ViewUtils(Resources resources) {
        this.resources = resources;
    }

    /**
     * T is inferred from the assignment target, so the caller needs no cast. findViewById returns
     * null when the id is not in the dialog's hierarchy.
     */
    public static <T extends View> T bindView(Dialog dialog, @IdRes int viewId) {
        return dialog.findViewById(viewId);
    }

    public static <T extends View> T bindView(Activity activity, @IdRes int viewId) {
        return activity.findViewById(viewId);
    }

    public static <T extends View> T bindView(View view, @IdRes int viewId) {
        return view.findViewById(viewId);
    }

    /**
     * The id must exist under the dialog; if the view is not found, setOnClickListener throws a
     * NullPointerException. The unchecked cast means a wrong target type fails only where the
     * result is assigned.
     */
    public static <T extends View> T bindAndAddClickListener(@NonNull Dialog dialog, @IdRes int viewId, View.OnClickListener listener) {
        final View view = bindView(dialog, viewId);
        view.setOnClickListener(listener);
        return (T) view;
    }

    public static <T extends View> T bindAndAddClickListener(@NonNull Activity activity, @IdRes int viewId, View.OnClickListener listener) {
        final View view = ViewUtils.bindView(activity, viewId);
        view.setOnClickListener(listener);
        return (T) view;
    }

    public static <T extends View> T bindAndAddClickListener(@NonNull View view, @IdRes int viewId, View.OnClickListener listener) {
        // The parameter is reassigned to the found child, so the listener goes on the child and
        // the child is returned, not the parent.
        view = bindView(view, viewId);
        view.setOnClickListener(listener);
        return (T) view;
    }

    public static <T extends View> T bindViewAndSetVisible(View view, @IdRes int viewId) {
        final View boundView = bindView(view, viewId);
        boundView.setVisibility(View.VISIBLE);
        return (T) boundView;
    }

    public static int dpToPx(Resources resources, int dp) {
        // Multiplies by the display density and rounds half up. For example, 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }

    public static int dimensionResourceToPx(Resources resources, int dimenRes) {
        // getDimension already returns the resource scaled to pixels for the current display, so
        // this only rounds the float to an int.
        return (int) (resources.getDimension(dimenRes) + DP_TO_PX_CONVERSION_FACTOR);
    }

    public static int pxToDp(@NonNull Resources resources, int px) {
        // Truncates rather than rounds: 43 px at density 2.0 gives 21.5, which becomes 21 dp.
        return (int) (px / resources.getDisplayMetrics().density);
    }

    public static void hideError(TextInputLayout textLayout) {
        // The error text is cleared first, then the error area is disabled so the layout no longer
        // reserves room for it.
        textLayout.setError(null);
        textLayout.setErrorEnabled(false);
    }

    public static void hideKeyboard(@Nullable Context context, @Nullable View view) {
        // A null context or null view turns the call into a no-op. The view's window token selects
        // which window's keyboard is hidden.
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(@Nullable Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput flips the current state, so calling this while the keyboard is
            // already up hides it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Check if the empty container image is visible.
     *
     * @param emptyContainer The empty container
     * @return true if shown
     */
    public static boolean isEmptyContainerImageVisible(ViewGroup emptyContainer) {
        // The container must hold a view with this id. isShown is true only when that view and all
        // of its ancestors are visible and attached to a window.
        return bindView(emptyContainer, R.id.empty_container_image_view).isShown();
    }

    public static void linkify(TextView textView) {
        // Without LinkMovementMethod, link spans are drawn but do not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setLinksClickable(true);
    }

    public static void linkifyAndSetText(TextView textView, @StringRes int textResId) {
        // Delegates with Linkify.ALL, so every pattern type Linkify knows is turned into a link.
        linkifyAndSetText(textView, textResId, Linkify.ALL);
    }

    public static void linkifyAndSetText(TextView textView, @StringRes int textResId, int mask) {
        // The text must be set first, because addLinks scans the text already held by the view.
        textView.setText(textResId);
        Linkify.addLinks(textView, mask);
        ViewUtils.linkify(textView);
    }

    public static void linkifyAndSetText(TextView textView, CharSequence htmlText) {
        linkifyAndSetText(textView, htmlText, Linkify.ALL);
    }

    public static void linkifyAndSetText(TextView textView, CharSequence htmlText, int mask) {
        textView.setText(htmlText);
        Linkify.addLinks(textView, mask);
        ViewUtils.linkify(textView);
    }

    /**
     * Linkify the given html and return a spannable string that can be used to set the Text of a {@link TextView}.
     *
     * @param html The html to linkify.
     * @param mask The mask of linkable objects. @see {@link android.text.util.Linkify}
     * @return A spannable string that can be used to set the Text of a {@link TextView}.
     */
    public static Spannable linkifyHtml(String html, int mask) {

        // first convert the html string to a spanned string.
        Spanned spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);

        // get existing urls so that we can add them back to the final spannableString.
        URLSpan[] currentSpans = spanned.getSpans(0, spanned.length(), URLSpan.class);

        // convert the spanned to a spannableString as these are mutable.
        SpannableString buffer = new SpannableString(spanned);

        // add the links to the buffer
        Linkify.addLinks(buffer, mask);

        // for each previously assigned span attach them to the buffer.
        for (URLSpan span : currentSpans) {
            // Offsets are read from the original spanned text. They still fit the buffer because
            // the SpannableString copies the same characters.
            int end = spanned.getSpanEnd(span);
            int start = spanned.getSpanStart(span);
            buffer.setSpan(span, start, end, 0);
        }

        return buffer;
    }

    /**
     * The view under this id must be an ImageView, or the cast throws ClassCastException.
     */
    public static void setImageViewResource(View parent, @IdRes int viewId, @DrawableRes int resId) {
        ((ImageView) bindView(parent, viewId)).setImageResource(resId);
    }

    public static TextView setTextViewOrHideIfEmpty(TextView textView, String textString) {
        // When StringUtils rejects the text, the view becomes GONE and takes no layout space. Its
        // old text is left in place.
        if (StringUtils.isNotBlank(textString)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(textString);
        } else {
            textView.setVisibility(View.GONE);
        }
        return textView;
    }

    public static TextView setTextViewText(View parent, @IdRes int viewId, @StringRes int resId) {
        TextView textView = (TextView) bindView(parent, viewId);
        textView.setText(resId);
        return textView;
    }

    public static TextView setTextViewText(Dialog dialog, @IdRes int viewId, CharSequence text) {
        TextView textView = (TextView) bindView(dialog, viewId);
        // Blank text leaves the previous text untouched. Unlike setTextViewOrHideIfEmpty, the view
        // is neither cleared nor hidden.
        if (StringUtils.isNotBlank(text)) {
            textView.setText(text);
        }
        return textView;
    }

    public static TextView setTextViewText(Dialog dialog, @IdRes int viewId, @StringRes int resId) {
        TextView textView = (TextView) bindView(dialog, viewId);
        textView.setText(resId);
        return textView;
    }

    public static TextView setTextViewText(View parent, @IdRes int viewId, CharSequence text) {
        TextView textView = (TextView) bindView(parent, viewId);
        if (StringUtils.isNotBlank(text)) {
            textView.setText(text);
        }
        return textView;
    }

    public static <T extends View> T setVisibility(Dialog dialog, @IdRes int viewId, int visibility) {
        final View view = ViewUtils.bindView(dialog, viewId);
        view.setVisibility(visibility);
        return (T) view;
    }

    public static <T extends View> T setVisibility(View parent, @IdRes int viewId, int visibility) {
        final View view = bindView(parent, viewId);
        view.setVisibility(visibility);
        return (T) view;
    }

    public static void showError(TextInputLayout layout, String error) {
        // Errors are applied only to a layout that is currently shown. Calls on a hidden layout
        // are silently ignored.
        if (layout.isShown()) {
            layout.setErrorEnabled(true);
            layout.setError(error);
        }
    }

    /**
     * Shows the virtual keyboard if hidden
     *
     * @param context The context; typically Activity.this
     * @param view    The view requesting keyboard focus; typically, an {@link EditText}
     */
    public static void showKeyboardIfHidden(@Nullable Context context, @Nullable View view) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Unlike showKeyboard, this targets the given view and requests showing rather than
            // toggling, so it does not hide a keyboard that is already up.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The container must hold the image, title and message ids. A null imageResId hides the image,
     * and any other value shows it with that drawable.
     */
    public static void updateEmptyContainer(ViewGroup emptyContainer, @Nullable Integer imageResId,
                                            @StringRes int titleResId, @StringRes int messageResId) {
        final ImageView image = (ImageView) bindView(emptyContainer, R.id.empty_container_image_view);
        final TextView title = (TextView) bindView(emptyContainer, R.id.empty_container_title_text_view);
        final TextView message = (TextView) bindView(emptyContainer, R.id.empty_container_message_text_view);

        if (imageResId != null) {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(imageResId);
        } else {
            image.setVisibility(View.GONE);
        }

        title.setText(titleResId);
        message.setText(messageResId);
        // Makes any link spans in the message string resource respond to taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public int dimensionResourceToPx(@DimenRes int dimenRes) {
        return (int) (resources.getDimension(dimenRes) + DP_TO_PX_CONVERSION_FACTOR);
    }

    public int dpToPx(int dp) {
        // Uses the same round-half-up formula as the static dpToPx, since the constant is 0.5.
        return (int) (dp * resources.getDisplayMetrics().density + DP_TO_PX_CONVERSION_FACTOR);
    }

    public int getScreenHeightInPixels() {
        return resources.getDisplayMetrics().heightPixels;
    }

    public int getScreenWidthInPixels() {
        return resources.getDisplayMetrics().widthPixels;
    }

    public void hideKeyboardInternal(@Nullable Context context, @Nullable View view) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void setDateDrawable(ImageView imageView, FilterNextDays selectedDay) {
        // Defaults to the plain date icon, with guaranteesSeat false.
        setDateDrawable(imageView, selectedDay, false, R.drawable.ic_date);
    }

    public void setDateDrawable(ImageView imageView, FilterNextDays selectedDay, boolean guaranteesSeat, @DrawableRes int resId) {
        // A matched selectedDay overrides the base choice. For example, guaranteesSeat true with
        // THIRTY yields the 30-day calendar icon, while a null selectedDay with guaranteesSeat
        // false keeps resId. Other enum values fall to default and keep the base choice. A null
        // imageView makes the whole call a no-op.
        int drawableResId;
        if (guaranteesSeat) {
            drawableResId = R.drawable.ic_date;
        } else {
            drawableResId = resId;
        }

        if (selectedDay != null) {
            switch (selectedDay) {
                case THREE:
                    drawableResId = R.drawable.ic_calendar_three_white;
                    break;
                case THIRTY:
                    drawableResId = R.drawable.ic_calendar_30_white;
                    break;
                case SIXTY:
                    drawableResId = R.drawable.ic_calendar_60_white;
                    break;
                case NINETY:
                    drawableResId = R.drawable.ic_calendar_90_white;
                    break;
                default:
                    break;
            }
        }

        if (imageView != null) {
            imageView.setImageResource(drawableResId);
        }
    }

    public void togglePasswordDisplay(EditText passwordEditText, Button passwordDisplayButton) {
        // A null transformation method means the password is currently visible. That branch masks
        // it, and the button label then offers to show it. The other branch removes the mask, and
        // the label offers to hide it.
        if (passwordEditText.getTransformationMethod() == null) {
            passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
            passwordDisplayButton.setText(resources.getString(R.string.show_password_title));
        } else {
            passwordEditText.setTransformationMethod(null);
            passwordDisplayButton.setText(resources.getString(R.string.hide_password_title));
        }
        // Moves the cursor to the end of the text after the transformation changes.
        passwordEditText.setSelection(passwordEditText.length());
    }

    public void updateDateFilterBadge(TextView badge, int badgeCount) {
        if (badge != null) {
            // A count of zero or less uses INVISIBLE, so the badge keeps its layout space and its
            // old text.
            if (badgeCount > 0) {
                badge.setText(String.valueOf(badgeCount));
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.INVISIBLE);
            }
        }
    }
}
