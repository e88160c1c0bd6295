package unnamed;

import com.zenveria.app.R;

/**
 * Content of the user-script install sheet. It lays out a padded box filling the scope, then shows
 * loading, an error message, or the install screen depending on result.
 */
public final class UserScriptItem implements CaptureCallback
{
    public final PreparedUserScript result;
    public final String scriptName;
    public final boolean isUpdate;
    public final Mapper onInstall;
    public final Action0 onClose;

    public UserScriptItem(final PreparedUserScript result, final String scriptName, final boolean isUpdate, final Mapper onInstall, final Action0 onClose) {
        this.result = result;
        this.scriptName = scriptName;
        this.isUpdate = isUpdate;
        this.onInstall = onInstall;
        this.onClose = onClose;
    }

    @Override
    public Object invoke(final Object o, final Object o2, final Object o3) {
        final BoxScope boxScope = (BoxScope)o;
        final Composer composer = (Composer)o2;
        int n = (Integer)o3;
        boxScope.getClass();
        // When the caller left the scope bits unset, they are computed here by comparing the
        // scope.
        if ((n & 0x6) == 0x0) {
            n |= composer.changed(boxScope) ? 4 : 2;
        }
        if (composer.shouldExecute(n & 0x1, (n & 0x13) != 18)) {
            final ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            final Modifier padded = Modifiers.paddedWith(modifier, boxScope);
            final FillModifier fillMaxSize = SizeKt.FILL_MAX_SIZE;
            final Modifier boxModifier = padded.then(fillMaxSize);
            final MeasurePolicy measurePolicy = BoxLayouts.measurePolicy(NodeOps.ALIGNMENT, false);
            final int hashCode = Long.hashCode(composer.compositionKey);
            final CompositionLocalMap currentLocalMap = composer.currentLocalMap();
            final Modifier materialize = Objects2.materialize(composer, boxModifier);
            ComposerStatics.INSTANCE.getClass();
            composer.startDefaults();
            final boolean inserting = composer.inserting;
            final NodeFactory factory = LayoutNodes.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(factory);
            }
            else {
                composer.useNode();
            }
            final Setter setMeasurePolicy = NodeOps.SET_MEASURE_POLICY;
            RtlUtils.setValue(setMeasurePolicy, composer, measurePolicy);
            final Setter setLocalMap = NodeOps.SET_LOCAL_MAP;
            RtlUtils.setValue(setLocalMap, composer, currentLocalMap);
            final Integer keyHash = hashCode;
            final Setter setKeyHash = NodeOps.SET_COMPOSITE_KEY_HASH;
            RtlUtils.setValue(setKeyHash, composer, keyHash);
            RtlUtils.endNode(composer);
            final Setter setModifier = NodeOps.SET_MODIFIER;
            RtlUtils.setValue(setModifier, composer, materialize);
            final NodeOps instance = NodeOps.INSTANCE;
            final ScriptState loading = ScriptState.LOADING;
            final PreparedUserScript result = this.result;
            // LOADING is checked first, by equals, before the type checks.
            if (result.equals(loading)) {
                // Each branch uses its own replace group key, so switching state replaces the
                // content instead of reusing slots from another branch.
                composer.startReplaceGroup(-346431759);
                final HorizontalAlignment centerHorizontally = NodeOps.CENTER_HORIZONTALLY;
                final ColumnMeasurePolicy columnPolicy = ColumnLayouts.columnMeasurePolicy(Closeables.ARRANGEMENT_CENTER, centerHorizontally, composer, 54);
                final int hashCode2 = Long.hashCode(composer.compositionKey);
                final CompositionLocalMap currentLocalMap2 = composer.currentLocalMap();
                final Modifier materialize2 = Objects2.materialize(composer, fillMaxSize);
                composer.startDefaults();
                if (composer.inserting) {
                    composer.createNode(factory);
                }
                else {
                    composer.useNode();
                }
                RtlUtils.setValue(setMeasurePolicy, composer, columnPolicy);
                RtlUtils.setValue(setLocalMap, composer, currentLocalMap2);
                MiscUtils.applyAndRelease(hashCode2, composer, setKeyHash, composer);
                RtlUtils.setValue(setModifier, composer, materialize2);
                Progress.show(null, 0L, 0.0f, 0L, 0, 0.0f, composer, 0, 63);
                final Modifier textModifier = Modifiers.paddedBy(modifier, 0.0f, 16.0f, 0.0f, 0.0f, 13);
                TextLayouts.show(ChangedFlags.stringResource(R.string.userscripts_loading, composer), textModifier, ((ThemeConfig)composer.consume(ThemeLocals.THEME_CONFIG)).muted, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 262136);
                // The first call closes the column node and the second closes the replace group.
                composer.endGroup(true);
                composer.endGroup(false);
            }
            else if (result instanceof ErrorState) {
                composer.startReplaceGroup(-345830700);
                final Modifier sized = Modifiers.sized(instance.align(modifier, NodeOps.ROW_ALIGNMENT), 32.0f);
                TextLayouts.show(ChangedFlags.stringResource(((ErrorState)result).messageId, composer), sized, ((ThemeConfig)composer.consume(ThemeLocals.THEME_CONFIG)).errorColor, 0L, null, 0L, new TextOverflowHandler(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 261112);
                composer.endGroup(false);
            }
            else if (result instanceof ScriptBundleHolder) {
                composer.startReplaceGroup(-980974795);
                final ScriptBundle bundle = ((ScriptBundleHolder)result).bundle;
                // The button label depends on whether an existing script is being updated or a new
                // one installed.
                final String label = ChangedFlags.stringResource(this.isUpdate ? R.string.userscripts_update : R.string.userscripts_install, composer);
                final Mapper onInstall = this.onInstall;
                // The install action captures onInstall and result, so it is rebuilt when either
                // changes.
                final boolean installChanged = composer.changed(onInstall) | composer.changedInstance(result);
                Object installAction = composer.nextSlot();
                if (installChanged || installAction == ComposerEmpty.EMPTY) {
                    installAction = new InstallAction(onInstall, result, (byte)0);
                    composer.updateRememberedValue(installAction);
                }
                final Action0 installCallback = (Action0)installAction;
                final int stability = ScriptBundle.STABILITY;
                UserScriptsScreensKt.showScreen(bundle, this.scriptName, label, installCallback, this.onClose, composer, 0);
                composer.endGroup(false);
            }
            else {
                composer.startReplaceGroup(-981008044);
                composer.endGroup(false);
                PlaceholderKt.todo();
                return null;
            }
            // Closes the outer box node opened above for every handled state.
            composer.endGroup(true);
        }
        else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
