/*
 * Builds several unrelated Jetpack Compose pieces from one Function2 class. The constructors store
 * a byte selector and up to four captured values. invoke(composer, changedFlags) switches on that
 * byte: branch 1 wires a BrowserActivity's models into the browser screen and two optional
 * dialogs, branch 2 lays out a password field under an optional error line, branch 4 renders a
 * download entry with status, progress and action buttons, and branches 8 and 9 build media hub
 * content. Each branch emits layout nodes in the composer's order (create or reuse node, set
 * properties, emit children, end node) and remembers its callbacks in composer slots so they
 * survive recomposition.
 */
package unnamed;

import android.content.Context;
import android.text.format.Formatter;
import android.widget.FrameLayout;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.input.PasswordVisualTransformation;

import com.zenveria.app.R;
import com.zenveria.app.browser.BrowserActivity;
import com.zenveria.app.media.player.MediaHubActivity;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

/**
 * Composable lambda whose body is chosen by {@code tag}; the four slots hold the captured values.
 */
public final class ComposeSwitchLambda implements Function2 {
    /**
     * Selects the branch of invoke: 1, 2 (the archive password prompt's field, DocumentScreen's
     * PasswordDialog), 4 (a download's row, DownloadsScreens.DownloadRow), 8 and 9 have their own bodies (the other kinds and the default branch, built by nothing, are in leftout/).
     */
    public final byte tag;
    /**
     * What this slot must hold depends on the branch: a BrowserActivity for 1, a PasswordPrompt
     * for 2, a DownloadItem for 4, and a MediaHubActivity for 8 and 9.
     */
    public final Object first;
    /**
     * Second slot: the ChapterListState in branch 1, the text MutableState in branch 2, the pause
     * callback in branch 4, the MediaEntry in branch 8 and the address MutableState in branch 9.
     */
    public final Object second;
    /**
     * Third slot: the first FrameLayout in branch 1, the FocusRequester in branch 2, the resume
     * callback in branch 4, the first action in branch 8 and the history List in branch 9.
     */
    public final Object third;
    /**
     * Fourth slot: the second FrameLayout in branch 1, the submit callback in branch 2, the remove
     * callback in branch 4, the second action in branch 8 and the history MutableState in branch
     * 9.
     */
    public final Object fourth;

    /**
     * Stores the two Function3 values in the third and fourth slots, in argument order. The int
     * argument is accepted but not kept, so invoke cannot read it.
     */
    public ComposeSwitchLambda(Object obj, Object obj2, Function3 lambda, Function3 lambda2, int flags, byte b) {
        this.tag = b;
        this.first = obj;
        this.second = obj2;
        this.third = lambda;
        this.fourth = lambda2;
    }

    /**
     * The MutableState lands in the second slot and obj2 in the third, which differs from the
     * parameter order. This matches branches that read a MutableState from the second slot, such
     * as 2 and 9.
     */
    public ComposeSwitchLambda(Object obj, Object obj2, MutableState state, Object obj3, byte b) {
        this.tag = b;
        this.first = obj;
        this.third = obj2;
        this.second = state;
        this.fourth = obj3;
    }

    /**
     * Here too the MutableState goes to the second slot while obj2 and obj3 fill the third and
     * fourth. A caller can pass the state last and the branch still reads it from second.
     */
    public ComposeSwitchLambda(Object obj, Object obj2, Object obj3, MutableState state, byte b) {
        this.tag = b;
        this.first = obj;
        this.third = obj2;
        this.fourth = obj3;
        this.second = state;
    }

