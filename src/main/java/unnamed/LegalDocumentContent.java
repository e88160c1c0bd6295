/*
 * Renders a legal document screen as Compose content, with this one class serving as two
 * composable bodies selected by clz. Mode 0 applies MaterialTheme with a dark or light color
 * scheme that follows the system setting, and nests a mode 1 instance carrying the same id,
 * activity and state. Mode 1 lays out a scaffold whose top bar receives the id and activity and
 * whose body receives the state.
 */
package unnamed;

import androidx.compose.foundation.DarkThemeKt;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.zenveria.app.legal.LegalDocumentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class LegalDocumentContent implements Function2 {
   public final int id;
   public final LegalDocumentActivity activity;
   public final LegalDocumentState state;
   /**
    * Picks the body: 0 for the themed wrapper, any other value for the scaffold.
    */
   public final byte clz;

    public LegalDocumentContent(int id, LegalDocumentActivity activity, LegalDocumentState state, byte clz) {
        this.clz = clz;
        this.id = id;
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        byte clzId = this.clz;
        Unit unit = Unit.INSTANCE;
        LegalDocumentState state = this.state;
        LegalDocumentActivity activity = this.activity;
        int fileId = this.id;
      switch (clzId) {
         case 0: {
            Composer composer = (Composer) composerArg;
            int changed = (Integer) changedArg;
            // The body runs unless the low two changed bits equal 2 and the composer agrees to
            // skip. The skip goes through skipToGroupEnd so the composer's groups stay aligned.
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
               // rememberComposableLambda keeps one ComposableLambda across recompositions and
               // updates it with the newly built mode 1 instance.
               MaterialThemeKt.MaterialTheme(DarkThemeKt.isSystemInDarkTheme(composer, 0)
                     ? AppColors.colorScheme(ThemeMode.DARK, true)
                     : AppColors.colorScheme(ThemeMode.LIGHT, false),
                     null, null,
                     (Function2) ComposableLambdaKt.rememberComposableLambda(-1114192539, true, new LegalDocumentContent(fileId, activity, state, (byte) 1), composer, 54),
                     composer, 3072, 6);
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
         default: {
            Composer composer = (Composer) composerArg;
            int changed = (Integer) changedArg;
            if (composer.shouldExecute((changed & 3) != 2, 1 & changed)) {
               // The top bar depends only on id and activity, and the body only on state.
               ComposableLambda topBar = ComposableLambdaKt.rememberComposableLambda(-809997279, true, new LegalTopBarContent(fileId, activity), composer, 54);
               ComposableLambda body = ComposableLambdaKt.rememberComposableLambda(-435864842, true, new LegalBodyContent(state, (byte) 0), composer, 54);
               ScaffoldLayout.scaffold(null, (Function2) topBar, null, null, null, 0, 0L, 0L, null, (Function3) body, composer, 805306416, 509);
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
      }
   }
}
