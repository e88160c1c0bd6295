/*
 * Draws square letter icons: a rounded rectangle in one of four colours chosen from the title's
 * first character, with that character drawn on top in white bold sans-serif and centred. The
 * bitmap size comes from a dimension resource read once in the constructor. Text size and corner
 * radius scale with the display density on each call.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.zenveria.app.R;

public final class LetterIconFactory {
    public final Application application;
    public final Logger2 themeProvider;
    public final FileSource iconConfig;
    public final AppDispatchers iconScope;
    public final int iconSizePx;

    public LetterIconFactory(Application application, Logger2 themeProvider, FileSource iconConfig, AppDispatchers iconScope) {
        this.application = application;
        this.themeProvider = themeProvider;
        this.iconConfig = iconConfig;
        this.iconScope = iconScope;
        this.iconSizePx = application.getResources().getDimensionPixelSize(R.dimen.material_grid_small_icon);
    }

    /** The dispatchers its icon files are read and written on. */
    public final AppDispatchers getDispatchers() {
        return this.iconScope;
    }

    public final Bitmap createIcon(String title) {
        Context context = this.application;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        char letter;
        // Null or blank titles fall back to '?'. Otherwise the first character is used unchanged,
        // so a title such as " x" is not blank and its drawn letter is the leading space.
        if (title != null) {
            if (StringUtils.isBlank(title)) {
                title = null;
            }
            if (title != null) {
                letter = title.charAt(0);
            } else {
                letter = '?';
            }
        } else {
            letter = '?';
        }
        int size = this.iconSizePx;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float density = metrics.density;
        // With density 2.0, the text is 28 px and the corner radius is 12 px.
        float textSize = 14.0f * density;
        float cornerRadius = density * 6.0f;
        LetterColor letterColor;
        // A char is never negative, so the remainder is 0 to 3 and the default branch cannot run.
        // Example: 'A' lowers to 'a' (97), and 97 % 4 = 1 gives GREEN; '?' (63) gives 3, which is
        // ORANGE.
        switch (Character.toLowerCase(letter) % 4) {
            case 0:
                letterColor = LetterColor.BLUE;
                break;
            case 1:
                letterColor = LetterColor.GREEN;
                break;
            case 2:
                letterColor = LetterColor.RED;
                break;
            case 3:
                letterColor = LetterColor.ORANGE;
                break;
            default:
                v12.h("Impossible result from modulus 4");
                return null;
        }
        int color = context.getColor(letterColor.invariantColorResId);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 1));
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        float sizeF = size;
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, sizeF, sizeF), cornerRadius, cornerRadius, paint);
        // Integer division happens before the float conversion, so a 25 px icon is centred at 12,
        // not 12.5.
        float center = size / 2;
        float descent = paint.descent();
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the glyph box is vertically centred on center.
        int baseline = (int) (center - (paint.ascent() + descent) / 2.0f);
        // -1 is opaque white; changing the colour after the rectangle is drawn lets one Paint
        // serve both draws.
        paint.setColor(-1);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawText(String.valueOf(letter), center, baseline, paint);
        return bitmap;
    }
}