    /**
     * Plain positional overload: each argument fills the slot of the same position.
     */
    public ComposeSwitchLambda(Object obj, Object obj2, Object obj3, Object obj4, byte b) {
        this.tag = b;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    /**
     * Each branch casts the four slots to the types it expects, so a value of another type fails
     * with ClassCastException. composerArg must be a Composer and flagsArg an Integer.
     */
    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // The selector, the slots and the Compose helpers are read into locals once, before the
        // switch, so every branch shares them.
        byte variant = this.tag;
        Modifier.Companion modifierCompanion = Modifier.Companion;
        // nodeConstructor is handed to createNode whenever a branch emits a layout node while the
        // composer is inserting, which happens on first composition of that position.
        Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
        // emptySlot is the sentinel that rememberedValue returns for a slot that has never been
        // filled. Each remember block below compares against it to decide whether to build its
        // value.
        Object emptySlot = Composer.Companion.getEmpty();
        Unit unit = Unit.INSTANCE;
        Object fourthValue = this.fourth;
        Object thirdValue = this.third;
        Object secondValue = this.second;
        Object firstValue = this.first;
        // The tag is fixed at construction, so a given instance takes the same branch on every
        // call. That keeps the group structure this lambda emits stable across recompositions.
        switch (variant) {
            case 1: {
                Object empty = emptySlot;
                BrowserActivity browserActivity = (BrowserActivity) firstValue;
                ChapterListState chapterListState = (ChapterListState) secondValue;
                FrameLayout frameLayout = (FrameLayout) thirdValue;
                FrameLayout frameLayout2 = (FrameLayout) fourthValue;
                Composer composer = (Composer) composerArg;
                int num = ((Integer) flagsArg).intValue();
                int defaultIndex = BrowserActivity.DEFAULT_INDEX;
                // shouldExecute decides whether the body runs. The low two bits of the changed
                // flags equal 2 when the caller reports its parameters unchanged, and bit 0 is
                // passed as the force bit. For flags 2, (2 & 3) != 2 is false and 2 & 1 is 0, so
                // the composer may skip and the else branch calls skipToGroupEnd. For flags 1 the
                // first argument is true and the body runs.
                if (composer.shouldExecute((num & 3) != 2, num & 1)) {
                    // Three activity fields must be set before this lambda is composed: tabStore,
                    // sessionState and contentController. A null one falls into the matching else
                    // branch below, which passes the field's name to Objects2.throwUninitialized.
                    // tabPager and the presenter are passed on without a check.
                    PreferenceStore tabConfigurationProvider = browserActivity.tabStore;
                    if (tabConfigurationProvider != null) {
                        WebViewPool configProvider = browserActivity.tabPager;
                        AutomationViewModel presenter = browserActivity.getPresenter();
                        SuggestionsModel suggestionsModel = browserActivity.sessionState;
                        if (suggestionsModel != null) {
                            AiChatController aiChatModel = browserActivity.contentController;
                            if (aiChatModel != null) {
                                // The browser screen is emitted first; the two dialogs below are
                                // optional siblings composed after it in the same group.
                                SharedComposables.browserScreen(tabConfigurationProvider, configProvider, chapterListState,
                                        presenter, frameLayout, frameLayout2, suggestionsModel, aiChatModel, composer,
                                        18878464);
                                // collectAsState subscribes to incognitoLocked and recomposes this
                                // branch when it emits. While the value is true, an action dialog
                                // is shown with BrowserAction variant 0 as its callback.
                                if (((Boolean) SnapshotStateKt.collectAsState(browserActivity.incognitoLocked, null, composer, 0, 1).getValue()).booleanValue()) {
                                    // Each side of the condition opens its own replace group, even
                                    // the empty else. This lets the composer tell the two shapes
                                    // apart and drop the dialog's slots when the flag turns false.
                                    composer.startReplaceGroup(-1030418050);
                                    boolean activityChanged = composer.changedInstance(browserActivity);
                                    Object dialogAction = composer.rememberedValue();
                                    // The callback is rebuilt only when the activity instance
                                    // changed or the slot is fresh. Otherwise the stored
                                    // BrowserAction is reused, so the dialog receives the same
                                    // lambda across recompositions.
                                    if (activityChanged || dialogAction == empty) {
                                        dialogAction = new BrowserAction(browserActivity, (byte) 0);
                                        composer.updateRememberedValue(dialogAction);
                                    }
                                    CommonComposables.actionDialog((Function0) dialogAction, composer, 0);
                                    composer.endReplaceGroup();
                                } else {
                                    composer.startReplaceGroup(-1030330599);
                                    composer.endReplaceGroup();
                                }
                                // lazyTabs.getValue() must yield a StateFlow of Boolean, or one of
                                // the two casts fails. Its current value decides whether the
                                // options dialog is shown.
                                if (((Boolean) SnapshotStateKt.collectAsState((StateFlow) browserActivity.lazyTabs.getValue(), null, composer, 0, 1).getValue()).booleanValue()) {
                                    composer.startReplaceGroup(-1030200461);
                                    boolean activityChanged2 = composer.changedInstance(browserActivity);
                                    // Four BrowserAction callbacks, variants 1 to 4, are
                                    // remembered in four consecutive slots. Each rememberedValue
                                    // call reads the next slot, so these blocks must keep this
                                    // order; swapping two of them would hand a stored callback to
                                    // the wrong dialog parameter.
                                    Object firstAction = composer.rememberedValue();
                                    if (activityChanged2 || firstAction == empty) {
                                        firstAction = new BrowserAction(browserActivity, (byte) 1);
                                        composer.updateRememberedValue(firstAction);
                                    }
                                    Function0 action1 = (Function0) firstAction;
                                    boolean activityChanged3 = composer.changedInstance(browserActivity);
                                    Object secondAction = composer.rememberedValue();
                                    if (activityChanged3 || secondAction == empty) {
                                        secondAction = new BrowserAction(browserActivity, (byte) 2);
                                        composer.updateRememberedValue(secondAction);
                                    }
                                    Function0 action2 = (Function0) secondAction;
                                    boolean activityChanged4 = composer.changedInstance(browserActivity);
                                    Object thirdAction = composer.rememberedValue();
                                    if (activityChanged4 || thirdAction == empty) {
                                        thirdAction = new BrowserAction(browserActivity, (byte) 3);
                                        composer.updateRememberedValue(thirdAction);
                                    }
                                    Function0 action3 = (Function0) thirdAction;
                                    boolean activityChanged5 = composer.changedInstance(browserActivity);
                                    Object fourthAction = composer.rememberedValue();
                                    if (activityChanged5 || fourthAction == empty) {
                                        fourthAction = new BrowserAction(browserActivity, (byte) 4);
                                        composer.updateRememberedValue(fourthAction);
                                    }
                                    // The four remembered callbacks are passed positionally, so
                                    // variant 1 feeds the first action parameter and variant 4 the
                                    // last.
                                    TabDialogs.optionsDialog(action1, action2, action3, (Function0) fourthAction, composer, 0);
                                    composer.endReplaceGroup();
                                } else {
                                    composer.startReplaceGroup(-1029241383);
                                    composer.endReplaceGroup();
                                }
                                // Fullscreen state is read from ChapterListState and applied as
                                // activity side effects during composition. 11 is the
                                // user-landscape orientation and is paired with
                                // setSystemBarsHidden(true, true); -1 clears the orientation
                                // request and passes false twice. Because this sits in the
                                // composable body, it repeats on every execution of this branch.
                                if (((Boolean) chapterListState.getFullscreen().getValue()).booleanValue()) {
                                    browserActivity.setRequestedOrientation(11);
                                    browserActivity.setSystemBarsHidden(true, true);
                                } else {
                                    browserActivity.setRequestedOrientation(-1);
                                    browserActivity.setSystemBarsHidden(false, false);
                                }
                            } else {
                                // If throwUninitialized returns instead of throwing, throw null
                                // still ends the branch with a NullPointerException. No code past
                                // the checks runs with a null model.
                                Objects2.throwUninitialized("aiChatModel");
                                throw null;
                            }
                        } else {
                            Objects2.throwUninitialized("suggestionsModel");
                            throw null;
                        }
                    } else {
                        Objects2.throwUninitialized("tabConfigurationProvider");
                        throw null;
                    }
                } else {
                    // Skipped: the composer keeps the previously emitted browser UI and its
                    // remembered callbacks as they are.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                Object empty = emptySlot;
                PasswordPrompt passwordState = (PasswordPrompt) firstValue;
                FocusRequester focusHandle = (FocusRequester) thirdValue;
                MutableState state2 = (MutableState) secondValue;
                Function0 onSubmit = (Function0) fourthValue;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) flagsArg).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Emits a Column node by hand, stacking children from the top and aligning
                    // them to ComposeKeys.START. The node is created on first composition and
                    // reused afterwards, and its measure policy, locals, key hash and modifier are
                    // set before any child is emitted.
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(),
                            ComposeKeys.START, composer, 0);
                    // The long composite key hash is reduced to an int with Long.hashCode before
                    // it is stored on the node.
                    int hashCode = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                    // materializeModifier resolves composed modifiers against the current
                    // composition before the result is set on the node.
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
                    ComposeUiNode.Companion.getClass();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    RtlUtils.set(ComposeKeys.SET_MEASURE_POLICY, composer, columnPolicy);
                    RtlUtils.set(ComposeKeys.SET_COMPOSITION_CONTEXT, composer, locals);
                    Integer keyHash = hashCode;
                    RtlUtils.set(ComposeKeys.SET_HASH, composer, keyHash);
                    RtlUtils.endNode(composer);
                    RtlUtils.set(ComposeKeys.SET_MODIFIER, composer, materialized);
                    // The wrong-password line is present only while the prompt's incorrectPassword
                    // flag is set. It uses the archive_password_wrong string and the error colour
                    // of the current colour scheme, and precedes the field in the column.
                    if (passwordState.incorrectPassword) {
                        composer.startReplaceGroup(-1232959903);
                        in6.b(StringResources_androidKt.stringResource(R.string.archive_password_wrong, composer, 0),
                                Paddings.padding(modifierCompanion, 0.0f, 0.0f, 0.0f, 8.0f, 7),
                                ColorSchemeNames.error((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), null, 0L, null, null, null, 0L,
                                null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 262136);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1232711407);
                        composer.endReplaceGroup();
                    }
                    // The FocusRequester from the third slot is attached to the field's modifier,
                    // so code holding the same requester can move focus into the field.
                    Modifier focusedModifier = FocusRequesterModifierKt.focusRequester(modifierCompanion, focusHandle);
                    String value = (String) state2.getValue();
                    // PasswordVisualTransformation masks only what is displayed; state2 still
                    // holds the entered text unmasked.
                    PasswordVisualTransformation passwordMask = new PasswordVisualTransformation();
                    KeyboardOptions keyboardConfig = ComposeKt.keyboardOptions(7, 7);
                    // The non-short-circuit | makes both changed calls run every time. Each call
                    // records its argument in the next slot, so skipping the second when the first
                    // is true would shift the slot layout. The submit lambda is rebuilt when
                    // either the state object or onSubmit changes.
                    boolean submitChanged = composer.changed(state2) | composer.changed(onSubmit);
                    Object submit = composer.rememberedValue();
                    if (submitChanged || submit == empty) {
                        submit = new SubmitLambda(onSubmit, state2, (byte) 8);
                        composer.updateRememberedValue(submit);
                    }
                    Function1 onDone = (Function1) submit;
                    // SubmitLambda is the first KeyboardActions argument, the onDone handler, so
                    // the keyboard's done action runs it. The other five handlers are null.
                    KeyboardActions keyboardCallbacks = new KeyboardActions(onDone, null, null, null, null, null);
                    // The StateSetter over state2 is keyed only on state2, since it captures
                    // nothing else. It is passed as the field's change callback, and state2's
                    // value feeds the field on the next composition.
                    boolean stateChanged = composer.changed(state2);
                    Object setter = composer.rememberedValue();
                    if (stateChanged || setter == empty) {
                        setter = new StateSetter(state2, (byte) 7);
                        composer.updateRememberedValue(setter);
                    }
                    HostNames.textField(value, (Function1) setter, focusedModifier, false, null, null, null, passwordMask,
                            keyboardConfig, keyboardCallbacks, true, 0, 0, null, null, composer, 0, 12779520, 8142840);
                    // Closes the Column opened above; the optional error text and the field are
                    // its children.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                // The four node property setters are held in locals because this branch emits up
                // to four layout nodes and sets the same properties on each.
                Function2 setModifier = ComposeKeys.SET_MODIFIER;
                Function2 setKeyHash = ComposeKeys.SET_HASH;
                Function2 setLocals = ComposeKeys.SET_COMPOSITION_CONTEXT;
                Function2 setMeasurePolicy = ComposeKeys.SET_MEASURE_POLICY;
                DownloadItem download = (DownloadItem) firstValue;
                Function0 pauseAction = (Function0) secondValue;
                Function0 resumeAction = (Function0) thirdValue;
                Function0 removeAction = (Function0) fourthValue;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) flagsArg).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Outer Row with 12 dp padding and vertically centred children. It holds the
                    // icon box and the info column and is closed by the last endNode of this
                    // branch.
                    Modifier rowModifier = Paddings.paddingAll(modifierCompanion, 12.0f);
                    Alignment.Vertical rowAlignment = ComposeKeys.CENTER_VERTICALLY;
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), rowAlignment, composer, 48);
                    int rowHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                    ComposeUiNode.Companion.getClass();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    RtlUtils.set(setMeasurePolicy, composer, rowPolicy);
                    RtlUtils.set(setLocals, composer, rowLocals);
                    // Stores the row's key hash through setKeyHash, in the same position the other
                    // branches use, after the measure policy and locals and before the modifier.
                    MiscUtils.applyAndRelease(rowHash, composer, setKeyHash, composer);
                    RtlUtils.set(setModifier, composer, rowMaterialized);
                    // Icon box built with Sizes.size of 40, a surfaceVariant background and an 8
                    // dp rounded shape. Its box policy centres its only child, the file type's
                    // symbol in the labelMedium style.
                    Modifier iconBoxModifier = Backgrounds.background(Sizes.size(modifierCompanion, 40.0f),
                            ColorSchemeNames.surfaceVariant((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())),
                            ShapeFactory.rounded(8.0f));
                    MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(ComposeKeys.CENTER, false);
                    int boxHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
                    Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, iconBoxModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    RtlUtils.set(setMeasurePolicy, composer, boxPolicy);
                    RtlUtils.set(setLocals, composer, boxLocals);
                    MiscUtils.applyAndRelease(boxHash, composer, setKeyHash, composer);
                    RtlUtils.set(setModifier, composer, boxMaterialized);
                    // fileType() supplies the symbol for the box. Status and fileExists also
                    // decide the status text, the detail colour, the progress bar and the buttons
                    // further down.
                    FileType fileType = download.fileType();
                    DownloadStatus downloadStatus = download.status;
                    boolean fileExists = download.fileExists;
                    DownloadRecord downloadInfo = download.record;
                    String symbol = fileType.symbol;
                    ProvidableCompositionLocal typographyKey = TypographyKt.getLocalTypography();
                    in6.b(symbol, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            ((Typography) composer.consume(typographyKey)).getLabelMedium(), composer, 0, 0, 131070);
                    composer.endNode();
                    // The info column takes the remaining row width through a weight of 1 with
                    // fill set to true. Its padding call passes 12 as the first value to separate
                    // it from the icon box.
                    Modifier infoModifier = Paddings.padding(new LayoutWeightElement(1.0f, true), 12.0f, 0.0f, 0.0f, 0.0f, 14);
                    Arrangement.Vertical columnArrangement = Arrangement.INSTANCE.getTop();
                    Alignment.Horizontal columnAlignment = ComposeKeys.START;
                    boolean exists = fileExists;
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(columnArrangement, columnAlignment, composer, 0);
                    int columnHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                    Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, infoModifier);
                    composer.startReusableNode();
                    Object empty = emptySlot;
                    if (composer.getInserting()) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    RtlUtils.set(setMeasurePolicy, composer, columnPolicy);
                    RtlUtils.set(setLocals, composer, columnLocals);
                    MiscUtils.applyAndRelease(columnHash, composer, setKeyHash, composer);
                    RtlUtils.set(setModifier, composer, columnMaterialized);
                    // The name comes from the DownloadRecord rather than from the item itself, and
                    // uses the bodyLarge style with bold weight.
                    String fileName = downloadInfo.fileName;
                    TextStyle bodyStyle = ((Typography) composer.consume(typographyKey)).getBodyLarge();
                    in6.b(fileName, null, 0L, null, 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 2, false, 1, 0, null,
                            bodyStyle, composer, 1572864, 24960, 110526);
                    // The Context comes from LocalContext so Formatter can format sizes for the
                    // current locale.
                    Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                    long totalBytes = download.totalBytes;
                    // The size text prefers the live byte count. A totalBytes of 2,000,000 is
                    // formatted by Formatter.formatFileSize; 0 or a negative total falls back to
                    // the record's sizeLabel. That label may be blank, in which case the join
                    // below drops it.
                    String sizeText = totalBytes > 0L ? Formatter.formatFileSize(context, totalBytes) : downloadInfo.sizeLabel;
                    String statusText;
                    // The switch goes by enum ordinal, so it depends on the declaration order of
                    // DownloadStatus; moving a constant changes which text it gets here and which
                    // button it gets below.
                    switch (downloadStatus.ordinal()) {
                        case 0:
                            composer.startReplaceGroup(2097584929);
                            // Ordinal 0 shows the waiting-for-Wi-Fi text when waitingForWifi is
                            // set, and the plain pending text otherwise.
                            statusText = StringResources_androidKt.stringResource(
                                    download.waitingForWifi ? R.string.download_waiting_wifi : R.string.downloads_pending,
                                    composer, 0);
                            composer.endReplaceGroup();
                            break;
                        case 1:
                            // Ordinal 1 builds its text without composable calls, so its replace
                            // group can be closed before the work is done.
                            composer.startReplaceGroup(2097589532);
                            composer.endReplaceGroup();
                            Number progress = download.progress();
                            // A progress of 0.456 gives (int) 45.6 = 45, so the text is "45%".
                            // Without a known progress, the downloaded byte count is formatted
                            // instead.
                            String progressText = progress != null ? (int) (progress.floatValue() * 100.0f) + "%"
                                    : Formatter.formatFileSize(context, download.downloadedBytes);
                            long speed = download.bytesPerSecond;
                            // A positive bytesPerSecond appends " · ", the formatted speed and
                            // "/s"; zero or a negative rate adds nothing.
                            statusText = progressText.concat(
                                    speed > 0L ? " \u00b7 " + Formatter.formatFileSize(context, speed) + "/s" : "");
                            break;
                        case 2:
                            composer.startReplaceGroup(2097597734);
                            statusText = StringResources_androidKt.stringResource(R.string.downloads_paused, composer, 0);
                            composer.endReplaceGroup();
                            break;
                        case 3:
                            composer.startReplaceGroup(2097600294);
                            statusText = StringResources_androidKt.stringResource(R.string.downloads_failed, composer, 0);
                            composer.endReplaceGroup();
                            break;
                        case 4:
                            composer.startReplaceGroup(2097602968);
                            // Ordinal 4 reports completion only while the file still exists;
                            // otherwise the missing text is shown.
                            statusText = StringResources_androidKt.stringResource(
                                    exists ? R.string.downloads_complete : R.string.downloads_missing, composer, 0);
                            composer.endReplaceGroup();
                            break;
                        default:
                            // Ordinals above 4 reach noWhenBranch after an empty group.
                            composer.startReplaceGroup(2097583785);
                            composer.endReplaceGroup();
                            Failures.noWhenBranch();
                            return null;
                    }
                    // Blank parts are filtered before joining, so an empty size or status leaves
                    // no stray separator. For example, sizeText "" with statusText "Paused" gives
                    // "Paused", while "1.2 MB" with "45%" gives "1.2 MB · 45%".
                    Iterable parts = Objects2.listOf(new String[]{sizeText, statusText});
                    ArrayList nonBlankParts = new ArrayList<>();
                    for (Object part : parts) {
                        if (!StringsKt.isBlank((String) part)) {
                            nonBlankParts.add(part);
                        }
                    }
                    String detailText = String.join(" \u00b7 ", nonBlankParts);
                    TextStyle captionStyle = ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodySmall();
                    long textColor;
                    // The detail line uses the error colour when the download failed or its file
                    // is gone, and onSurfaceVariant otherwise. Both cases read the colour inside
                    // their own replace group.
                    if (downloadStatus != DownloadStatus.FAILED && exists) {
                        composer.startReplaceGroup(795673428);
                        textColor = ColorUtils.onSurfaceVariant((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(795588767);
                        textColor = ColorSchemeNames.error((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
                        composer.endReplaceGroup();
                    }
                    in6.b(detailText, null, textColor, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                            captionStyle, composer, 0, 24576, 114682);
                    // Pending, running and paused downloads get an 8 dp spacer and a full-width, 3
                    // dp tall progress bar under the text. Other states emit only an empty group.
                    if (downloadStatus == DownloadStatus.PENDING || downloadStatus == DownloadStatus.RUNNING
                            || downloadStatus == DownloadStatus.PAUSED) {
                        composer.startReplaceGroup(795876323);
                        SpacerKt.Spacer(Sizes.height(modifierCompanion, 8.0f), composer, 0);
                        Float progressValue = download.progress();
                        Modifier progressModifier = Sizes.height(Sizes.fillMaxWidth(modifierCompanion, 1.0f), 3.0f);
                        // A known progress gives the determinate bar and a null one the
                        // indeterminate bar. progress() is called again here rather than reusing
                        // the value read for the ordinal 1 text.
                        if (progressValue != null) {
                            composer.startReplaceGroup(796125997);
                            // The progress provider is keyed on the Float value, so a new lambda
                            // is remembered whenever the fraction changes.
                            boolean progressChanged = composer.changed(progressValue);
                            Object progressLambda = composer.rememberedValue();
                            if (progressChanged || progressLambda == empty) {
                                progressLambda = new ProgressLambda(progressValue, (byte) 0);
                                composer.updateRememberedValue(progressLambda);
                            }
                            Function0 progressProvider = (Function0) progressLambda;
                            Object indicatorLambda = composer.rememberedValue();
                            // IndicatorLambda has no key and is built once for this slot, then
                            // reused on every recomposition.
                            if (indicatorLambda == empty) {
                                indicatorLambda = new IndicatorLambda((byte) 7);
                                composer.updateRememberedValue(indicatorLambda);
                            }
                            ProgressIndicators.linearProgress(progressProvider, progressModifier, 0L, 0L, 1, 0.0f,
                                    (Function1) indicatorLambda, composer, 1769520, 12);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(796475429);
                            ProgressIndicators.indeterminateProgress(progressModifier, 0L, 0L, 1, 0.0f, composer, 24582, 6);
                            composer.endReplaceGroup();
                        }
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(796624942);
                        composer.endReplaceGroup();
                    }
                    // Action buttons appear only when the download has a handle. Without one, the
                    // info column ends after the progress area.
                    if (download.handle != null) {
                        composer.startReplaceGroup(796821141);
                        Arrangement.Horizontal actionArrangement = Arrangement.INSTANCE.getEnd();
                        Modifier actionsModifier = Sizes.fillMaxWidth(modifierCompanion, 1.0f);
                        // The actions Row spans the full width and pushes its buttons to the end.
                        MeasurePolicy actionsPolicy = RowKt.rowMeasurePolicy(actionArrangement, Alignment.Companion.getTop(), composer, 6);
                        int actionsHash = Long.hashCode(composer.getCompositeKeyHashCode());
                        CompositionLocalMap actionsLocals = composer.getCurrentCompositionLocalMap();
                        Modifier actionsMaterialized = ComposedModifierKt.materializeModifier(composer, actionsModifier);
                        ComposeUiNode.Companion.getClass();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        RtlUtils.set(setMeasurePolicy, composer, actionsPolicy);
                        RtlUtils.set(setLocals, composer, actionsLocals);
                        MiscUtils.applyAndRelease(actionsHash, composer, setKeyHash, composer);
                        RtlUtils.set(setModifier, composer, actionsMaterialized);
                        // Ordinals 0 and 1 offer pause, 2 offers resume, and 3 reuses the resume
                        // callback with the retry icon. Ordinal 4 adds no state button, leaving
                        // only remove.
                        switch (downloadStatus.ordinal()) {
                            case 0:
                            case 1:
                                composer.startReplaceGroup(-1328856263);
                                IconButtonKt.IconButton(pauseAction, null, false, null, null, null,
                                        ColorSpaceUtils.PAUSE_ICON, composer, 805306368, 510);
                                composer.endReplaceGroup();
                                break;
                            case 2:
                                composer.startReplaceGroup(-1328850821);
                                IconButtonKt.IconButton(resumeAction, null, false, null, null, null,
                                        ColorSpaceUtils.RESUME_ICON, composer, 805306368, 510);
                                composer.endReplaceGroup();
                                break;
                            case 3:
                                composer.startReplaceGroup(-1328845318);
                                IconButtonKt.IconButton(resumeAction, null, false, null, null, null,
                                        ColorSpaceUtils.RETRY_ICON, composer, 805306368, 510);
                                composer.endReplaceGroup();
                                break;
                            case 4:
                                composer.startReplaceGroup(-1328840882);
                                composer.endReplaceGroup();
                                break;
                            default:
                                composer.startReplaceGroup(-1328860200);
                                composer.endReplaceGroup();
                                Failures.noWhenBranch();
                                return null;
                        }
                        // The remove button follows the state button for every status that reaches
                        // this point.
                        IconButtonKt.IconButton(removeAction, null, false, null, null, null, ColorSpaceUtils.REMOVE_ICON,
                                composer, 805306368, 510);
                        // endNode closes the actions Row and then endReplaceGroup closes its
                        // conditional group. This order is required because the node was opened
                        // inside the group.
                        composer.endNode();
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(797693326);
                        composer.endReplaceGroup();
                    }
                    // These two endNode calls close the info Column and then the outer Row; the
                    // icon box was already closed after its symbol.
                    composer.endNode();
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 8: {
                MediaHubActivity mediaHubActivity = (MediaHubActivity) firstValue;
                MediaEntry item = (MediaEntry) secondValue;
                Function0 primaryAction = (Function0) thirdValue;
                Function0 secondaryAction = (Function0) fourthValue;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                int defaultMode = MediaHubActivity.defaultFlags;
                // No skip check is made here. historyItem gets flags derived from 1 by
                // updateChangedFlags rather than from flagsArg, so it runs whenever this lambda
                // does.
                mediaHubActivity.historyItem(item, primaryAction, secondaryAction, composer,
                        RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            case 9: {
                MediaHubActivity mediaHubActivity = (MediaHubActivity) firstValue;
                List media = (List) thirdValue;
                MutableState mediaAddress = (MutableState) secondValue;
                MutableState historyState = (MutableState) fourthValue;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) flagsArg).intValue();
                int defaultMode = MediaHubActivity.defaultFlags;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Outer Column with 24 dp padding. It holds the page media, title, open
                    // button, address field, button row and optional history section, and is
                    // closed by the final endNode of this branch.
                    Modifier paddedModifier = Paddings.paddingAll(modifierCompanion, 24.0f);
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(),
                            Alignment.Companion.getStart(), composer, 0);
                    int hashCode = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, paddedModifier);
                    ComposeUiNode.Companion.getClass();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    // This branch takes the node setters from ComposeUiNode.Companion directly.
                    // The same four setters are reused for the button row and the header row.
                    Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    nx2.b0(setMeasurePolicy, composer, columnPolicy);
                    Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    nx2.b0(setLocals, composer, locals);
                    Integer keyHash = hashCode;
                    Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    nx2.b0(setKeyHash, composer, keyHash);
                    nx2.a0(composer);
                    Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    nx2.b0(setModifier, composer, materialized);
                    // pageMedia is composed first inside the column, so anything it emits comes
                    // before the title.
                    PageMediaKt.pageMedia(mediaHubActivity, composer, 0);
                    String title = StringResources_androidKt.stringResource(R.string.media_address_title, composer, 0);
                    ProvidableCompositionLocal typographyKey = TypographyKt.getLocalTypography();
                    TextStyle titleStyle = ((Typography) composer.consume(typographyKey)).getTitleLarge();
                    in6.b(title, null, 0L, null, 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            titleStyle, composer, 1572864, 0, 131006);
                    SpacerKt.Spacer(Sizes.height(modifierCompanion, 16.0f), composer, 0);
                    // The open button's MediaHubAction variant 1 is rebuilt only when the activity
                    // instance changes.
                    boolean activityChanged = composer.changedInstance(mediaHubActivity);
                    Object openAction = composer.rememberedValue();
                    if (activityChanged || openAction == emptySlot) {
                        openAction = new MediaHubAction(mediaHubActivity, (byte) 1);
                        composer.updateRememberedValue(openAction);
                    }
                    ColorUtils.actionButton((Function0) openAction, Sizes.fillMaxWidth(modifierCompanion, 1.0f), false,
                            null, null, null, null, composer, 805306416);
                    SpacerKt.Spacer(Sizes.height(modifierCompanion, 16.0f), composer, 0);
                    String value = (String) mediaAddress.getValue();
                    Modifier fieldModifier = Sizes.fillMaxWidth(modifierCompanion, 1.0f);
                    // Remembered without a key, so the StateSetter is created once and stays bound
                    // to the MutableState it first received for this slot.
                    Object setter = composer.rememberedValue();
                    if (setter == emptySlot) {
                        setter = new StateSetter(mediaAddress, (byte) 11);
                        composer.updateRememberedValue(setter);
                    }
                    // The field shows mediaAddress's current value with the shared label and
                    // placeholder content, and spans the full width.
                    HostNames.textField(value, (Function1) setter, fieldModifier, false, null, GlobalsKt.ADDRESS_LABEL,
                            GlobalsKt.ADDRESS_PLACEHOLDER, null, null, null, false, 3, 0, null, null, composer,
                            14156208, 100663296, 8126264);
                    SpacerKt.Spacer(Sizes.height(modifierCompanion, 8.0f), composer, 0);
                    // Two buttons share the row width: spacedBy puts 8 dp between them and each
                    // gets weight 1, so they split the remaining space evenly.
                    Arrangement.Horizontal spacedArrangement = Spacings.spacedBy(8.0f, Alignment.Companion.getStart());
                    Modifier buttonRowModifier = Sizes.fillMaxWidth(modifierCompanion, 1.0f);
                    MeasurePolicy buttonRowPolicy = RowKt.rowMeasurePolicy(spacedArrangement, Alignment.Companion.getTop(), composer, 6);
                    int buttonRowHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap buttonRowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier buttonRowMaterialized = ComposedModifierKt.materializeModifier(composer, buttonRowModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    nx2.b0(setMeasurePolicy, composer, buttonRowPolicy);
                    nx2.b0(setLocals, composer, buttonRowLocals);
                    MiscUtils.applyAndRelease(buttonRowHash, composer, setKeyHash, composer);
                    nx2.b0(setModifier, composer, buttonRowMaterialized);
                    // Both MediaHubStateAction callbacks capture the activity and mediaAddress but
                    // are keyed only on the activity. A different MutableState in the second slot
                    // therefore keeps the earlier callbacks.
                    boolean activityChanged2 = composer.changedInstance(mediaHubActivity);
                    Object firstButtonAction = composer.rememberedValue();
                    if (activityChanged2 || firstButtonAction == emptySlot) {
                        firstButtonAction = new MediaHubStateAction(mediaHubActivity, mediaAddress, (byte) 0);
                        composer.updateRememberedValue(firstButtonAction);
                    }
                    ButtonKt.Button((Function0) firstButtonAction, new LayoutWeightElement(1.0f, true), false, null, null, null, null, null, null,
                            GlobalsKt.FIRST_BUTTON_CONTENT, composer, 805306368, 508);
                    boolean activityChanged3 = composer.changedInstance(mediaHubActivity);
                    Object secondButtonAction = composer.rememberedValue();
                    if (activityChanged3 || secondButtonAction == emptySlot) {
                        secondButtonAction = new MediaHubStateAction(mediaHubActivity, mediaAddress, (byte) 1);
                        composer.updateRememberedValue(secondButtonAction);
                    }
                    ButtonKt.OutlinedButton((Function0) secondButtonAction, new LayoutWeightElement(1.0f, true), false, null, null, null,
                            null, null, null, GlobalsKt.SECOND_BUTTON_CONTENT, composer, 805306368, 508);
                    composer.endNode();
                    // The history section is left out in incognito (launchedOnce holds the "incognito" extra).
                    if (!((Boolean) mediaHubActivity.launchedOnce.getValue()).booleanValue()) {
                        // The history section, made of a divider, a header row and either an empty
                        // message or a list, sits inside one replace group. This lets it appear
                        // and disappear as a unit.
                        composer.startReplaceGroup(1914446180);
                        SpacerKt.Spacer(Sizes.height(modifierCompanion, 16.0f), composer, 0);
                        CommonComposables.divider(null, 0.0f, 0L, composer, 0, 7);
                        Alignment.Vertical rowAlignment = Alignment.Companion.getCenterVertically();
                        Modifier headerModifier = Sizes.fillMaxWidth(modifierCompanion, 1.0f);
                        // The header row centres its title and optional icon button vertically;
                        // the title takes the free width through weight 1.
                        MeasurePolicy headerPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), rowAlignment, composer, 48);
                        int headerHash = Long.hashCode(composer.getCompositeKeyHashCode());
                        CompositionLocalMap headerLocals = composer.getCurrentCompositionLocalMap();
                        Modifier headerMaterialized = ComposedModifierKt.materializeModifier(composer, headerModifier);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        nx2.b0(setMeasurePolicy, composer, headerPolicy);
                        nx2.b0(setLocals, composer, headerLocals);
                        MiscUtils.applyAndRelease(headerHash, composer, setKeyHash, composer);
                        nx2.b0(setModifier, composer, headerMaterialized);
                        String historyTitle = StringResources_androidKt.stringResource(R.string.media_history, composer, 0);
                        TextStyle headerStyle = ((Typography) composer.consume(typographyKey)).getTitleMedium();
                        in6.b(historyTitle, new LayoutWeightElement(1.0f, true), 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                                0, 0, null, headerStyle, composer, 0, 0, 131068);
                        // The header's icon button appears only when the history list has entries,
                        // and runs MediaHubAction variant 2.
                        if (!media.isEmpty()) {
                            composer.startReplaceGroup(305140744);
                            boolean activityChanged4 = composer.changedInstance(mediaHubActivity);
                            Object historyAction = composer.rememberedValue();
                            if (activityChanged4 || historyAction == emptySlot) {
                                historyAction = new MediaHubAction(mediaHubActivity, (byte) 2);
                                composer.updateRememberedValue(historyAction);
                            }
                            IconButtonKt.IconButton((Function0) historyAction, null, false, null, null, null,
                                    GlobalsKt.HISTORY_BUTTON_CONTENT, composer, 805306368, 510);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(305527066);
                            composer.endReplaceGroup();
                        }
                        composer.endNode();
                        // An empty history shows the media_history_empty text in the
                        // onSurfaceVariant colour, with 12 passed to paddingSymmetric.
                        if (media.isEmpty()) {
                            composer.startReplaceGroup(1915450611);
                            String emptyText = StringResources_androidKt.stringResource(R.string.media_history_empty, composer, 0);
                            TextStyle bodyStyle = ((Typography) composer.consume(typographyKey)).getBodyMedium();
                            long emptyColor = ColorUtils.onSurfaceVariant((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
                            in6.b(emptyText, Paddings.paddingSymmetric(modifierCompanion, 0.0f, 12.0f, 1),
                                    emptyColor, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 48, 0,
                                    131064);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1915839909);
                            // The list is capped at 300 dp tall through heightIn, so a long
                            // history scrolls inside the LazyColumn instead of stretching the
                            // column. Its item content is remembered on the list and activity
                            // instances; historyState is captured but is not a key.
                            Modifier listModifier = Sizes.heightIn(modifierCompanion, 0.0f, 300.0f, 1);
                            boolean listChanged = composer.changedInstance(media) | composer.changedInstance(mediaHubActivity);
                            Object listContent = composer.rememberedValue();
                            if (listChanged || listContent == emptySlot) {
                                listContent = new ArrangementUtils2(media, mediaHubActivity, historyState, (byte) 23);
                                composer.updateRememberedValue(listContent);
                            }
                            LazyDslKt.LazyColumn(listModifier, null, null, false, null, null, null, false, null,
                                    (Function1) listContent, composer, 6, 510);
                            composer.endReplaceGroup();
                        }
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1916221147);
                        composer.endReplaceGroup();
                    }
                    // Closes the outer Column opened at the start of this branch.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // The other kinds, the default branch's user-scripts screen among them, are built by
            // nothing; their bodies are in leftout/.
            default:
                // Any other tag returns Unit without touching the composer, so nothing is emitted
                // for it.
                return unit;
        }
    }
}
