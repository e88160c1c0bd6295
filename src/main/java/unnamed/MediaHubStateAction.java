package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;

import androidx.compose.runtime.MutableState;

import com.zenveria.app.media.player.MediaHubActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The two buttons under the media hub's address field (ComposeSwitchLambda 9), by kind: 0 plays the
 * address in the built-in player when it is an http or https link (MediaHubActivity.parseWebUri),
 * 1 pastes the clipboard's text, trimmed, into the field.
 */
public final class MediaHubStateAction implements Function0 {
    public final MediaHubActivity activity;
    public final MutableState address;
    public final byte kind;

    public MediaHubStateAction(MediaHubActivity activity, MutableState address, byte kind) {
        this.activity = activity;
        this.address = address;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (this.kind == 0) {
            Uri uri = MediaHubActivity.parseWebUri((String) this.address.getValue());
            // Text that is not a web link opens nothing; the field keeps it for editing.
            if (uri != null) {
                this.activity.openPlayer(uri, null, null, null);
            }
        } else {
            ClipboardManager clipboard = this.activity.getSystemService(ClipboardManager.class);
            ClipData clip = clipboard != null ? clipboard.getPrimaryClip() : null;
            CharSequence text = clip != null && clip.getItemCount() > 0 ? clip.getItemAt(0).getText() : null;
            if (text != null) {
                this.address.setValue(StringUtils.trim(text).toString());
            }
        }
        return Unit.INSTANCE;
    }
}
