/*
 * Builds and maintains the drawables behind a MaterialCardView: a shaped background, a foreground
 * shape and, for a clickable card, a layered ripple, foreground and checked icon. The constructor
 * reads styled attributes and motion settings, then setShapeAppearance pushes one shape model into
 * every shape drawable it holds. updateClickable picks the foreground and wraps it in insets from
 * createForegroundInset, which adds getMaxInset so content stays clear of rounded or cut corners.
 * setChecked shows or hides the checked icon, either at once or by an animator that starts from
 * checkedProgress.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.zenveria.app.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.focus.FocusRingDrawable;

public final class CardStyleHelper {
    /**
     * About 0.7071; getEdgeInset uses it so a rounded corner of size r adds (1 - cos45)·r, roughly
     * 0.293·r.
     */
    public static final double COS_45 = Math.cos(Math.toRadians(45.0));
    /**
     * Created only on API 28 and below; on newer versions the field is null.
     */
    public static final ColorDrawable TRANSPARENT_DRAWABLE = Build.VERSION.SDK_INT <= 28 ? new ColorDrawable() : null;
    public int contentPaddingLeft;
    public int contentPaddingRight;
    public int contentPaddingTop;
    public int contentPaddingBottom;
    public Drawable foreground;
    public Drawable checkedIcon;
    public ColorStateList rippleColor;
    public ColorStateList checkedIconTint;
    public ShapeAppearanceProvider shapeAppearance;
    public ColorStateList strokeColor;
    public RippleDrawable rippleLayer;
    public LayerDrawable layerDrawable;
    public ShapeBackgroundDrawable focusRingShape;
    public boolean isChecked;
    public ValueAnimator checkAnimator;
    public final Rect bounds = new Rect();
    public float cornerRadius;
    public boolean fadeActive;
    /**
     * 0 while the checked icon is hidden and 1 when it is shown; setChecked starts its animator
     * from this value and scales the duration by it.
     */
    public float checkedProgress;
    public final MaterialCardView card;
    public final ShapeBackgroundDrawable cardShape;
    public final ShapeBackgroundDrawable foregroundShapeDrawable;
    public final TimeInterpolator easing;
    public final int showDuration;
    public final int hideDuration;

    public CardStyleHelper(MaterialCardView card, AttributeSet attrs, int defStyleAttr) {
        // -1 means no corner size came from the attributes; it is replaced only when index 3 of
        // the styled array has a value.
        this.cornerRadius = -1.0F;
        this.fadeActive = false;
        this.checkedProgress = 0.0F;
        this.card = card;
        // Indexes such as 3 are positions in AttrIds.resourceIds; the array is recycled at the end
        // of the constructor.
        TypedArray array = card.getContext().obtainStyledAttributes(attrs, AttrIds.resourceIds, defStyleAttr, R.style.CardView);
        this.cardShape = new ShapeBackgroundDrawable(card.getContext(), attrs, defStyleAttr, R.style.Widget_MaterialComponents_CardView);
        this.cardShape.initElevationOverlay(card.getContext());
        this.cardShape.updateCompatShadow();
        ShapeAppearanceModelBuilder builder = this.cardShape.getShapeAppearance().toBuilder();
        if (array.hasValue(3)) {
            this.cornerRadius = array.getDimension(3, 0.0F);
            builder.setAllCornerSizes(this.cornerRadius);
        }

        // Must exist before setShapeAppearance runs, since that method also sets the shape of this
        // final field and would otherwise hit null.
        this.foregroundShapeDrawable = new ShapeBackgroundDrawable();
        this.setShapeAppearance(builder.build());
        this.easing = FlowUtils.resolveInterpolator(card.getContext(), R.attr.motionEasingLinearInterpolator, InterpolatorConstants.LINEAR);
        this.showDuration = ThemeAttributes.resolveInteger(card.getContext(), R.attr.motionDurationShort2, 300);
        this.hideDuration = ThemeAttributes.resolveInteger(card.getContext(), R.attr.motionDurationShort1, 300);
        array.recycle();
    }

    /**
     * A rounded corner gives (1 - cos45)·size, so size 16 gives about 4.69; a cut corner gives
     * half its size, so 16 gives 8; any other corner style gives 0.
     */
    public static float getEdgeInset(AnimatorUtils corner, float size) {
        if (corner instanceof RoundedCornerStyle) {
            return (float) ((1.0 - COS_45) * size);
        } else {
            return corner instanceof CutCornerStyle ? size / 2.0F : 0.0F;
        }
    }

    /**
     * Takes the largest edge inset over all four corners of every non-null corner treatment set,
     * and returns 0 when there are none. The top-left size comes from getTopLeftCornerSize.
     * Top-right, bottom-right and bottom-left use cornerRadii entries 0, 1 and 2 when that array
     * exists, and otherwise resolve the size from the shape model against the current bounds.
     */
    public final float getMaxInset() {
        CornerTreatmentSet[] cornerSets = this.shapeAppearance.getCornerTreatmentSets();
        float maxInset = 0.0F;
        for (CornerTreatmentSet cornerSet : cornerSets) {
            if (cornerSet != null) {
                ShapeBackgroundDrawable cardShape = this.cardShape;
                float topLeft = getEdgeInset(cornerSet.topLeft, cardShape.getTopLeftCornerSize());
                float[] radii = cardShape.cornerRadii;
                float max = Math.max(topLeft, getEdgeInset(cornerSet.topRight, radii != null ? radii[0] : cardShape.drawableState.shapeAppearance.resolveCorners().topRightCornerSize.getCornerSize(cardShape.getBoundsRect())));
                float[] radii1 = cardShape.cornerRadii;
                float bottomRight = getEdgeInset(cornerSet.bottomRight, radii1 != null ? radii1[1] : cardShape.drawableState.shapeAppearance.resolveCorners().bottomRightCornerSize.getCornerSize(cardShape.getBoundsRect()));
                float[] radii2 = cardShape.cornerRadii;
                maxInset = Math.max(maxInset, Math.max(max, Math.max(bottomRight, getEdgeInset(cornerSet.bottomLeft, radii2 != null ? radii2[2] : cardShape.drawableState.shapeAppearance.resolveCorners().bottomLeftCornerSize.getCornerSize(cardShape.getBoundsRect())))));
            }
        }

        return maxInset;
    }

    /**
     * Builds the ripple and the three-layer drawable once and caches both, so later calls return
     * the same LayerDrawable. The ripple is masked by a new shape drawable made from the current
     * appearance, and setShapeAppearance keeps that drawable up to date after this. Layer 2, the
     * checked icon, gets an id so it can be found by id later.
     */
    public final LayerDrawable getCheckedLayer() {
        if (this.rippleLayer == null) {
            this.focusRingShape = new ShapeBackgroundDrawable(this.shapeAppearance);
            this.rippleLayer = new RippleDrawable(this.rippleColor, null, this.focusRingShape);
        }

        LayerDrawable layer = this.layerDrawable;
        if (layer == null) {
            Drawable[] drawables = new Drawable[]{this.rippleLayer, this.foregroundShapeDrawable, this.checkedIcon};
            layer = new LayerDrawable(drawables);
            FocusRingDrawable.f(this.card.getContext(), layer, this.focusRingShape);
            layer.setId(2, R.id.mtrl_card_checked_layer_id);
            this.layerDrawable = layer;
        }

        return layer;
    }

    /**
     * When d0 is set, the vertical inset is ceil(1.5·padding + extra) and the horizontal inset is
     * ceil(padding + extra), where extra is getMaxInset only if shouldPadForeground holds. For
     * padding 4 and extra 4.69 that gives 11 vertically and 9 horizontally. Otherwise the drawable
     * is wrapped with zero insets.
     */
    public final ForegroundInsetDrawable createForegroundInset(Drawable drawable) {
        CardView cardView = this.card;
        int horizontalInset;
        int verticalInset;
        if (cardView.d0) {
            verticalInset = (int) Math.ceil(((RoundRectBackground) cardView.h0.Y).padding * 1.5F + (this.shouldPadForeground() ? this.getMaxInset() : 0.0F));
            horizontalInset = (int) Math.ceil(((RoundRectBackground) cardView.h0.Y).padding + (this.shouldPadForeground() ? this.getMaxInset() : 0.0F));
        } else {
            horizontalInset = 0;
            verticalInset = 0;
        }
        return new ForegroundInsetDrawable(drawable, horizontalInset, verticalInset, horizontalInset, verticalInset);
    }

    /**
     * Does nothing without a checked icon. Without animation the icon's alpha jumps to 255 or 0
     * and checkedProgress to 1 or 0. With animation the duration is scaled by the distance left to
     * go: hiding from progress 0.4 with a 300 ms hide duration takes 0.4·300 = 120 ms, while
     * showing from 0.4 takes 0.6 of the show duration.
     */
    public final void setChecked(boolean checked, boolean animate) {
        Drawable checkedIcon = this.checkedIcon;
        if (checkedIcon != null) {
            float target = 0.0F;
            if (animate) {
                if (checked) {
                    target = 1.0F;
                }

                float remaining = this.checkedProgress;
                if (checked) {
                    remaining = 1.0F - remaining;
                }

                ValueAnimator animator = this.checkAnimator;
                if (animator != null) {
                    // The running animation is stopped before a new one starts from the current
                    // progress, so the two never run at once.
                    animator.cancel();
                    this.checkAnimator = null;
                }

                this.checkAnimator = ValueAnimator.ofFloat(this.checkedProgress, target);
                this.checkAnimator.addUpdateListener(new AnimatorUpdateCallback(this, (byte) 5));
                this.checkAnimator.setInterpolator(this.easing);
                this.checkAnimator.setDuration((long) ((checked ? this.showDuration : this.hideDuration) * remaining));
                this.checkAnimator.start();
                return;
            }

            checkedIcon.setAlpha(checked ? 255 : 0);
            this.checkedProgress = checked ? 1.0F : target;
        }
    }

    /**
     * Keeps every shape drawable on the same model. The focus ring exists only after
     * getCheckedLayer has run, so it is updated only from then on. The compat shadow is switched
     * on exactly when the shape is not a round rect.
     */
    public final void setShapeAppearance(ShapeAppearanceProvider shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        ShapeBackgroundDrawable cardShape = this.cardShape;
        cardShape.setShapeAppearance(shapeAppearance);
        this.foregroundShapeDrawable.setShapeAppearance(shapeAppearance);
        ShapeBackgroundDrawable focusRing = this.focusRingShape;
        if (focusRing != null) {
            focusRing.setShapeAppearance(shapeAppearance);
        }

        cardShape.useCompatShadow = !cardShape.isRoundRect();
    }

    /**
     * True only when e0 and d0 are both set on the card and the background shape is a round rect.
     */
    public final boolean shouldPadForeground() {
        CardView cardView = this.card;
        return cardView.e0 && this.cardShape.isRoundRect() && cardView.d0;
    }

    /**
     * True at once if the card itself is clickable. Otherwise it climbs through every view that
     * duplicates its parent's state and reports whether the topmost view it reaches is clickable.
     */
    public final boolean isClickableInHierarchy() {
        View view = this.card;
        if (view.isClickable()) {
            return true;
        }
        // Walk up while the view mirrors its parent's state.
        for (; view.isDuplicateParentStateEnabled() && view.getParent() instanceof View; view = (View) view.getParent()) {
        }

        return view.isClickable();
    }

    /**
     * Uses the ripple layer for a clickable card and the plain foreground shape otherwise, and
     * touches the view only when that choice changes.
     */
    public final void updateClickable() {
        Drawable previous = this.foreground;
        Drawable drawable;
        if (this.isClickableInHierarchy()) {
            drawable = this.getCheckedLayer();
        } else {
            drawable = this.foregroundShapeDrawable;
        }
        this.foreground = drawable;
        if (previous != drawable) {
            View view = this.card;
            // An existing inset wrapper only has its inner drawable swapped and keeps its old
            // insets; new insets are computed only when the foreground is not yet an
            // InsetDrawable.
            if (view.getForeground() instanceof InsetDrawable) {
                ((InsetDrawable) view.getForeground()).setDrawable(drawable);
                return;
            }
            view.setForeground(this.createForegroundInset(drawable));
        }
    }
}
