/*
 * Draws one icon with its localized description inside a Compose header button, called as the
 * two-argument lambda Compose gives composable content (the Composer, then the change flags). The
 * kind picks which icon pair is drawn. Both fields are final, so a change in speech state needs a
 * new instance.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.zenveria.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable icon content of the reader's header buttons (ReaderScreens). Kind 0: the close
 * button's cross (ComposableSingletons.CLOSE_BUTTON_CONTENT). Kind 1: read aloud, a stop sign while
 * speaking, else a speaker.
 */
public final class SpeechIconLambda implements Function2 {
    public final byte kind;
    public final boolean speaking;

    public SpeechIconLambda(byte kind, boolean speaking) {
        this.kind = kind;
        this.speaking = speaking;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        int changed = (Integer) second;
        // When shouldExecute answers false for these change flags, the content is skipped and its
        // group closed with skipToGroupEnd, so nothing is redrawn.
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        switch (this.kind) {
            case 0: {
                IconNames.icon(PainterResources_androidKt.painterResource(R.drawable.ic_close, composer, 0),
                        StringResources_androidKt.stringResource(R.string.reader_close, composer, 0), composer, 0);
                return Unit.INSTANCE;
            }
            // Any kind other than 0 lands here and draws the speech icon, whose image and
            // description both follow the speaking flag.
            default: {
                boolean speaking = this.speaking;
                IconNames.icon(PainterResources_androidKt.painterResource(speaking ? R.drawable.ic_stop : R.drawable.ic_volume_up, composer, 0),
                        StringResources_androidKt.stringResource(speaking ? R.string.reader_speech_stop : R.string.reader_speech_start, composer, 0),
                        composer, 0);
                return Unit.INSTANCE;
            }
        }
    }
}
