/*
 * Compose lambda with three arguments: the PaddingValues to inset by, a Composer and change flags.
 * It emits one box, then draws a branch chosen by the kind of PreparedUserScript it holds. Only
 * the bundle branch wires callbacks: it pairs onInstall with the prepared result and passes
 * onClose and the script name through to UserScriptsScreensKt.showScreen.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;

import com.zenveria.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Content of the user-script install sheet (the Scaffold of ScreensKt.ConfirmInstallContent). It lays out a box filling the scaffold's padded area, then shows
 * loading, an error message, or the install screen depending on result.
 */
public final class UserScriptItem implements Function3
{
    /**
     * Picks the branch: equal to ScriptState.LOADING, an ErrorState, or a ScriptBundleHolder; any
     * other value reaches Failures.noWhenBranch.
     */
    public final PreparedUserScript result;
    public final String scriptName;
    /**
     * When true, the action label uses the update string; otherwise it uses the install string.
     */
    public final boolean isUpdate;
    public final Function1 onInstall;
    public final Function0 onClose;

    public UserScriptItem(final PreparedUserScript result, final String scriptName, final boolean isUpdate, final Function1 onInstall, final Function0 onClose) {
        this.result = result;
        this.scriptName = scriptName;
        this.isUpdate = isUpdate;
        this.onInstall = onInstall;
        this.onClose = onClose;
    }

