/*
 * Builds the Compose UI for the user-script manager activity as a two-argument composable lambda
 * that takes a Composer and a change mask. The theme branch hands a second instance, carrying the
 * same activity and function, to the theme as its content. That inner instance collects the
 * activity's UI state and picks one of three screens: the script list, an install confirmation, or
 * an error view for an edit state. Each callback passed down is remembered in the composition and
 * rebuilt only when its keys change, mostly just the activity instance.
 */
package unnamed;

import com.zenveria.app.userscript.manager.UserScriptsActivity;

import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.activity.compose.BackHandlerKt;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.StateFlow;

// Kind 0 wraps the screen in the app theme; any other kind renders the screen for the current UI state.
public final class UserScriptsScreen implements Function2 {
    public final byte kind;
    public final UserScriptsActivity $activity;
    public final Function2 $parent;

    /**
     * The byte selects the branch in invoke; kind 0 only forwards the function, while kind 1 runs
     * it as the producer of the script list.
     */
    public UserScriptsScreen(UserScriptsActivity $activity2, Function2 $receiver, byte kind) {
        this.kind = kind;
        this.$activity = $activity2;
        this.$parent = $receiver;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Unit result = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                // Compose calls a composable lambda with the Composer first and the change bit
                // mask second, so the casts follow that order.
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                // The first argument is true unless the low two bits of $changed equal 2: a
                // $changed of 6 gives 6 & 3 = 2, so the composer may skip, while a $changed of 0
                // gives true and the body runs.
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    UserScriptsActivity $receiver$iv = this.$activity;
                    // rememberLambda keeps the inner content lambda stable across recompositions,
                    // and the inner instance carries this.$parent so the screen below can start
                    // the script producer.
                    ThemeKt.AppTheme($receiver$iv.getThemeSettings(), false, false,
                            ComposableLambdas.rememberLambda(-496191208,
                                    new UserScriptsScreen($receiver$iv, this.$parent, (byte) 1), $composer),
                            $composer, 3072);
                } else {
                    // When skipped, the composer keeps whatever the previous composition emitted
                    // for this group.
                    $composer.skipToGroupEnd();
                }
                return result;
            }
            default: {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                // The activity class goes to each ActionTask and ActionHandler below along with a
                // method name and descriptor string naming the activity method that callback
                // stands for.
                Class cls = UserScriptsActivity.class;
                int $dirty = $changed & 1;
                if ($composer.shouldExecute(($changed & 3) != 2, $dirty)) {
                    UserScriptsActivity $receiver$iv = this.$activity;
                    // Collecting the activity's state flow as Compose State means each new UiState
                    // schedules a recomposition that runs this branch again.
                    State uiState = SnapshotStateKt.collectAsState($receiver$iv.state, null, $composer, 0, 1);
                    // produceState starts at null and runs this.$parent as its producer, so the
                    // script list read below can be null until the producer publishes a value.
                    State scriptsState = SnapshotStateKt.produceState(null, this.$parent, $composer, 0);
                    // Each remembered callback follows the same steps: changed() compares the
                    // activity with the value stored last time, rememberedValue() reads the next
                    // slot, and a new callback is built and stored only if the activity changed or
                    // the slot holds CodecHolder.codec. These calls must happen in the same order
                    // on every composition, because slots are matched by position.
                    boolean invalid$iv$iv = $composer.changed($receiver$iv);
                    Object value$iv$iv = $composer.rememberedValue();
                    Object companion = CodecHolder.codec;
                    if (invalid$iv$iv || value$iv$iv == companion) {
                        ActionTask backTask = new ActionTask(0, $receiver$iv, cls, "back", "back()V", 0, (byte) 17);
                        $composer.updateRememberedValue(backTask);
                        value$iv$iv = backTask;
                    }
                    // BackHandler routes the system back press to the remembered back action for
                    // as long as this content stays composed.
                    BackHandlerKt.BackHandler(false, (Function0) value$iv$iv, $composer, 0, 1);
                    // Reading the State value here is what ties this composition to UI state
                    // changes.
                    UiState uiState2 = (UiState) uiState.getValue();
                    // Ready is a singleton and is matched by equality; the other two states carry
                    // data and are matched by type.
                    if (Intrinsics.areEqual(uiState2, ReadyState.INSTANCE)) {
                        // Each branch sits in its own replace group with a distinct key, so when
                        // the state switches screens the old screen's slots are dropped instead of
                        // being reused by the new one.
                        $composer.startReplaceGroup(-98372182);
                        List scripts = (List) scriptsState.getValue();
                        StateFlow scaffoldState = $receiver$iv.getScaffoldState();
                        boolean invalidFinish = $composer.changed($receiver$iv);
                        Object finishValue = $composer.rememberedValue();
                        if (invalidFinish || finishValue == companion) {
                            ActionTask finishTask = new ActionTask(0, $receiver$iv, cls, "finish", "finish()V", 0,
                                    (byte) 21);
                            $composer.updateRememberedValue(finishTask);
                            finishValue = finishTask;
                        }
                        Function0 onFinish = (Function0) finishValue;
                        boolean invalidDispatch = $composer.changed($receiver$iv);
                        Object dispatchValue = $composer.rememberedValue();
                        if (invalidDispatch || dispatchValue == companion) {
                            dispatchValue = new ControlCallback($receiver$iv, (byte) 10);
                            $composer.updateRememberedValue(dispatchValue);
                        }
                        Function2 onDispatch = (Function2) dispatchValue;
                        boolean invalidScript = $composer.changed($receiver$iv);
                        Object scriptValue = $composer.rememberedValue();
                        if (invalidScript || scriptValue == companion) {
                            scriptValue = new ControlCallback2($receiver$iv, (byte) 0);
                            $composer.updateRememberedValue(scriptValue);
                        }
                        Function1 scriptCallback = (Function1) scriptValue;
                        boolean invalidUpdate = $composer.changed($receiver$iv);
                        Object updateValue = $composer.rememberedValue();
                        if (invalidUpdate || updateValue == companion) {
                            updateValue = new ActionHandler(1, $receiver$iv, cls, "update",
                                    "update(Lcom/zenveria/app/userscript/UserScript;)V", 0, (byte) 21);
                            $composer.updateRememberedValue(updateValue);
                        }
                        final Function1 updateCallback = (Function1) updateValue;
                        boolean invalidToggle = $composer.changed($receiver$iv);
                        Object toggleValue = $composer.rememberedValue();
                        if (invalidToggle || toggleValue == companion) {
                            toggleValue = new ControlCallback2($receiver$iv, (byte) 1);
                            $composer.updateRememberedValue(toggleValue);
                        }
                        final Function1 onToggleUserScript = (Function1) toggleValue;
                        boolean invalidDelete = $composer.changed($receiver$iv);
                        Object deleteValue = $composer.rememberedValue();
                        if (invalidDelete || deleteValue == companion) {
                            deleteValue = new UserScriptAction($receiver$iv, (byte) 0);
                            $composer.updateRememberedValue(deleteValue);
                        }
                        final Function0 onDeleteUserScript = (Function0) deleteValue;
                        boolean invalidInstall = $composer.changed($receiver$iv);
                        Object installValue = $composer.rememberedValue();
                        if (invalidInstall || installValue == companion) {
                            ActionHandler installHandler = new ActionHandler(1, $receiver$iv, cls, "install",
                                    "install(Ljava/lang/String;)V", 0, (byte) 22);
                            $composer.updateRememberedValue(installHandler);
                            installValue = installHandler;
                        }
                        final Function1 onInstallUserScript = (Function1) installValue;
                        boolean invalidCheck = $composer.changed($receiver$iv);
                        Object checkValue = $composer.rememberedValue();
                        if (invalidCheck || checkValue == companion) {
                            checkValue = new UserScriptAction($receiver$iv, (byte) 1);
                            $composer.updateRememberedValue(checkValue);
                        }
                        final Function0 onCheckUpdates = (Function0) checkValue;
                        boolean invalidUpdateAll = $composer.changed($receiver$iv);
                        Object updateAllValue = $composer.rememberedValue();
                        if (invalidUpdateAll || updateAllValue == companion) {
                            ActionTask updateAllTask = new ActionTask(0, $receiver$iv, cls, "updateAll", "updateAll()V",
                                    0, (byte) 18);
                            $composer.updateRememberedValue(updateAllTask);
                            updateAllValue = updateAllTask;
                        }
                        final Function0 onUpdateAll = (Function0) updateAllValue;
                        boolean invalidRefresh = $composer.changed($receiver$iv);
                        Object refreshValue = $composer.rememberedValue();
                        if (invalidRefresh || refreshValue == companion) {
                            refreshValue = new UserScriptAction($receiver$iv, (byte) 2);
                            $composer.updateRememberedValue(refreshValue);
                        }
                        // The ten callbacks keep their identity across recompositions while the
                        // activity is unchanged, so the list content receives the same lambda
                        // arguments on each state update.
                        ScreensKt.UserScriptsContent(scripts, scaffoldState, onFinish, onDispatch, scriptCallback,
                                updateCallback, onToggleUserScript, onDeleteUserScript, onInstallUserScript,
                                onCheckUpdates, onUpdateAll, (Function0) refreshValue, $composer, 0, 0);
                        $composer.endReplaceGroup();
                    } else if (uiState2 instanceof PreparedState) {
                        $composer.startReplaceGroup(-98340221);
                        // The prepared script comes straight from the state and is shown with a
                        // confirm handler that calls the activity's confirmInstall method with
                        // that script.
                        PreparedUserScript preparedScript = ((PreparedState) uiState2).script;
                        StateFlow scaffoldState2 = $receiver$iv.getScaffoldState();
                        // This back task uses a separate slot from the one at the top of the
                        // branch; each branch keeps its own copy so the slot sequence inside its
                        // replace group stays fixed.
                        boolean invalid$iv$iv2 = $composer.changed($receiver$iv);
                        Object value$iv$iv4 = $composer.rememberedValue();
                        if (invalid$iv$iv2 || value$iv$iv4 == companion) {
                            ActionTask backTask = new ActionTask(0, $receiver$iv, cls, "back", "back()V", 0,
                                    (byte) 19);
                            $composer.updateRememberedValue(backTask);
                            value$iv$iv4 = backTask;
                        }
                        Function0 onBack = (Function0) value$iv$iv4;
                        boolean invalidConfirm = $composer.changed($receiver$iv);
                        Object confirmValue = $composer.rememberedValue();
                        if (invalidConfirm || confirmValue == companion) {
                            ActionHandler confirmHandler = new ActionHandler(1, $receiver$iv, cls, "confirmInstall",
                                    "confirmInstall(Lcom/zenveria/app/userscript/PreparedUserScript;)V", 0,
                                    (byte) 20);
                            $composer.updateRememberedValue(confirmHandler);
                            confirmValue = confirmHandler;
                        }
                        ScreensKt.ConfirmInstallContent(preparedScript, scaffoldState2, onBack, (Function1) confirmValue,
                                $composer, 0);
                        $composer.endReplaceGroup();
                    } else if (uiState2 instanceof ScriptEditState) {
                        $composer.startReplaceGroup(-98330314);
                        ScriptEditState state = (ScriptEditState) uiState2;
                        // The first flag is true only when the edit state has no existing value;
                        // the state's content string becomes the second argument of ErrorContent.
                        boolean hasDetailButton = state.existing == null;
                        String errorMessage = state.content;
                        StateFlow scaffoldState3 = $receiver$iv.getScaffoldState();
                        boolean invalid$iv$iv3 = $composer.changed($receiver$iv);
                        Object value$iv$iv5 = $composer.rememberedValue();
                        if (invalid$iv$iv3 || value$iv$iv5 == companion) {
                            ActionTask backTask = new ActionTask(0, $receiver$iv, cls, "back", "back()V", 0,
                                    (byte) 20);
                            $composer.updateRememberedValue(backTask);
                            value$iv$iv5 = backTask;
                        }
                        Function0 onBack = (Function0) value$iv$iv5;
                        // This callback captures the current edit state, so unlike the others it
                        // is rebuilt when either the activity or the state changes; checking the
                        // activity before the state fixes the slot order, which must repeat each
                        // time.
                        boolean activityChanged = $composer.changed($receiver$iv);
                        boolean z4 = $composer.changed(uiState2) | activityChanged;
                        Object value$iv$iv6 = $composer.rememberedValue();
                        if (z4 || value$iv$iv6 == companion) {
                            value$iv$iv6 = new ControlCallback3($receiver$iv, state, (byte) 21);
                            $composer.updateRememberedValue(value$iv$iv6);
                        }
                        ScreensKt.ErrorContent(hasDetailButton, errorMessage, scaffoldState3, onBack,
                                (Function1) value$iv$iv6, $composer, 0);
                        $composer.endReplaceGroup();
                    } else {
                        // Any other state still opens and closes an empty group under its own key,
                        // so nothing is drawn and a later switch back does not reuse stale slots.
                        $composer.startReplaceGroup(-98373448);
                        $composer.endReplaceGroup();
                    }
                } else {
                    // Skipping here also leaves the collected states and the remembered callbacks
                    // untouched.
                    $composer.skipToGroupEnd();
                }
                // Both branches return Unit, as a composable lambda produces no value.
                return result;
            }
        }
    }
}
