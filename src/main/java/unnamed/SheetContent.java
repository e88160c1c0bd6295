package unnamed;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Composable content of an animated sheet (AnimatedVisibility's content). Kind 1: reader mode
 * (ReaderScreens.ChapterListSheet), the article's reader over the whole window on the theme's
 * surface; nothing once the article is gone (while the sheet fades out).
 */
public final class SheetContent implements Function3 {
    public final byte kind;
    public final ReaderState article;
    public final AutomationViewModel viewModel;

    public SheetContent(ReaderState article, AutomationViewModel viewModel, byte kind) {
        this.kind = kind;
        this.article = article;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object scope, Object first, Object second) {
        ((AnimatedVisibilityScope) scope).getClass();
        Composer composer = (Composer) first;
        ((Number) second).intValue();
        switch (this.kind) {
            default: {
                ReaderState article = this.article;
                // A group of its own, so the slots stay in line when the article goes.
                composer.startReplaceGroup(-1183623213);
                if (article != null) {
                    Surfaces.surface(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), null, 0L, 0L, 0.0F, 0.0F, null,
                            ComposableLambdas.rememberLambda(-1183623212, new ReaderContentUpdate(article, this.viewModel, 0), composer),
                            composer, 0, 126);
                }
                composer.endReplaceGroup();
                return Unit.INSTANCE;
            }
        }
    }
}
