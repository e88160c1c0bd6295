/*
 * Builds the settings window's Compose content in two passes of this same class. The kind 0 pass
 * reads the activity's theme state and the system dark mode, builds the Material color scheme from
 * them, and hands a kind 1 copy of itself to MaterialTheme as its content. That kind 1 pass draws
 * the chosen category's screen through SettingsScreenContent. The activity and category pass
 * unchanged from the outer pass to the inner one.
 */
package unnamed;

import androidx.compose.foundation.DarkThemeKt;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import com.zenveria.app.settings.activity.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The settings window's content (SettingsActivity.setContent): kind 0 is the material theme of the
 * activity's theme setting (its themeState; the system's night mode until it is read), kind 1 the
 * screen of the category the activity opened (SettingsScreenContent).
 */
public final class SettingsContent implements Function2 {
    public final SettingsActivity activity;
    public final SettingsCategory category;
    /**
     * 0 selects the theme wrapper; any other value draws the screen.
     */
    public final byte kind;

    public SettingsContent(SettingsActivity activity, SettingsCategory category, byte kind) {
        this.activity = activity;
        this.category = category;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        int flags = ((Number) second).intValue();
        // The low two bits of the changed flags equal 2 when no input changed, so the composer may
        // skip this body and jump to the group's end.
        if (!composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (this.kind == 0) {
            State theme = SnapshotStateKt.collectAsState((StateFlow) this.activity.themeState, null, composer, 0, 1);
            ThemeMode mode = (ThemeMode) theme.getValue();
            boolean systemDark = DarkThemeKt.isSystemInDarkTheme(composer, 0);
            // Mask 6: the theme's default shapes and typography.
            MaterialThemeKt.MaterialTheme(AppColors.colorScheme(mode != null ? mode : ThemeMode.SYSTEM, systemDark), null, null,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(1608041233, true, new SettingsContent(this.activity, this.category, (byte) 1), composer, 54),
                    composer, 3072, 6);
        } else {
            // Reached for kind 1, inside the theme; Modifier.Companion is the empty modifier.
            new SettingsScreenContent(this.activity, this.category).invoke(Modifier.Companion, this.category, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
