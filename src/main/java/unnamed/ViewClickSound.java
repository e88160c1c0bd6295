/*
 * Plays the view's standard click sound when a() runs; effect 0 is SoundEffectConstants.CLICK.
 */
package unnamed;

import android.view.View;

public final class ViewClickSound implements az5 {
    public final View view;

    public ViewClickSound(View view) {
        this.view = view;
    }

    @Override
    public final void a() {
        view.playSoundEffect(0);
    }
}
