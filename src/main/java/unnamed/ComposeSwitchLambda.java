package unnamed;

import android.content.Context;
import android.text.format.Formatter;
import android.widget.FrameLayout;

import com.zenveria.app.R;
import com.zenveria.app.browser.BrowserActivity;
import com.zenveria.app.media.player.MediaHubActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Composable lambda whose body is chosen by {@code tag}; the four slots hold the captured values.
 */
public final class ComposeSwitchLambda implements Lambda2 {
    /**
     * Selects the branch of invoke: 0 to 11 have their own bodies, and any other value takes the
     * default branch.
     */
    public final byte tag;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The tag is always 6. first holds the modifier and second the click action, the reverse of
     * the parameter order; flags is not stored.
     */
    public ComposeSwitchLambda(Lambda0 onClick, UiModifier modifier, InteractionTracker interactionSource,
            ItemContent content, int flags) {
        this.tag = 6;
        this.second = onClick;
        this.first = modifier;
        this.third = interactionSource;
        this.fourth = content;
    }

    /**
     * flags is not stored, and the slots keep the parameter order.
     */
    public ComposeSwitchLambda(Object obj, Object obj2, Lambda3 lambda, Lambda3 lambda2, int flags, byte b) {
        this.tag = b;
        this.first = obj;
        this.second = obj2;
        this.third = lambda;
        this.fourth = lambda2;
    }

    /**
     * obj2 goes to third and the state to second. Callers must order arguments to match the casts
     * in the branch their tag selects.
     */
    public ComposeSwitchLambda(Object obj, Object obj2, StateHolder state, Object obj3, byte b) {
        this.tag = b;
        this.first = obj;
        this.third = obj2;
        this.second = state;
        this.fourth = obj3;
    }

    /**
     * The state parameter comes last but is stored in second; obj2 and obj3 move to third and
     * fourth.
     */
    public ComposeSwitchLambda(Object obj, Object obj2, Object obj3, StateHolder state, byte b) {
        this.tag = b;
        this.first = obj;
        this.third = obj2;
        this.fourth = obj3;
        this.second = state;
    }

