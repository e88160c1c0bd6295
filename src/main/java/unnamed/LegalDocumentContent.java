package unnamed;

import com.zenveria.app.legal.LegalDocumentActivity;

public final class LegalDocumentContent implements SuspendFunction2 {
   public final int id;
   public final LegalDocumentActivity activity;
   public final LegalDocumentState state;
   public final byte clz;

    public LegalDocumentContent(int id, LegalDocumentActivity activity, LegalDocumentState state, byte clz) {
        this.clz = clz;
        this.id = id;
        this.activity = activity;
        this.state = state;
    }

    /**
     * With clz 0, a nested instance with clz 1 is wrapped in the Material theme, using the dark or
     * light scheme chosen by isDarkTheme. Any other clz draws the scaffold with its top bar and
     * body.
     */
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
            // Runs unless the low two changed bits equal 2. Otherwise the group is skipped and its
            // previous output kept.
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               MaterialThemes.apply(SettingsCopier.isDarkTheme(composer)
                     ? ColorSchemes.dark(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -1, 65535)
                     : ColorSchemes.light(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -1, 65535),
                     null, null,
                     ComposableLambdaKt.rememberComposableLambda(-1114192539, new LegalDocumentContent(fileId, activity, state, (byte) 1), composer),
                     composer, 3072);
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
         default: {
            Composer composer = (Composer) composerArg;
            int changed = (Integer) changedArg;
            if (composer.shouldExecute(1 & changed, (changed & 3) != 2)) {
               // The integer keys identify each remembered lambda across recompositions.
               ComposableLambda topBar = ComposableLambdaKt.rememberComposableLambda(-809997279, new LegalTopBarContent(fileId, activity), composer);
               ComposableLambda body = ComposableLambdaKt.rememberComposableLambda(-435864842, new LegalBodyContent(state, (byte) 0), composer);
               Scaffolds.scaffold(null, topBar, null, null, null, 0, 0L, 0L, null, body, composer, 805306416, 509);
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
      }
   }
}
