package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

/** Thin class: Compose's stringResource under the name the menu's items (ActionItemContent) call. */
public final class StateHelpersKt {
    private StateHelpersKt() {
    }

    public static String stringResource(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }
}
