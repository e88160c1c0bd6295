/*
 * Keeps the helper and error captions under a TextInputLayout and switches between three caption
 * states: 0 for none, 1 for the helper view and 2 for the error view, as getCaptionView maps them.
 * Caption views go into a row that is built on first use by addCaptionView. removeCaptionView
 * takes them out again, and captionCount decides when the row hides. A state change goes through
 * setCaptionState, either at once or as an AnimatorSet kept in currentAnimator so that
 * refreshCaption can cancel it first. currentState and pendingState are the shared bookkeeping
 * that shouldAnimateCaption and refreshCaption read.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenveria.app.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public final class CaptionController {

    public final Context context;
    public final TextInputLayout textInputLayout;
    public LinearLayout captionLayout;
    /**
     * Count of views added by addCaptionView minus those taken out by removeCaptionView; when it
     * drops to 0 the caption row is set GONE.
     */
    public int captionCount;
    public FrameLayout captionFrame;
    /**
     * State a transition is headed for, in the same 0/1/2 codes as currentState; refreshCaption
     * recomputes it when leaving the error state.
     */
    public byte pendingState;
    public CharSequence errorContentDescription;
    public ColorStateList helperColors;
    public ColorStateList errorColors;
    public AppCompatTextView errorView;
    public AppCompatTextView helperView;
    public int errorTextAppearance;
    public int helperTextAppearance;
    /**
     * State now shown: 0 none, 1 helper, 2 error. The non-animated branch of setCaptionState
     * writes it directly.
     */
    public byte currentState;
    public int hintTextAppearance;
    public boolean errorEnabled;
    public CharSequence errorText;
    public boolean helperEnabled;
    public CharSequence helperText;
    /**
     * Most recent AnimatorSet started by setCaptionState, kept so cancelAnimator can stop it
     * before another transition begins.
     */
    public AnimatorSet currentAnimator;
    public final float captionTranslationY;
    public final int shortDuration;
    public final int mediumDuration;
    public final int fadeOutDuration;
    public final TimeInterpolator emphasizedInterpolator;
    public final TimeInterpolator emphasizedDecelerateInterpolator;
    public final TimeInterpolator linearInterpolator;

    /**
     * On first use this builds the caption row: a horizontal LinearLayout appended to the text
     * input layout at full width and wrapped height. The row holds a FrameLayout with weight 1
     * that takes the remaining width. Views for states 0 and 1 stack inside that frame; any other
     * state sits beside it in the row at its own wrapped width. Every call makes the row visible
     * and bumps the count, so each add needs a matching removeCaptionView.
     */
    public final void addCaptionView(AppCompatTextView captionView, int captionState) {
        if (captionLayout == null && captionFrame == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(0);
            this.captionLayout = layout;

            TextInputLayout parent = textInputLayout;
            parent.addView(layout, -1, -2);

            FrameLayout frame = new FrameLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2, 1.0f);
            this.captionLayout.addView(frame, params);

            this.captionFrame = frame;

            // Padding can only be matched once the layout's h0 view exists; otherwise the row
            // keeps its default padding here.
            if (parent.h0 != null) {
                updateCaptionPadding();
            }
        }
        if (captionState == 0 || captionState == 1) {
            FrameLayout frame = captionFrame;
            frame.setVisibility(View.VISIBLE);
            frame.addView(captionView);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            this.captionLayout.addView(captionView, params);
        }

        LinearLayout layout = this.captionLayout;
        layout.setVisibility(View.VISIBLE);

        int newCount = this.captionCount;
        captionCount = newCount + 1;
    }

    /**
     * Adds the animators for one caption view. The parameter named currentState receives the state
     * being entered, and pendingState receives the state being left, as the calls in
     * setCaptionState show. A view matching the entered state fades in to alpha 1 over
     * mediumDuration. A view matching the left state fades out linearly over fadeOutDuration. A
     * null, disabled or unrelated view gets nothing. Example, going from helper to error: the
     * error view fades in while the helper view fades out.
     */
    public final void addFadeAnimators(ArrayList animators, boolean enabled, AppCompatTextView captionView, int targetState, int pendingState, int currentState) {
        if (captionView == null || !enabled || (targetState != currentState && targetState != pendingState)) {
            return;
        }

        boolean isTarget = currentState == targetState;

        float alpha = isTarget ? 1.0f : 0.0f;

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(captionView, View.ALPHA, alpha);
        int duration = isTarget ? this.mediumDuration : this.fadeOutDuration;
        alphaAnimator.setDuration(duration);
        alphaAnimator.setInterpolator(isTarget ? this.emphasizedDecelerateInterpolator : this.linearInterpolator);

        // When a caption was showing before (left state not 0), the incoming view waits
        // fadeOutDuration so the old one clears first, and it also slides from
        // -captionTranslationY to 0 over shortDuration. Coming from state 0, it fades in at once
        // with no slide.
        if (currentState == targetState && pendingState != 0) {
            alphaAnimator.setStartDelay(this.fadeOutDuration);
        }

        animators.add(alphaAnimator);

        if (currentState == targetState && pendingState != 0) {
            float translationY = -this.captionTranslationY;
            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(captionView, View.TRANSLATION_Y, translationY, 0.0f);
            translationAnimator.setDuration(this.shortDuration);
            translationAnimator.setInterpolator(this.emphasizedInterpolator);
            translationAnimator.setStartDelay(this.fadeOutDuration);
            animators.add(translationAnimator);
        }
    }

    public final void cancelAnimator() {
        Animator animator = this.currentAnimator;
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * State 1 maps to the helper view and 2 to the error view; 0 or any other value gives null,
     * which callers either check or pass on to the listener.
     */
    public final TextView getCaptionView(int targetState) {
        if (targetState == 1) {
            return this.helperView;
        }
        if (targetState == 2) {
            return this.errorView;
        }
        return null;
    }

    /**
     * If the error is showing, the pending state becomes 1 when helper is enabled with a nonempty
     * helperText, and 0 otherwise. The transition then runs from currentState to that
     * state.
     */
    public final void refreshCaption() {
        // The running set is cancelled before a new one can be started below, so a fresh
        // transition does not begin while the old one still drives the same views.
        this.errorText = null;
        cancelAnimator();

        int currentCaptionState = this.currentState;
        if (currentCaptionState == 2) {
            this.pendingState = (this.helperEnabled && !TextUtils.isEmpty(this.helperText)) ? (byte)1 : 0;
        }

        byte targetState = this.currentState;
        byte newState = this.pendingState;
        // setCaptionState returns at once when the two states are equal, so the only part of this
        // result that matters is whether the text input layout is laid out and enabled; the
        // empty-text comparison is reached only in that equal-state case.
        boolean animate = shouldAnimateCaption(this.helperView, "");
        setCaptionState(targetState, newState, animate);
    }

    /**
     * Removes the view from the frame for states 0 and 1 (when the frame exists), or from the row
     * otherwise, then decrements captionCount and hides the row at 0. If the row was never built,
     * it returns without touching the count.
     */
    public final void removeCaptionView(AppCompatTextView captionView, int captionState) {
        ViewGroup captionLayout = this.captionLayout;
        if (captionLayout == null) {
            return;
        }
        if ((captionState == 0 || captionState == 1) && captionFrame != null) {
            captionFrame.removeView(captionView);
        } else {
            captionLayout.removeView(captionView);
        }

        int newCount = --captionCount;

        ViewGroup layout = captionLayout;
        if (newCount == 0) {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Equal states return immediately, which also skips the layout calls at the end. When
     * animated, the fades for both views play together and a CaptionAnimatorListener receives both
     * states and both views; currentState is not assigned on this path.
     */
    public final void setCaptionState(int currentState, int newState, boolean animate) {
        if (currentState == newState) {
            return;
        }
        if (animate) {
            AnimatorSet animatorSet = new AnimatorSet();
            this.currentAnimator = animatorSet;

            ArrayList animators = new ArrayList();

            addFadeAnimators(animators, this.errorEnabled, this.errorView, 2, currentState, newState);

            addFadeAnimators(animators, this.helperEnabled, this.helperView, 1, currentState, newState);

            AnimatorUtils.playTogether(animatorSet, animators);

            TextView oldCaptionView = getCaptionView(currentState);
            TextView newCaptionView = getCaptionView(newState);

            Animator.AnimatorListener listener = new CaptionAnimatorListener(this, newState, oldCaptionView, currentState, newCaptionView);

            animatorSet.addListener(listener);
            animatorSet.start();
        } else if (currentState != newState) {
            // Without animation the switch is instant: the new view, if any, becomes visible at
            // full alpha, the old one becomes INVISIBLE, and currentState is set. Example, going
            // from 2 to 1: the helper view is shown, and the error view is hidden with its text
            // cleared.
            if (newState != 0) {
                TextView captionView = getCaptionView(newState);
                if (captionView != null) {
                    captionView.setVisibility(AppCompatTextView.VISIBLE);
                    captionView.setAlpha(1.0f);
                }
            }
            if (currentState != 0) {
                TextView captionView = getCaptionView(currentState);
                if (captionView != null) {
                    captionView.setVisibility(AppCompatTextView.INVISIBLE);
                    // Only error text is cleared on hide; helper text stays.
                    if (currentState == 2) captionView.setText(null);
                }
            }
            this.currentState = (byte) newState;
        }
        // Reached on both branches; on the animated one these calls run right after start(),
        // before the fades have finished.
        TextInputLayout textInputLayout = this.textInputLayout;
        textInputLayout.A();
        textInputLayout.D(animate, false);
        textInputLayout.G();
    }

    /**
     * Returns false whenever the text input layout is not yet laid out or is disabled. Otherwise a
     * state change always animates. With no state change, it animates only if the view's text
     * differs from newText, and a null view counts as different.
     */
    public final boolean shouldAnimateCaption(TextView captionView, CharSequence newText) {
        TextInputLayout textInputLayout = this.textInputLayout;
        if (!textInputLayout.isLaidOut() || !textInputLayout.isEnabled()) {
            return false;
        }
        if (currentState != pendingState) {
            return true;
        }
        if (captionView != null && TextUtils.equals(captionView.getText(), newText)) {
            return false;
        }
        return true;
    }

    /**
     * Aligns the caption row with the layout's h0 view. Left-to-right, start and end padding copy
     * that view's own padding and the top uses the default helper padding. Right-to-left, start,
     * top and end come from the font_1_3 dimension resources instead. Bottom padding is always 0,
     * and nothing happens until both the row and h0 exist.
     */
    public final void updateCaptionPadding() {
        if (captionLayout == null) {
            return;
        }
        TextInputLayout textInputLayout = this.textInputLayout;
        View editText = textInputLayout.h0;
        if (editText == null) {
            return;
        }

        Context context = this.context;
        boolean isRtl = RtlUtils.isRtl(context);
        LinearLayout layout = captionLayout;

        int startPadding = editText.getPaddingStart();
        if (isRtl) {
            startPadding = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal);
        }

        int defaultTopPadding = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top);
        int topPadding = isRtl ? context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_top) : defaultTopPadding;

        int endPadding = editText.getPaddingEnd();
        int finalEndPadding = isRtl ? context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal) : endPadding;

        layout.setPaddingRelative(startPadding, topPadding, finalEndPadding, 0);
    }

    /**
     * The slide distance comes from a dimension resource. Durations and interpolators are read
     * through MotionHelpers and InterpolatorHelpers, each given a theme attribute plus a second
     * value (217, 167, DEFAULT_EASING or LINEAR).
     */
    public CaptionController(TextInputLayout textInputLayout) {
        super();
        this.textInputLayout = textInputLayout;
        Context context = textInputLayout.getContext();
        this.context = context;

        int translateY = context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
        this.captionTranslationY = (float) translateY;

        this.shortDuration = MotionHelpers.getDuration(context, R.attr.motionDurationShort4, 217);
        this.mediumDuration = MotionHelpers.getDuration(context, R.attr.motionDurationMedium4, 167);
        this.fadeOutDuration = MotionHelpers.getDuration(context, R.attr.motionDurationShort4, 167);

        this.emphasizedInterpolator = InterpolatorHelpers.loadInterpolator(context, R.attr.motionEasingEmphasizedDecelerateInterpolator, InterpolatorConstants.DEFAULT_EASING);

        LinearInterpolator linearInterpolator = InterpolatorConstants.LINEAR;
        this.emphasizedDecelerateInterpolator = InterpolatorHelpers.loadInterpolator(context, R.attr.motionEasingEmphasizedDecelerateInterpolator, linearInterpolator);
        this.linearInterpolator = InterpolatorHelpers.loadInterpolator(context, R.attr.motionEasingLinearInterpolator, linearInterpolator);
    }
}