    @Override
    public Object invoke(final Object o, final Object o2, final Object o3) {
        final PaddingValues boxScope = (PaddingValues)o;
        final Composer composer = (Composer)o2;
        int n = (Integer)o3;
        boxScope.getClass();
        // When bits 6 of n are clear, the padding is compared here; 4 marks it changed and 2
        // unchanged.
        if ((n & 0x6) == 0x0) {
            n |= composer.changed(boxScope) ? 4 : 2;
        }
        // The body is skipped when the padding is unchanged and the composer allows skipping.
        if (composer.shouldExecute((n & 0x13) != 18, n & 0x1)) {
            final Modifier.Companion modifier = Modifier.Companion;
            final Modifier padded = PaddingKt.padding(modifier, boxScope);
            final Modifier fillMaxSize = SizeKt.fillMaxSize(modifier, 1.0f);
            // Padding comes before fillMaxSize in the chain, so the box fills what is left inside
            // the insets.
            final Modifier boxModifier = padded.then(fillMaxSize);
            final MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            final int hashCode = Long.hashCode(composer.getCompositeKeyHashCode());
            final CompositionLocalMap currentLocalMap = composer.getCurrentCompositionLocalMap();
            final Modifier materialize = ComposedModifierKt.materializeModifier(composer, boxModifier);
            ComposeUiNode.Companion.getClass();
            // The box node is created on first composition and reused after that. Its policy,
            // locals, key hash and modifier are set before the chosen branch emits children.
            composer.startReusableNode();
            final boolean inserting = composer.getInserting();
            final Function0 factory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(factory);
            }
            else {
                composer.useNode();
            }
            final Function2 setMeasurePolicy = ComposeKeys.SET_MEASURE_POLICY;
            RtlUtils.setValue(setMeasurePolicy, composer, measurePolicy);
            final Function2 setLocalMap = ComposeKeys.SET_COMPOSITION_CONTEXT;
            RtlUtils.setValue(setLocalMap, composer, currentLocalMap);
            final Integer keyHash = hashCode;
            final Function2 setKeyHash = ComposeKeys.SET_HASH;
            RtlUtils.setValue(setKeyHash, composer, keyHash);
            RtlUtils.endNode(composer);
            final Function2 setModifier = ComposeKeys.SET_MODIFIER;
            RtlUtils.setValue(setModifier, composer, materialize);
            final BoxScopeInstance instance = BoxScopeInstance.INSTANCE;
            final ScriptState loading = ScriptState.LOADING;
            final PreparedUserScript result = this.result;
            // LOADING is matched by equals before the type checks below.
            if (result.equals(loading)) {
                // Each branch has its own replace group, so Compose swaps the content cleanly when
                // the result changes kind.
                composer.startReplaceGroup(-346431759);
                final Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();
                final MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getCenter(), centerHorizontally, composer, 54);
                final int hashCode2 = Long.hashCode(composer.getCompositeKeyHashCode());
                final CompositionLocalMap currentLocalMap2 = composer.getCurrentCompositionLocalMap();
                // The loading column takes the plain fillMaxSize, not the padded modifier, because
                // it sits inside the already padded box.
                final Modifier materialize2 = ComposedModifierKt.materializeModifier(composer, fillMaxSize);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                }
                else {
                    composer.useNode();
                }
                RtlUtils.setValue(setMeasurePolicy, composer, columnPolicy);
                RtlUtils.setValue(setLocalMap, composer, currentLocalMap2);
                MiscUtils.applyAndRelease(hashCode2, composer, setKeyHash, composer);
                RtlUtils.setValue(setModifier, composer, materialize2);
                // The spinner comes first in the centred column, with the loading label below it.
                CircularProgress.circularProgress(null, 0L, 0.0f, 0L, 0, composer, 0, 31);
                final Modifier textModifier = Paddings.padding(modifier, 0.0f, 16.0f, 0.0f, 0.0f, 13);
                in6.b(StringResources_androidKt.stringResource(R.string.userscripts_loading, composer, 0), textModifier, ColorUtils.onSurfaceVariant((ColorScheme)composer.consume(ColorSchemeKt.getLocalColorScheme())), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 262136);
                composer.endNode();
                composer.endReplaceGroup();
            }
            else if (result instanceof ErrorState) {
                composer.startReplaceGroup(-345830700);
                // The error text is centred in the box with 32 of padding on every side, and its
                // message comes from the ErrorState's messageId.
                final Modifier sized = Paddings.paddingAll(instance.align(modifier, Alignment.Companion.getCenter()), 32.0f);
                in6.b(StringResources_androidKt.stringResource(((ErrorState)result).messageId, composer, 0), sized, ColorSchemeNames.error((ColorScheme)composer.consume(ColorSchemeKt.getLocalColorScheme())), null, 0L, null, null, null, 0L, null, ComposeKt.textAlign(3), 0L, 0, false, 0, 0, null, null, composer, 0, 0, 261112);
                composer.endReplaceGroup();
            }
            else if (result instanceof ScriptBundleHolder) {
                composer.startReplaceGroup(-980974795);
                final ScriptBundle bundle = ((ScriptBundleHolder)result).bundle;
                final String label = StringResources_androidKt.stringResource(this.isUpdate ? R.string.userscripts_update : R.string.userscripts_install, composer, 0);
                final Function1 onInstall = this.onInstall;
                // The callback is rebuilt when onInstall or the result instance changes, so it
                // always refers to the current result.
                final boolean installChanged = composer.changed(onInstall) | composer.changedInstance(result);
                Object installAction = composer.rememberedValue();
                if (installChanged || installAction == Composer.Companion.getEmpty()) {
                    installAction = new InstallAction(onInstall, result, (byte)0);
                    composer.updateRememberedValue(installAction);
                }
                final Function0 installCallback = (Function0)installAction;
                // The bundle, name, label, install callback and onClose are handed to the shared
                // install screen.
                UserScriptsScreensKt.showScreen(bundle, this.scriptName, label, installCallback, this.onClose, composer, 0);
                composer.endReplaceGroup();
            }
            else {
                // An empty group keeps group structure balanced before Failures.noWhenBranch is
                // called and null is returned.
                composer.startReplaceGroup(-981008044);
                composer.endReplaceGroup();
                Failures.noWhenBranch();
                return null;
            }
            // Closes the box node opened above, after any of the three handled branches.
            composer.endNode();
        }
        else {
            composer.skipToGroupEnd();
        }
        // Unit is the value returned for a Function3 used as a composable lambda.
        return Unit.INSTANCE;
    }
}
