/*
 * Mutable subtitle text style in which any property may be unset. The unset marker is -1 for int
 * properties, null for objects, false in hasFontColor and hasBackgroundColor, and Float.MAX_VALUE
 * for lineHeight. mergeFrom fills only the properties that are unset here from another style, so
 * values already set on this style are never replaced.
 */
package unnamed;

import android.text.Layout;

public final class SubtitleStyle {
    public String fontFamily;
    public int fontColor;
    public boolean hasFontColor;
    public int backgroundColor;
    public boolean hasBackgroundColor;
    public float fontSize;
    public String rubyText;
    public Layout.Alignment alignment;
    public Layout.Alignment multiRowAlignment;
    public TextShadow textShadow;
    public String windowColor;
    public String windowStyle;
    public String windowId;
    public int bold = -1;
    public int italic = -1;
    public int underline = -1;
    public int linethrough = -1;
    public int fontSizeType = -1;
    public int marginStart = -1;
    public int textAlignmentAnchor = -1;
    public int displayAlign = -1;
    public float lineHeight = Float.MAX_VALUE;

    /**
     * A null argument is ignored. fontFamily, alignment, multiRowAlignment and marginStart copy
     * only a value that is set; for the other properties, copying an unset value simply leaves
     * this one unset. Font color and background color are taken only when their has-flag is false
     * here and true on the other style.
     */
    public final void mergeFrom(SubtitleStyle other) {
        if (other != null) {
            if (!this.hasFontColor && other.hasFontColor) {
                this.fontColor = other.fontColor;
                this.hasFontColor = true;
            }

            if (this.underline == -1) {
                this.underline = other.underline;
            }

            if (this.linethrough == -1) {
                this.linethrough = other.linethrough;
            }

            if (this.fontFamily == null) {
                String fontFamily = other.fontFamily;
                if (fontFamily != null) {

                    this.fontFamily = fontFamily;
                }
            }

            if (this.bold == -1) {
                this.bold = other.bold;
            }

            if (this.italic == -1) {
                this.italic = other.italic;
            }

            if (this.textAlignmentAnchor == -1) {
                this.textAlignmentAnchor = other.textAlignmentAnchor;
            }

            if (this.alignment == null) {
                Layout.Alignment alignment = other.alignment;
                if (alignment != null) {
                    this.alignment = alignment;
                }
            }

            if (this.multiRowAlignment == null) {
                Layout.Alignment multiRowAlignment = other.multiRowAlignment;
                if (multiRowAlignment != null) {
                    this.multiRowAlignment = multiRowAlignment;
                }
            }

            if (this.displayAlign == -1) {

                this.displayAlign = other.displayAlign;
            }

            // fontSize has no unset marker of its own and is taken together with fontSizeType, so
            // a size is never paired with a type from another style.
            if (this.fontSizeType == -1) {
                this.fontSizeType = other.fontSizeType;
                this.fontSize = other.fontSize;
            }

            if (this.textShadow == null) {
                this.textShadow = other.textShadow;
            }

            // Float.MAX_VALUE is the unset marker for lineHeight.
            if (this.lineHeight == Float.MAX_VALUE) {
                this.lineHeight = other.lineHeight;
            }

            if (this.windowColor == null) {
                this.windowColor = other.windowColor;
            }

            if (this.windowStyle == null) {
                this.windowStyle = other.windowStyle;
            }

            if (this.windowId == null) {

                this.windowId = other.windowId;
            }

            boolean hasBackground = this.hasBackgroundColor;
            if (!hasBackground && other.hasBackgroundColor) {

                this.backgroundColor = other.backgroundColor;
                this.hasBackgroundColor = true;
            }

            if (this.marginStart == -1) {
                int marginStart = other.marginStart;
                if (marginStart != -1) {

                    this.marginStart = marginStart;
                }
            }

        }
    }
}
