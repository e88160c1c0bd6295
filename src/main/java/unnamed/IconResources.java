package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

/** Thin class: Compose's painterResource under the name the menu's items (ActionItemContent) call, flags before the composer. */
public final class IconResources {
    private IconResources() {
    }

    public static Painter painterResource(int id, int flags, Composer composer) {
        return PainterResources_androidKt.painterResource(id, composer, flags);
    }
}