    public ComposeSwitchLambda(Object obj, Object obj2, Object obj3, Object obj4, byte b) {
        this.tag = b;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    /**
     * Each branch casts the four slots to the types it expects, so a value of another type fails
     * with ClassCastException. composerArg must be a UiComposer and flagsArg an Integer.
     */
    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        byte variant = this.tag;
        ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
        NodeConstructor nodeConstructor = NodeFactories.UI_NODE;
        EmptySlot emptySlot = CodecHolder.EMPTY;
        UnitResult unit = UnitResult.INSTANCE;
        Object fourthValue = this.fourth;
        Object thirdValue = this.third;
        Object secondValue = this.second;
        Object firstValue = this.first;
        switch (variant) {
            case 0: {
                EmptySlot empty = emptySlot;
                UiModifier modifier = (UiModifier) firstValue;
                StateHolder state = (StateHolder) secondValue;
                ComposableContent content = (ComposableContent) thirdValue;
                ActionSlot actionSlot = (ActionSlot) fourthValue;
                UiComposer composer = (UiComposer) composerArg;
                int intValue = ((Integer) flagsArg).intValue();
                // Bit 0 of the flags is passed as is. The second argument is false only when the
                // low two bits equal 2: flags 6 gives 6 & 3 = 2, false, while flags 7 gives 3,
                // true. When shouldExecute returns false, the whole body is replaced by
                // skipToGroupEnd.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Object handler = composer.rememberedValue();
                    // rememberedValue returns the EmptySlot sentinel when nothing is stored at
                    // this slot yet. The StateSetter is then stored and reused, and because
                    // nothing is compared, it keeps the first state it captured.
                    if (handler == empty) {
                        handler = new StateSetter(state, (byte) 3);
                        composer.updateRememberedValue(handler);
                    }
                    UiModifier handledModifier = GlobalsKt.withHandler(modifier, (Lambda1) handler);
                    BoxPolicy boxPolicy = BoxLayout.measurePolicy(LayoutConstants.BOX_TOP_START, true);
                    // Long.hashCode folds the 64-bit key to an int as (int)(v ^ (v >>> 32)). For
                    // example, a key of 0x1_0000_0002 becomes 1 ^ 2 = 3.
                    int hashCode = Long.hashCode(composer.compoundKeyHash);
                    LocalMap locals = composer.currentLocals();
                    UiModifier materialized = Objects2.materializeModifier(composer, handledModifier);
                    UiNode.COMPANION.getClass();
                    // Each startNode must be matched by composer.end(true) after its children. A
                    // new node is created while inserting; otherwise the existing one is reused.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(LayoutConstants.SET_MEASURE_POLICY, composer, boxPolicy);
                    NodeUpdater.set(LayoutConstants.SET_LOCALS, composer, locals);
                    Integer keyHash = hashCode;
                    NodeUpdater.set(LayoutConstants.SET_KEY_HASH, composer, keyHash);
                    NodeUpdater.afterKeyHash(composer);
                    NodeUpdater.set(LayoutConstants.SET_MODIFIER, composer, materialized);
                    content.invoke(composer, 0);
                    // This callback is remembered after content has run, so the slot it reads
                    // comes after whatever content stores. Moving it above content.invoke would
                    // change which slot each read gets.
                    Object callback = composer.rememberedValue();
                    if (callback == empty) {
                        callback = new StateCallback(state, (byte) 4);
                        composer.updateRememberedValue(callback);
                    }
                    actionSlot.render((Lambda0) callback, composer, 6);
                    // Closes the box node opened by startNode above.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                EmptySlot empty = emptySlot;
                BrowserActivity browserActivity = (BrowserActivity) firstValue;
                ChapterListState chapterListState = (ChapterListState) secondValue;
                FrameLayout frameLayout = (FrameLayout) thirdValue;
                FrameLayout frameLayout2 = (FrameLayout) fourthValue;
                UiComposer composer = (UiComposer) composerArg;
                int num = ((Integer) flagsArg).intValue();
                int defaultIndex = BrowserActivity.DEFAULT_INDEX;
                if (composer.shouldExecute(num & 1, (num & 3) != 2)) {
                    // The three fields are checked in turn, and a null one stops through
                    // throwUninitialized with its name before anything is drawn.
                    ConfigProvider tabConfigurationProvider = browserActivity.tabConfigurationProvider;
                    if (tabConfigurationProvider != null) {
                        ConfigProvider configProvider = browserActivity.getConfigProvider();
                        AutomationViewModel presenter = browserActivity.getPresenter();
                        SuggestionsModel suggestionsModel = browserActivity.suggestionsModel;
                        if (suggestionsModel != null) {
                            AiChatModel aiChatModel = browserActivity.aiChatModel;
                            if (aiChatModel != null) {
                                SharedComposables.browserScreen(tabConfigurationProvider, configProvider, chapterListState,
                                        presenter, frameLayout, frameLayout2, suggestionsModel, aiChatModel, composer,
                                        18878464);
                                // Each conditional dialog sits in its own keyed group, and the
                                // else branch opens an empty group with a different key. This
                                // keeps the slot layout consistent when the condition flips.
                                if (((Boolean) StateHelpersKt.collectState(browserActivity.incognitoLocked, composer, 0).getValue()).booleanValue()) {
                                    composer.startGroup(-1030418050);
                                    boolean activityChanged = composer.changedInstance(browserActivity);
                                    Object dialogAction = composer.rememberedValue();
                                    if (activityChanged || dialogAction == empty) {
                                        dialogAction = new BrowserAction(browserActivity, (byte) 0);
                                        composer.updateRememberedValue(dialogAction);
                                    }
                                    CommonComposables.actionDialog((Lambda0) dialogAction, composer, 0);
                                    composer.end(false);
                                } else {
                                    composer.startGroup(-1030330599);
                                    composer.end(false);
                                }
                                if (((Boolean) StateHelpersKt.collectState((ValueFlow) browserActivity.lazyTabs.getValue(), composer, 0).getValue()).booleanValue()) {
                                    composer.startGroup(-1030200461);
                                    boolean activityChanged2 = composer.changedInstance(browserActivity);
                                    Object firstAction = composer.rememberedValue();
                                    // The four actions are remembered in this fixed order, and
                                    // each is rebuilt when the activity instance changes. The byte
                                    // passed to BrowserAction tells them apart; reordering these
                                    // blocks would pair stored values with the wrong action.
                                    if (activityChanged2 || firstAction == empty) {
                                        firstAction = new BrowserAction(browserActivity, (byte) 1);
                                        composer.updateRememberedValue(firstAction);
                                    }
                                    Lambda0 action1 = (Lambda0) firstAction;
                                    boolean activityChanged3 = composer.changedInstance(browserActivity);
                                    Object secondAction = composer.rememberedValue();
                                    if (activityChanged3 || secondAction == empty) {
                                        secondAction = new BrowserAction(browserActivity, (byte) 2);
                                        composer.updateRememberedValue(secondAction);
                                    }
                                    Lambda0 action2 = (Lambda0) secondAction;
                                    boolean activityChanged4 = composer.changedInstance(browserActivity);
                                    Object thirdAction = composer.rememberedValue();
                                    if (activityChanged4 || thirdAction == empty) {
                                        thirdAction = new BrowserAction(browserActivity, (byte) 3);
                                        composer.updateRememberedValue(thirdAction);
                                    }
                                    Lambda0 action3 = (Lambda0) thirdAction;
                                    boolean activityChanged5 = composer.changedInstance(browserActivity);
                                    Object fourthAction = composer.rememberedValue();
                                    if (activityChanged5 || fourthAction == empty) {
                                        fourthAction = new BrowserAction(browserActivity, (byte) 4);
                                        composer.updateRememberedValue(fourthAction);
                                    }
                                    TabDialogs.optionsDialog(action1, action2, action3, (Lambda0) fourthAction, composer, 0);
                                    composer.end(false);
                                } else {
                                    composer.startGroup(-1029241383);
                                    composer.end(false);
                                }
                                // Fullscreen requests orientation 11,
                                // SCREEN_ORIENTATION_USER_LANDSCAPE. Otherwise -1,
                                // SCREEN_ORIENTATION_UNSPECIFIED, hands orientation back to the
                                // system. This runs on every pass through this body, not only when
                                // fullscreen changes.
                                if (((Boolean) ((ObservableState) chapterListState.fullscreen).getValue()).booleanValue()) {
                                    browserActivity.setRequestedOrientation(11);
                                    browserActivity.updateSystemBars(true, true);
                                } else {
                                    browserActivity.setRequestedOrientation(-1);
                                    browserActivity.updateSystemBars(false, false);
                                }
                            } else {
                                // If throwUninitialized returns normally, throw null raises a
                                // NullPointerException, so this branch never falls through.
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
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                EmptySlot empty = emptySlot;
                ArchivePasswordState passwordState = (ArchivePasswordState) firstValue;
                FocusHandle focusHandle = (FocusHandle) thirdValue;
                StateHolder state2 = (StateHolder) secondValue;
                Lambda0 onSubmit = (Lambda0) fourthValue;
                UiComposer composer = (UiComposer) composerArg;
                int intValue = ((Integer) flagsArg).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(Arrangements.COLUMN_DEFAULT,
                            LayoutConstants.COLUMN_START, composer, 0);
                    int hashCode = Long.hashCode(composer.compoundKeyHash);
                    LocalMap locals = composer.currentLocals();
                    UiModifier materialized = Objects2.materializeModifier(composer, modifierCompanion);
                    UiNode.COMPANION.getClass();
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(LayoutConstants.SET_MEASURE_POLICY, composer, columnPolicy);
                    NodeUpdater.set(LayoutConstants.SET_LOCALS, composer, locals);
                    Integer keyHash = hashCode;
                    NodeUpdater.set(LayoutConstants.SET_KEY_HASH, composer, keyHash);
                    NodeUpdater.afterKeyHash(composer);
                    NodeUpdater.set(LayoutConstants.SET_MODIFIER, composer, materialized);
                    // The wrong-password message takes its own group. The empty else group keeps
                    // the slot layout the same when the flag clears.
                    if (passwordState.passwordWrong) {
                        composer.startGroup(-1232959903);
                        TextComposables.text(StateHelpersKt.stringResource(R.string.archive_password_wrong, composer),
                                Paddings.padding(modifierCompanion, 0.0f, 0.0f, 0.0f, 8.0f, 7),
                                ((ThemeConfig) composer.consume(ColorLocals.LOCAL_COLORS)).errorColor, 0L, null, 0L,
                                null, 0L, 0, false, 0, 0, null, composer, 48, 0, 262136);
                        composer.end(false);
                    } else {
                        composer.startGroup(-1232711407);
                        composer.end(false);
                    }
                    UiModifier focusedModifier = FocusModifiers.withFocus(modifierCompanion, focusHandle);
                    // The field shows the current text of state2 and writes edits back through the
                    // remembered setter. The keyboard's done action runs the remembered submit
                    // lambda.
                    String value = (String) state2.getValue();
                    PasswordMask passwordMask = new PasswordMask();
                    KeyboardConfig keyboardConfig = new KeyboardConfig(7, 7, 115);
                    // Both changed() calls must run on every pass, hence | rather than ||. The
                    // submit lambda is rebuilt when either the password state or onSubmit differs
                    // from the last composition.
                    boolean submitChanged = composer.changed(state2) | composer.changed(onSubmit);
                    Object submit = composer.rememberedValue();
                    if (submitChanged || submit == empty) {
                        submit = new SubmitLambda(onSubmit, state2, (byte) 8);
                        composer.updateRememberedValue(submit);
                    }
                    Lambda1 onDone = (Lambda1) submit;
                    KeyboardCallbacks keyboardCallbacks = new KeyboardCallbacks(onDone, null, null, null, 62);
                    boolean stateChanged = composer.changed(state2);
                    Object setter = composer.rememberedValue();
                    // The setter is rebuilt only when state2 itself changes.
                    if (stateChanged || setter == empty) {
                        setter = new StateSetter(state2, (byte) 7);
                        composer.updateRememberedValue(setter);
                    }
                    HostNames.textField(value, (Lambda1) setter, focusedModifier, false, null, null, null, passwordMask,
                            keyboardConfig, keyboardCallbacks, true, 0, 0, null, null, composer, 0, 12779520, 8142840);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                EmptySlot empty = emptySlot;
                Integer color = (Integer) firstValue;
                DialogState dialogState = (DialogState) thirdValue;
                PickerViewModel viewModel = (PickerViewModel) fourthValue;
                StateHolder colorPickerState = (StateHolder) secondValue;
                UiComposer composer = (UiComposer) composerArg;
                int intValue = ((Integer) flagsArg).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // The button is enabled only when a color is set; with a null color the click
                    // handler is still built.
                    boolean enabled = color != null;
                    // A single | is used so that every changed() call runs and reads its own slot
                    // on each pass. With || a true first result would skip the later reads and
                    // shift every slot after it.
                    boolean inputsChanged = composer.changed(color) | composer.changedInstance(dialogState)
                            | composer.changed(viewModel);
                    Object onClick = composer.rememberedValue();
                    if (inputsChanged || onClick == empty) {
                        // TaskRunner also captures colorPickerState, but that state is not among
                        // the compared inputs. A new state object alone therefore does not rebuild
                        // the handler.
                        onClick = new TaskRunner(color, colorPickerState, dialogState, viewModel, (byte) 7);
                        composer.updateRememberedValue(onClick);
                    }
                    ColorUtils.iconButton((Lambda0) onClick, null, enabled, null, null, null,
                            SharedComposables.ICON_CONTENT, composer, 805306368, 506);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                NodeSetter setModifier = LayoutConstants.SET_MODIFIER;
                NodeSetter setKeyHash = LayoutConstants.SET_KEY_HASH;
                NodeSetter setLocals = LayoutConstants.SET_LOCALS;
                NodeSetter setMeasurePolicy = LayoutConstants.SET_MEASURE_POLICY;
                DownloadItem download = (DownloadItem) firstValue;
                Lambda0 pauseAction = (Lambda0) secondValue;
                Lambda0 resumeAction = (Lambda0) thirdValue;
                Lambda0 removeAction = (Lambda0) fourthValue;
                UiComposer composer = (UiComposer) composerArg;
                int intValue = ((Integer) flagsArg).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    UiModifier rowModifier = Paddings.paddingAll(modifierCompanion, 12.0f);
                    VerticalAlignment rowAlignment = LayoutConstants.ROW_CENTER_VERTICAL;
                    RowPolicy rowPolicy = RowLayout.measurePolicy(Arrangements.ROW_DEFAULT, rowAlignment, composer, 48);
                    int rowHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap rowLocals = composer.currentLocals();
                    UiModifier rowMaterialized = Objects2.materializeModifier(composer, rowModifier);
                    UiNode.COMPANION.getClass();
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(setMeasurePolicy, composer, rowPolicy);
                    NodeUpdater.set(setLocals, composer, rowLocals);
                    ArrangementUtils.setKeyHash(rowHash, composer, setKeyHash, composer);
                    NodeUpdater.set(setModifier, composer, rowMaterialized);
                    UiModifier iconBoxModifier = Backgrounds.background(Sizes.size(modifierCompanion, 40.0f),
                            ((ThemeConfig) composer.consume(ColorLocals.LOCAL_COLORS)).iconBackground,
                            Shapes.rounded(8.0f));
                    BoxPolicy boxPolicy = BoxLayout.measurePolicy(LayoutConstants.BOX_CENTER, false);
                    int boxHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap boxLocals = composer.currentLocals();
                    UiModifier boxMaterialized = Objects2.materializeModifier(composer, iconBoxModifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(setMeasurePolicy, composer, boxPolicy);
                    NodeUpdater.set(setLocals, composer, boxLocals);
                    ArrangementUtils.setKeyHash(boxHash, composer, setKeyHash, composer);
                    NodeUpdater.set(setModifier, composer, boxMaterialized);
                    FileType fileType = download.fileType();
                    DownloadStatus downloadStatus = download.status;
                    boolean fileExists = download.fileExists;
                    DownloadRecord downloadInfo = download.record;
                    String symbol = fileType.symbol;
                    LocalKey typographyKey = TypographyLocals.LOCAL_TYPOGRAPHY;
                    TextComposables.text(symbol, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            ((AppTypography) composer.consume(typographyKey)).iconStyle, composer, 0, 0, 131070);
                    // Closes the icon box; the info column that follows is its sibling inside the
                    // row.
                    composer.end(true);
                    // Weight 1 lets the info column take the row width left after the 40-unit icon
                    // box, with 12 of start padding.
                    UiModifier infoModifier = Paddings.padding(new WeightModifier(1.0f, true), 12.0f, 0.0f, 0.0f, 0.0f, 14);
                    ColumnArrangement columnArrangement = Arrangements.COLUMN_DEFAULT;
                    HorizontalAlignment columnAlignment = LayoutConstants.COLUMN_START;
                    boolean exists = fileExists;
                    ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(columnArrangement, columnAlignment, composer, 0);
                    int columnHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap columnLocals = composer.currentLocals();
                    UiModifier columnMaterialized = Objects2.materializeModifier(composer, infoModifier);
                    composer.startNode();
                    EmptySlot empty = emptySlot;
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(setMeasurePolicy, composer, columnPolicy);
                    NodeUpdater.set(setLocals, composer, columnLocals);
                    ArrangementUtils.setKeyHash(columnHash, composer, setKeyHash, composer);
                    NodeUpdater.set(setModifier, composer, columnMaterialized);
                    String fileName = downloadInfo.fileName;
                    TextStyleSpec bodyStyle = ((AppTypography) composer.consume(typographyKey)).bodyStyle;
                    TextComposables.text(fileName, null, 0L, 0L, FontWeights.BOLD, 0L, null, 0L, 2, false, 1, 0,
                            bodyStyle, composer, 1572864, 24960, 110526);
                    Context context = (Context) composer.consume(AndroidLocals.LOCAL_CONTEXT);
                    long totalBytes = download.totalBytes;
                    // A totalBytes of zero or less is treated as unknown, so the stored sizeLabel
                    // is shown instead of a formatted byte count.
                    String sizeText = totalBytes > 0L ? Formatter.formatFileSize(context, totalBytes) : downloadInfo.sizeLabel;
                    String statusText;
                    // Branches go by ordinal, so they depend on the declaration order of
                    // DownloadStatus. Ordinal 0 shows the pending text, 1 progress, 2 paused, 3
                    // failed, and 4 complete or missing; reordering the constants changes which
                    // text a status gets.
                    switch (downloadStatus.ordinal()) {
                        case 0:
                            composer.startGroup(2097584929);
                            statusText = StateHelpersKt.stringResource(
                                    download.waitingForWifi ? R.string.download_waiting_wifi : R.string.downloads_pending,
                                    composer);
                            composer.end(false);
                            break;
                        case 1:
                            composer.startGroup(2097589532);
                            // The running status calls no composables, so its group is opened and
                            // closed before the text is built.
                            composer.end(false);
                            Number progress = download.progress();
                            // The fraction is scaled and truncated, not rounded: 0.456 gives (int)
                            // 45.6 = 45, shown as "45%". When no fraction is known, the downloaded
                            // byte count is shown instead.
                            String progressText = progress != null ? (int) (progress.floatValue() * 100.0f) + "%"
                                    : Formatter.formatFileSize(context, download.downloadedBytes);
                            long speed = download.bytesPerSecond;
                            // The speed suffix is added only when bytesPerSecond is above zero,
                            // giving text like "45% · <size>/s". A zero or negative speed appends
                            // an empty string.
                            statusText = FormatBits.concat(progressText,
                                    speed > 0L ? ArrangementUtils.concat(" \u00b7 ", Formatter.formatFileSize(context, speed), "/s") : "");
                            break;
                        case 2:
                            composer.startGroup(2097597734);
                            statusText = StateHelpersKt.stringResource(R.string.downloads_paused, composer);
                            composer.end(false);
                            break;
                        case 3:
                            composer.startGroup(2097600294);
                            statusText = StateHelpersKt.stringResource(R.string.downloads_failed, composer);
                            composer.end(false);
                            break;
                        case 4:
                            composer.startGroup(2097602968);
                            statusText = StateHelpersKt.stringResource(
                                    exists ? R.string.downloads_complete : R.string.downloads_missing, composer);
                            composer.end(false);
                            break;
                        default:
                            composer.startGroup(2097583785);
                            composer.end(false);
                            // Ordinals beyond 4 reach noWhenBranchMatched. This branch returns
                            // null rather than unit.
                            PlaceholderKt.noWhenBranchMatched();
                            return null;
                    }
                    // Size and status are joined with " · " after blank parts are dropped. An
                    // empty sizeLabel therefore leaves just the status, with no leading separator.
                    Iterable parts = Objects2.listOf(new String[]{sizeText, statusText});
                    ArrayList nonBlankParts = new ArrayList<>();
                    for (Object part : parts) {
                        if (!TextChecks.isBlank((String) part)) {
                            nonBlankParts.add(part);
                        }
                    }
                    String detailText = ListHelper.joinToString(nonBlankParts, " \u00b7 ", null, null, null, 62);
                    TextStyleSpec captionStyle = ((AppTypography) composer.consume(TypographyLocals.LOCAL_TYPOGRAPHY)).captionStyle;
                    long textColor;
                    // The error color marks both a failed download and a finished one whose file
                    // no longer exists.
                    if (downloadStatus != DownloadStatus.FAILED && exists) {
                        composer.startGroup(795673428);
                        textColor = ((ThemeConfig) composer.consume(ColorLocals.LOCAL_COLORS)).secondaryColor;
                        composer.end(false);
                    } else {
                        composer.startGroup(795588767);
                        textColor = ((ThemeConfig) composer.consume(ColorLocals.LOCAL_COLORS)).errorColor;
                        composer.end(false);
                    }
                    TextComposables.text(detailText, null, textColor, 0L, null, 0L, null, 0L, 0, false, 1, 0,
                            captionStyle, composer, 0, 24576, 114682);
                    // The progress bar is drawn only while a download is pending, running or
                    // paused.
                    if (downloadStatus == DownloadStatus.PENDING || downloadStatus == DownloadStatus.RUNNING
                            || downloadStatus == DownloadStatus.PAUSED) {
                        composer.startGroup(795876323);
                        Spacers.spacer(composer, Sizes.height(modifierCompanion, 8.0f));
                        Float progressValue = download.progress();
                        UiModifier progressModifier = Sizes.height(Sizes.fillMaxWidth(modifierCompanion, 1.0f), 3.0f);
                        // A null progress means the fraction is unknown, so the indeterminate bar
                        // is drawn instead.
                        if (progressValue != null) {
                            composer.startGroup(796125997);
                            // ProgressLambda is rebuilt whenever the fraction changes, so the bar
                            // always reads the current value.
                            boolean progressChanged = composer.changed(progressValue);
                            Object progressLambda = composer.rememberedValue();
                            if (progressChanged || progressLambda == empty) {
                                progressLambda = new ProgressLambda(progressValue, (byte) 0);
                                composer.updateRememberedValue(progressLambda);
                            }
                            Lambda0 progressProvider = (Lambda0) progressLambda;
                            // The indicator lambda captures nothing, so it is created once and
                            // then reused.
                            Object indicatorLambda = composer.rememberedValue();
                            if (indicatorLambda == empty) {
                                indicatorLambda = new IndicatorLambda((byte) 7);
                                composer.updateRememberedValue(indicatorLambda);
                            }
                            ProgressIndicators.linearProgress(progressProvider, progressModifier, 0L, 0L, 1, 0.0f,
                                    (Lambda1) indicatorLambda, composer, 1769520, 12);
                            composer.end(false);
                        } else {
                            composer.startGroup(796475429);
                            ProgressIndicators.indeterminateProgress(progressModifier, 0L, 0L, 1, 0.0f, composer, 24582, 6);
                            composer.end(false);
                        }
                        composer.end(false);
                    } else {
                        composer.startGroup(796624942);
                        composer.end(false);
                    }
                    // The action buttons appear only when the download has a handle.
                    if (download.handle != null) {
                        composer.startGroup(796821141);
                        RowArrangement actionArrangement = Arrangements.ACTION_ROW;
                        UiModifier actionsModifier = Sizes.fillMaxWidth(modifierCompanion, 1.0f);
                        RowPolicy actionsPolicy = RowLayout.measurePolicy(actionArrangement, LayoutConstants.ROW_TOP, composer, 6);
                        int actionsHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap actionsLocals = composer.currentLocals();
                        UiModifier actionsMaterialized = Objects2.materializeModifier(composer, actionsModifier);
                        UiNode.COMPANION.getClass();
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(setMeasurePolicy, composer, actionsPolicy);
                        NodeUpdater.set(setLocals, composer, actionsLocals);
                        ArrangementUtils.setKeyHash(actionsHash, composer, setKeyHash, composer);
                        NodeUpdater.set(setModifier, composer, actionsMaterialized);
                        // Pending and running show pause; paused shows resume; failed shows retry,
                        // which also calls resumeAction. Complete shows only the remove button
                        // below. This switch has the same ordinal dependency as the status text.
                        switch (downloadStatus.ordinal()) {
                            case 0:
                            case 1:
                                composer.startGroup(-1328856263);
                                ColorUtils.iconButton(pauseAction, null, false, null, null, null,
                                        ColorSpaceUtils.PAUSE_ICON, composer, 805306368, 510);
                                composer.end(false);
                                break;
                            case 2:
                                composer.startGroup(-1328850821);
                                ColorUtils.iconButton(resumeAction, null, false, null, null, null,
                                        ColorSpaceUtils.RESUME_ICON, composer, 805306368, 510);
                                composer.end(false);
                                break;
                            case 3:
                                composer.startGroup(-1328845318);
                                ColorUtils.iconButton(resumeAction, null, false, null, null, null,
                                        ColorSpaceUtils.RETRY_ICON, composer, 805306368, 510);
                                composer.end(false);
                                break;
                            case 4:
                                composer.startGroup(-1328840882);
                                composer.end(false);
                                break;
                            default:
                                composer.startGroup(-1328860200);
                                composer.end(false);
                                PlaceholderKt.noWhenBranchMatched();
                                return null;
                        }
                        // Remove is shown for every status.
                        ColorUtils.iconButton(removeAction, null, false, null, null, null, ColorSpaceUtils.REMOVE_ICON,
                                composer, 805306368, 510);
                        // The first end closes the action row node; the second closes group
                        // 796821141.
                        composer.end(true);
                        composer.end(false);
                    } else {
                        composer.startGroup(797693326);
                        composer.end(false);
                    }
                    // These close the info column and then the outer row. The icon box was already
                    // closed after its symbol.
                    composer.end(true);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                ConfigProvider configProvider = (ConfigProvider) firstValue;
                Lambda0 navigationAction = (Lambda0) thirdValue;
                List scripts = (List) fourthValue;
                StateHolder state3 = (StateHolder) secondValue;
                UiComposer composer = (UiComposer) composerArg;
                int intValue = ((Integer) flagsArg).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    ThemeAttributes.apply(false, configProvider, composer, 6);
                    // The two slot contents are wrapped with the fixed keys -1755360522 and
                    // -1620906963, which must stay distinct.
                    AppBars.topAppBar(ColorSpaceUtils.TOP_BAR_TITLE, null,
                            SharedComposables.composableLambda(-1755360522, new IconLambdaContent(navigationAction, (byte) 3), composer),
                            SharedComposables.composableLambda(-1620906963, new ListActionsContent(scripts, state3, (byte) 7), composer),
                            0.0f, null, null, composer, 3462, 242);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                Lambda0 selected = (Lambda0) secondValue;
                UiModifier modifier = (UiModifier) firstValue;
                InteractionTracker interactionSource = (InteractionTracker) thirdValue;
                ItemContent content1 = (ItemContent) fourthValue;
                UiComposer composer = (UiComposer) composerArg;
                ((Integer) flagsArg).getClass();
                // flagsArg is only cast, which throws if it is not an Integer; the call is then
                // repeated with updateChangedFlags(1).
                ItemComposables.clickableItem(selected, modifier, interactionSource, content1, composer,
                        StateHelpersKt.updateChangedFlags(1));
                return unit;
            }
            case 7: {
                ConfigProvider configProvider = (ConfigProvider) firstValue;
                SideDrawerState sideDrawerState = (SideDrawerState) secondValue;
                Lambda1 userScriptActions = (Lambda1) thirdValue;
                Lambda0 reloadPage = (Lambda0) fourthValue;
                UiComposer composer = (UiComposer) composerArg;
                ((Integer) flagsArg).getClass();
                // The flags passed on here are updateChangedFlags(65), not 1 as in the other
                // re-invoking branches.
                DrawerComposables.drawer(configProvider, sideDrawerState, userScriptActions, reloadPage, composer,
                        StateHelpersKt.updateChangedFlags(65));
                return unit;
            }
            case 8: {
                MediaHubActivity mediaHubActivity = (MediaHubActivity) firstValue;
                MediaEntry item = (MediaEntry) secondValue;
                Lambda0 primaryAction = (Lambda0) thirdValue;
                Lambda0 secondaryAction = (Lambda0) fourthValue;
                UiComposer composer = (UiComposer) composerArg;
                ((Integer) flagsArg).getClass();
                int defaultMode = MediaHubActivity.DEFAULT_MODE;
                mediaHubActivity.MediaItemRow(item, primaryAction, secondaryAction, composer,
                        StateHelpersKt.updateChangedFlags(1));
                return unit;
            }
            case 9: {
                MediaHubActivity mediaHubActivity = (MediaHubActivity) firstValue;
                List media = (List) thirdValue;
                StateHolder mediaAddress = (StateHolder) secondValue;
                StateHolder historyState = (StateHolder) fourthValue;
                UiComposer composer = (UiComposer) composerArg;
                int intValue = ((Integer) flagsArg).intValue();
                int defaultMode = MediaHubActivity.DEFAULT_MODE;
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    UiModifier paddedModifier = Paddings.paddingAll(modifierCompanion, 24.0f);
                    ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(Arrangements.COLUMN_DEFAULT,
                            LayoutConstants.COLUMN_START, composer, 0);
                    int hashCode = Long.hashCode(composer.compoundKeyHash);
                    LocalMap locals = composer.currentLocals();
                    UiModifier materialized = Objects2.materializeModifier(composer, paddedModifier);
                    UiNode.COMPANION.getClass();
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setMeasurePolicy = LayoutConstants.SET_MEASURE_POLICY;
                    NodeUpdater.set(setMeasurePolicy, composer, columnPolicy);
                    NodeSetter setLocals = LayoutConstants.SET_LOCALS;
                    NodeUpdater.set(setLocals, composer, locals);
                    Integer keyHash = hashCode;
                    NodeSetter setKeyHash = LayoutConstants.SET_KEY_HASH;
                    NodeUpdater.set(setKeyHash, composer, keyHash);
                    NodeUpdater.afterKeyHash(composer);
                    NodeSetter setModifier = LayoutConstants.SET_MODIFIER;
                    NodeUpdater.set(setModifier, composer, materialized);
                    String title = StateHelpersKt.stringResource(R.string.media_address_title, composer);
                    LocalKey typographyKey = TypographyLocals.LOCAL_TYPOGRAPHY;
                    TextStyleSpec titleStyle = ((AppTypography) composer.consume(typographyKey)).titleStyle;
                    TextComposables.text(title, null, 0L, 0L, FontWeights.BOLD, 0L, null, 0L, 0, false, 0, 0,
                            titleStyle, composer, 1572864, 0, 131006);
                    Spacers.spacer(composer, Sizes.height(modifierCompanion, 16.0f));
                    boolean activityChanged = composer.changedInstance(mediaHubActivity);
                    Object openAction = composer.rememberedValue();
                    // The open action is rebuilt when the activity instance changes.
                    if (activityChanged || openAction == emptySlot) {
                        openAction = new MediaHubAction(mediaHubActivity, (byte) 1);
                        composer.updateRememberedValue(openAction);
                    }
                    ColorUtils.actionButton((Lambda0) openAction, Sizes.fillMaxWidth(modifierCompanion, 1.0f), false,
                            null, null, null, null, composer, 805306416);
                    Spacers.spacer(composer, Sizes.height(modifierCompanion, 16.0f));
                    String value = (String) mediaAddress.getValue();
                    UiModifier fieldModifier = Sizes.fillMaxWidth(modifierCompanion, 1.0f);
                    // The address setter is remembered once and never compared, so it keeps the
                    // first mediaAddress state.
                    Object setter = composer.rememberedValue();
                    if (setter == emptySlot) {
                        setter = new StateSetter(mediaAddress, (byte) 11);
                        composer.updateRememberedValue(setter);
                    }
                    HostNames.textField(value, (Lambda1) setter, fieldModifier, false, null, GlobalsKt.ADDRESS_LABEL,
                            GlobalsKt.ADDRESS_PLACEHOLDER, null, null, null, false, 3, 0, null, null, composer,
                            14156208, 100663296, 8126264);
                    Spacers.spacer(composer, Sizes.height(modifierCompanion, 8.0f));
                    // The two buttons are spaced 8 apart, and each takes a weighted share of the
                    // row.
                    SpacedArrangement spacedArrangement = new SpacedArrangement(8.0f, new AlignmentLambda((byte) 5));
                    UiModifier buttonRowModifier = Sizes.fillMaxWidth(modifierCompanion, 1.0f);
                    RowPolicy buttonRowPolicy = RowLayout.measurePolicy(spacedArrangement, LayoutConstants.ROW_TOP, composer, 6);
                    int buttonRowHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap buttonRowLocals = composer.currentLocals();
                    UiModifier buttonRowMaterialized = Objects2.materializeModifier(composer, buttonRowModifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(setMeasurePolicy, composer, buttonRowPolicy);
                    NodeUpdater.set(setLocals, composer, buttonRowLocals);
                    ArrangementUtils.setKeyHash(buttonRowHash, composer, setKeyHash, composer);
                    NodeUpdater.set(setModifier, composer, buttonRowMaterialized);
                    boolean activityChanged2 = composer.changedInstance(mediaHubActivity);
                    Object firstButtonAction = composer.rememberedValue();
                    if (activityChanged2 || firstButtonAction == emptySlot) {
                        firstButtonAction = new MediaHubStateAction(mediaHubActivity, mediaAddress, (byte) 0);
                        composer.updateRememberedValue(firstButtonAction);
                    }
                    ColorUtils.button((Lambda0) firstButtonAction, RowScopes.weighted(), false, null, null, null, null,
                            GlobalsKt.FIRST_BUTTON_CONTENT, composer, 805306368, 508);
                    boolean activityChanged3 = composer.changedInstance(mediaHubActivity);
                    Object secondButtonAction = composer.rememberedValue();
                    if (activityChanged3 || secondButtonAction == emptySlot) {
                        secondButtonAction = new MediaHubStateAction(mediaHubActivity, mediaAddress, (byte) 1);
                        composer.updateRememberedValue(secondButtonAction);
                    }
                    ColorUtils.outlinedButton((Lambda0) secondButtonAction, RowScopes.weighted(), false, null, null,
                            null, null, null, GlobalsKt.SECOND_BUTTON_CONTENT, composer, 805306368, 508);
                    // Closes the button row node.
                    composer.end(true);
                    // The history section is left out while mediaSelection is true.
                    if (!((Boolean) mediaHubActivity.mediaSelection.getValue()).booleanValue()) {
                        composer.startGroup(1914446180);
                        Spacers.spacer(composer, Sizes.height(modifierCompanion, 16.0f));
                        CommonComposables.divider(null, 0.0f, 0L, composer, 0, 7);
                        VerticalAlignment rowAlignment = LayoutConstants.ROW_CENTER_VERTICAL;
                        UiModifier headerModifier = Sizes.fillMaxWidth(modifierCompanion, 1.0f);
                        RowPolicy headerPolicy = RowLayout.measurePolicy(Arrangements.ROW_DEFAULT, rowAlignment, composer, 48);
                        int headerHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap headerLocals = composer.currentLocals();
                        UiModifier headerMaterialized = Objects2.materializeModifier(composer, headerModifier);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(setMeasurePolicy, composer, headerPolicy);
                        NodeUpdater.set(setLocals, composer, headerLocals);
                        ArrangementUtils.setKeyHash(headerHash, composer, setKeyHash, composer);
                        NodeUpdater.set(setModifier, composer, headerMaterialized);
                        String historyTitle = StateHelpersKt.stringResource(R.string.media_history, composer);
                        TextStyleSpec headerStyle = ((AppTypography) composer.consume(typographyKey)).headerStyle;
                        TextComposables.text(historyTitle, RowScopes.weighted(), 0L, 0L, null, 0L, null, 0L, 0, false,
                                0, 0, headerStyle, composer, 0, 0, 131068);
                        // The history icon button appears only when there is history. The same
                        // emptiness check below chooses between the empty text and the list.
                        if (!media.isEmpty()) {
                            composer.startGroup(305140744);
                            boolean activityChanged4 = composer.changedInstance(mediaHubActivity);
                            Object historyAction = composer.rememberedValue();
                            if (activityChanged4 || historyAction == emptySlot) {
                                historyAction = new MediaHubAction(mediaHubActivity, (byte) 2);
                                composer.updateRememberedValue(historyAction);
                            }
                            ColorUtils.iconButton((Lambda0) historyAction, null, false, null, null, null,
                                    GlobalsKt.HISTORY_BUTTON_CONTENT, composer, 805306368, 510);
                            composer.end(false);
                        } else {
                            composer.startGroup(305527066);
                            composer.end(false);
                        }
                        // Closes the header row; the empty text or the list follows it, still
                        // inside the column.
                        composer.end(true);
                        if (media.isEmpty()) {
                            composer.startGroup(1915450611);
                            String emptyText = StateHelpersKt.stringResource(R.string.media_history_empty, composer);
                            TextStyleSpec bodyStyle = ((AppTypography) composer.consume(typographyKey)).bodyStyle;
                            long emptyColor = ((ThemeConfig) composer.consume(ColorLocals.LOCAL_COLORS)).secondaryColor;
                            TextComposables.text(emptyText, Paddings.paddingSymmetric(modifierCompanion, 0.0f, 12.0f, 1),
                                    emptyColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 48, 0,
                                    131064);
                            composer.end(false);
                        } else {
                            composer.startGroup(1915839909);
                            // The list height is capped at 300, so a long history stays within
                            // that bound inside the column.
                            UiModifier listModifier = Sizes.heightIn(modifierCompanion, 0.0f, 300.0f, 1);
                            // The | keeps both changed() checks running so their slot reads stay
                            // in step. The list content is rebuilt when the media list or the
                            // activity instance changes, but not when historyState does, so it
                            // keeps the historyState it first captured.
                            boolean listChanged = composer.changedInstance(media) | composer.changedInstance(mediaHubActivity);
                            Object listContent = composer.rememberedValue();
                            if (listChanged || listContent == emptySlot) {
                                listContent = new ArrangementUtils2(media, mediaHubActivity, historyState, (byte) 23);
                                composer.updateRememberedValue(listContent);
                            }
                            LazyLists.lazyColumn(listModifier, null, null, null, null, null, false, null,
                                    (Lambda1) listContent, composer, 6, 510);
                            composer.end(false);
                        }
                        composer.end(false);
                    } else {
                        composer.startGroup(1916221147);
                        composer.end(false);
                    }
                    // Closes the padded column opened at the start of this branch.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 10: {
                Lambda0 navigateUp = (Lambda0) firstValue;
                Lambda0 navigateToSearch = (Lambda0) secondValue;
                Lambda0 navigateToResults = (Lambda0) thirdValue;
                Lambda0 fourthAction = (Lambda0) fourthValue;
                UiComposer composer = (UiComposer) composerArg;
                ((Integer) flagsArg).getClass();
                TabDialogs.optionsDialog(navigateUp, navigateToSearch, navigateToResults, fourthAction, composer,
                        StateHelpersKt.updateChangedFlags(1));
                return unit;
            }
            case 11: {
                UiModifier modifier = (UiModifier) firstValue;
                ScreenState state4 = (ScreenState) secondValue;
                Lambda0 navigateUp2 = (Lambda0) thirdValue;
                Lambda1 onAction = (Lambda1) fourthValue;
                UiComposer composer = (UiComposer) composerArg;
                ((Integer) flagsArg).getClass();
                ScreenComposables.screen(modifier, state4, navigateUp2, onAction, composer,
                        StateHelpersKt.updateChangedFlags(1));
                return unit;
            }
            // Every tag not matched above, including values above 11 and negative bytes, lands
            // here and is read as the user scripts screen.
            default: {
                UserScriptsState scriptsState = (UserScriptsState) firstValue;
                ConfigProvider configProvider = (ConfigProvider) secondValue;
                Lambda0 onBack = (Lambda0) thirdValue;
                Lambda1 onAction = (Lambda1) fourthValue;
                UiComposer composer = (UiComposer) composerArg;
                ((Integer) flagsArg).getClass();
                UserScriptsScreensKt.userScriptsScreen(scriptsState, configProvider, onBack, onAction, composer,
                        StateHelpersKt.updateChangedFlags(1));
                return unit;
            }
        }
    }
}
