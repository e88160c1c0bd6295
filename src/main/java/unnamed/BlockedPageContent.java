package unnamed;

import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zenveria.app.R;

import java.util.List;

/** Composable bodies and callbacks of several screens, selected by {@link #switchId}. */
public final class BlockedPageContent implements Lambda3 {
    /**
     * The meaning of state, actions and value depends on switchId. Each branch casts them to its
     * own types, so a mismatch fails with ClassCastException only when invoke runs that branch.
     */
    public final byte switchId;
    public final Object state;
    public final Object actions;
    public final Object value;

    /**
     * Always uses switchId 4. The view model goes into actions and the chapter list state into
     * state, which is how case 4 reads them.
     */
    public BlockedPageContent(AutomationViewModel viewModel, ChapterListState chapterListState, MutableValue sheetVisible) {
        this.switchId = 4;
        this.actions = viewModel;
        this.state = chapterListState;
        this.value = sheetVisible;
    }

    /**
     * Accepts any switchId. Values outside 0 to 7, including negative bytes, reach the default
     * WebView branch.
     */
    public BlockedPageContent(Object obj, Object obj2, Object obj3, byte b2) {
        this.switchId = b2;
        this.state = obj;
        this.actions = obj2;
        this.value = obj3;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        EmptyModifier companion = EmptyModifier.INSTANCE;
        // rememberedValue returns this marker for a slot never written. Every remember block below
        // compares against it, so each one also builds its value on the first pass.
        EmptyMarker obj = Slots.EMPTY;
        switch (this.switchId) {
            case 0:
                ChapterListState chapterListState = (ChapterListState) this.state;
                ToolbarState scaffoldState = (ToolbarState) this.actions;
                FrameLayout frameLayout = (FrameLayout) this.value;
                ButtonScope buttonScope = (ButtonScope) p0;
                UiComposer composer = (UiComposer) p1;
                int coerceIn = (Integer) p2;
                // Throws NullPointerException on a null scope before anything is emitted.
                buttonScope.getClass();
                // The values 2 and 4 (mask 6) record whether the scope is known to have changed.
                // When neither is set, composer.changed decides: 4 means changed, 2 means
                // unchanged.
                if ((coerceIn & 6) == 0) {
                    coerceIn |= composer.changed(buttonScope) ? 4 : 2;
                }
                // The second argument is false only when the masked flags are exactly 18: scope
                // known unchanged (2), bit 16 set and bit 1 clear. Only then may shouldExecute
                // skip to the group end. Flags 18 skip; 20 (scope changed) gives 20 & 19 = 16 and
                // the body runs.
                if (composer.shouldExecute(coerceIn & 1, (coerceIn & 19) != 18)) {
                    // The top bar is emitted before the column node and outside it, as its
                    // sibling.
                    BrowserBars.topBar(chapterListState, scaffoldState, composer, 0);
                    FillModifier fillSize = Sizes.fillSize;
                    UiModifier parent = Paddings.inner(fillSize, buttonScope);
                    ColumnPolicy weight = ColumnPolicies.create(Arrangements.top, Defaults.start, composer, 0);
                    // Folds the 64-bit compound key hash into an int by XOR-ing its two halves, so
                    // 0x100000002 becomes 1 ^ 2 = 3.
                    int long2 = Long.hashCode(composer.compoundKeyHash);
                    LocalsMap compositionLocalMapCurrent = composer.currentLocals();
                    UiModifier imeNestedScrollToolbar = UiTokens.materialize(composer, parent);
                    UiNodeSetup.INSTANCE.getClass();
                    // On first composition a new node is created. Later passes reuse the existing
                    // node and only the setters below update it. Each startNode in this class is
                    // closed by end(true), while each startGroup is closed by end(false).
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(UiNode.CONSTRUCTOR);
                    } else {
                        composer.useNode();
                    }
                    ComposeSupport.set(Defaults.setMeasurePolicy, composer, weight);
                    ComposeSupport.set(Defaults.setLocals, composer, compositionLocalMapCurrent);
                    Integer keyHash = long2;
                    ComposeSupport.set(Defaults.setKeyHash, composer, keyHash);
                    ComposeSupport.afterKeyHash(composer);
                    ComposeSupport.set(Defaults.setModifier, composer, imeNestedScrollToolbar);
                    boolean layoutChanged = composer.changedInstance(frameLayout);
                    Object objK0 = composer.rememberedValue();
                    // The view factory is rebuilt when a different FrameLayout instance arrives,
                    // or on the first pass.
                    if (layoutChanged || objK0 == obj) {
                        objK0 = new WebViewFactory(frameLayout, (byte) 2);
                        composer.updateRememberedValue(objK0);
                    }
                    ViewInterop.androidView((Lambda1) objK0, UiContent.background(fillSize, ((ThemeConfig) composer.consume(ThemeLocals.current)).pageBackground, Outlines.rectangle).then(new WeightModifier(1.0F, false)), null, composer, 0, 4);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return VoidResult.INSTANCE;
            case 1:
                List list = (List) this.state;
                ReadableValue query = (MutableValue) this.actions;
                MutableValue expanded = (MutableValue) this.value;
                ExpandableState expandableState = (ExpandableState) p0;
                UiComposer composer2 = (UiComposer) p1;
                int coerceIn3 = (Integer) p2;
                expandableState.getClass();
                if ((coerceIn3 & 6) == 0) {
                    // Bit 8 picks the comparison: changed() when it is clear, changedInstance()
                    // when it is set.
                    coerceIn3 |= ((coerceIn3 & 8) == 0 ? composer2.changed(expandableState) : composer2.changedInstance(expandableState)) ? 4 : 2;
                }
                if (composer2.shouldExecute(coerceIn3 & 1, (coerceIn3 & 19) != 18)) {
                    Object objK = composer2.rememberedValue();
                    if (objK == obj) {
                        // Seeded from list only on the first composition. A different list later
                        // does not reseed it, although the query callback below is rebuilt with
                        // the new list.
                        objK = androidx.compose.runtime.e.e(list);
                        composer2.updateRememberedValue(objK);
                    }
                    ReadableValue suggestions = (MutableValue) objK;
                    String str = (String) query.getValue();
                    ColorDefaults colorDefaults = ColorDefaults.INSTANCE;
                    FieldColors colorScheme = FieldStyles.outlinedColors(
                            ThemeLocals.resolve(UiTokens.focusedInputColor, composer2),
                            ThemeLocals.resolve(UiTokens.inputColor, composer2),
                            ColorValue.withAlpha(UiTokens.disabledInputOpacity, ThemeLocals.resolve(UiTokens.disabledInputColor, composer2)),
                            ThemeLocals.resolve(UiTokens.errorInputColor, composer2),
                            ThemeLocals.resolve(UiTokens.containerColor, composer2),
                            ThemeLocals.resolve(UiTokens.containerColor, composer2),
                            ThemeLocals.resolve(UiTokens.containerColor, composer2),
                            ThemeLocals.resolve(UiTokens.containerColor, composer2),
                            ThemeLocals.resolve(UiTokens.caretColor, composer2),
                            ThemeLocals.resolve(UiTokens.errorCaretColor, composer2),
                            (SelectionPalette) composer2.consume(SelectionLocals.current),
                            ThemeLocals.resolve(UiTokens.focusedOutlineColor, composer2),
                            ThemeLocals.resolve(UiTokens.outlineColor, composer2),
                            ColorValue.withAlpha(UiTokens.disabledOutlineOpacity, ThemeLocals.resolve(UiTokens.disabledOutlineColor, composer2)),
                            ThemeLocals.resolve(UiTokens.errorOutlineColor, composer2),
                            ThemeLocals.resolve(UiTokens.focusedLeadingColor, composer2),
                            ThemeLocals.resolve(UiTokens.leadingColor, composer2),
                            ColorValue.withAlpha(UiTokens.disabledLeadingOpacity, ThemeLocals.resolve(UiTokens.disabledLeadingColor, composer2)),
                            ThemeLocals.resolve(UiTokens.errorLeadingColor, composer2),
                            ThemeLocals.resolve(UiTokens.focusedTrailingColor, composer2),
                            ThemeLocals.resolve(UiTokens.trailingColor, composer2),
                            ColorValue.withAlpha(UiTokens.disabledTrailingOpacity, ThemeLocals.resolve(UiTokens.disabledTrailingColor, composer2)),
                            ThemeLocals.resolve(UiTokens.errorTrailingColor, composer2),
                            ThemeLocals.resolve(UiTokens.focusedLabelColor, composer2),
                            ThemeLocals.resolve(UiTokens.labelColor, composer2),
                            ThemeLocals.resolve(UiTokens.disabledLabelColor, composer2),
                            ThemeLocals.resolve(UiTokens.errorLabelColor, composer2),
                            ThemeLocals.resolve(UiTokens.mutedColor, composer2),
                            ThemeLocals.resolve(UiTokens.mutedColor, composer2),
                            ColorValue.withAlpha(UiTokens.disabledMutedOpacity, ThemeLocals.resolve(UiTokens.disabledMutedColor, composer2)),
                            ThemeLocals.resolve(UiTokens.mutedColor, composer2),
                            ThemeLocals.resolve(UiTokens.mutedColor, composer2),
                            ThemeLocals.resolve(UiTokens.mutedColor, composer2),
                            ColorValue.withAlpha(UiTokens.disabledMutedOpacity, ThemeLocals.resolve(UiTokens.disabledMutedColor, composer2)),
                            ThemeLocals.resolve(UiTokens.mutedColor, composer2),
                            ThemeLocals.resolve(UiTokens.mutedColor, composer2),
                            ThemeLocals.resolve(UiTokens.mutedColor, composer2),
                            ColorValue.withAlpha(UiTokens.disabledMutedOpacity, ThemeLocals.resolve(UiTokens.disabledMutedColor, composer2)),
                            ThemeLocals.resolve(UiTokens.mutedColor, composer2),
                            composer2, 0, 15);
                    UiModifier modifierParent = MenuAnchors.attach(Sizes.fillWidth(companion, 1.0F), expandableState.anchor);
                    MutableValue menuExpanded = expandableState.expanded;
                    StateToggle focusToggle = new StateToggle(menuExpanded, (byte) 23);
                    UiModifier measurableParent = modifierParent.then(new FocusWatcher(focusToggle));
                    boolean editable = expandableState.editable;
                    Lambda1 recycler = expandableState.onExpandedChange;
                    ExpandToggle expandToggle = new ExpandToggle(menuExpanded, recycler, editable);
                    MutableValue selectedChapters = expandableState.focusState;
                    String recommended = expandableState.expandedLabel;
                    String all = expandableState.collapsedLabel;
                    String watchedFilter = expandableState.toggleLabel;
                    KeyboardHandle layoutSize = expandableState.keyboard;
                    UiModifier measurableParent2 = measurableParent.then(A11y.apply(Paddings.keyEvents(PointerInputs.detect(companion, expandToggle, new ToggleHandler(expandToggle, (byte) 1)), new KeyHandler(expandToggle, editable, selectedChapters)), false, new MenuSemantics(editable, recommended, all, watchedFilter, expandToggle, layoutSize)));
                    // Rebuilt when a different list instance arrives, so the callback always
                    // filters against the current list.
                    boolean zH = composer2.changedInstance(list);
                    Object objK2 = composer2.rememberedValue();
                    if (zH || objK2 == obj) {
                        objK2 = new QueryUpdate(list, query, suggestions, (byte) 6);
                        composer2.updateRememberedValue(objK2);
                    }
                    ComposeSupport.outlinedField(str, (Lambda1) objK2, measurableParent2, false, null, ViewInterop.fieldLabel, ViewInterop.fieldPlaceholder, Lambdas.composable(-597658056, new LeadingIcon(expanded, (byte) 2), composer2), null, null, null, 0, 0, null, colorScheme, composer2, 819462144);
                    // With no suggestions the dropdown is not emitted. An empty group with its own
                    // key stands in, so switching between the two paths swaps one keyed group for
                    // the other.
                    if (((List) suggestions.getValue()).isEmpty()) {
                        composer2.startGroup(165773425);
                        composer2.end(false);
                    } else {
                        composer2.startGroup(165101686);
                        boolean zBooleanValue = (Boolean) expanded.getValue();
                        Object objK3 = composer2.rememberedValue();
                        // Built once with no key and reused on every later pass.
                        if (objK3 == obj) {
                            objK3 = new StateToggle(expanded, (byte) 6);
                            composer2.updateRememberedValue(objK3);
                        }
                        // The last argument is 6 | ((coerceIn3 << 3) & 112): the state's change
                        // bits move up three places and are kept within mask 112. For example
                        // coerceIn3 = 4 gives 32, and 32 | 6 = 38.
                        expandableState.dropdown(zBooleanValue, (Lambda0) objK3, null, null, false, null, 0L, 0.0F, Lambdas.composable(-248009384, new BlockedPageContent(suggestions, query, expanded, (byte) 2), composer2), composer2, 48, 6 | coerceIn3 << 3 & 112);
                        composer2.end(false);
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return VoidResult.INSTANCE;
            case 2:
                ReadableValue suggestions2 = (MutableValue) this.state;
                MutableValue query2 = (MutableValue) this.actions;
                MutableValue expanded2 = (MutableValue) this.value;
                Scope scope = (Scope) p0;
                UiComposer composer3 = (UiComposer) p1;
                int coerceIn5 = (Integer) p2;
                scope.getClass();
                // This branch tracks no parameter bits. The second argument is false only when
                // flags & 17 is exactly 16, so 16 may skip and 17 always runs.
                if (composer3.shouldExecute(coerceIn5 & 1, (coerceIn5 & 17) != 16)) {
                    // Items have no per-item group key, so remembered callbacks are matched by
                    // position in the list. changed(str2) rebuilds a callback when the text at
                    // that position differs.
                    for (String str2 : (List<String>) suggestions2.getValue()) {
                        ComposableContent label = Lambdas.composable(860772056, new LabelText(str2, (byte) 0), composer3);
                        boolean zF = composer3.changed(str2);
                        Object objK4 = composer3.rememberedValue();
                        if (zF || objK4 == obj) {
                            objK4 = new SelectOption(str2, query2, expanded2, (byte) 4);
                            composer3.updateRememberedValue(objK4);
                        }
                        MenuItems.item(label, (Lambda0) objK4, null, null, false, null, ColorDefaults.itemPadding, composer3, 6, 380);
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return VoidResult.INSTANCE;
            case 3:
                ChapterListState chapterListState2 = (ChapterListState) this.state;
                AutomationViewModel automationViewModel = (AutomationViewModel) this.actions;
                Lambda0 onDismiss = (Lambda0) this.value;
                SettingsScope settingsScope = (SettingsScope) p0;
                UiComposer composer4 = (UiComposer) p1;
                int coerceIn6 = (Integer) p2;
                settingsScope.getClass();
                if (composer4.shouldExecute(coerceIn6 & 1, (coerceIn6 & 17) != 16)) {
                    // Fills the full height and 0.82 of the width.
                    UiModifier sheetModifier = Sizes.fillWidth(Sizes.fillHeight(companion, 1.0F), 0.82F);
                    long sheetColor = ((ThemeConfig) composer4.consume(ThemeLocals.current)).sheetColor;
                    PageKt.sheetSurface(sheetModifier, CornerShapes.rounded(0.0F, 16.0F, 9), sheetColor, 0L, 0.0F, 0.0F, Lambdas.composable(-230340463, new SheetContent(chapterListState2, automationViewModel, onDismiss), composer4), composer4, 12582918, 120);
                } else {
                    composer4.skipToGroupEnd();
                }
                return VoidResult.INSTANCE;
            case 4:
                AutomationViewModel automationViewModel2 = (AutomationViewModel) this.actions;
                ChapterListState chapterListState3 = (ChapterListState) this.state;
                MutableValue sheetVisible = (MutableValue) this.value;
                Scope scope2 = (Scope) p0;
                UiComposer composer5 = (UiComposer) p1;
                int coerceIn7 = (Integer) p2;
                scope2.getClass();
                if (composer5.shouldExecute(coerceIn7 & 1, (coerceIn7 & 17) != 16)) {
                    UiModifier modifierS = Paddings.symmetric(Sizes.fillWidth(companion, 1.0F), 4.0F, 0.0F, 2);
                    RowPolicy weight2 = RowPolicies.create(Arrangements.spaceBetween, Defaults.top, composer5, 6);
                    int long3 = Long.hashCode(composer5.compoundKeyHash);
                    LocalsMap compositionLocalMapCurrent2 = composer5.currentLocals();
                    UiModifier imeNestedScrollToolbar2 = UiTokens.materialize(composer5, modifierS);
                    UiNodeSetup.INSTANCE.getClass();
                    composer5.startNode();
                    if (composer5.inserting) {
                        composer5.createNode(UiNode.CONSTRUCTOR);
                    } else {
                        composer5.useNode();
                    }
                    ComposeSupport.set(Defaults.setMeasurePolicy, composer5, weight2);
                    ComposeSupport.set(Defaults.setLocals, composer5, compositionLocalMapCurrent2);
                    Integer keyHash2 = long3;
                    ComposeSupport.set(Defaults.setKeyHash, composer5, keyHash2);
                    ComposeSupport.afterKeyHash(composer5);
                    ComposeSupport.set(Defaults.setModifier, composer5, imeNestedScrollToolbar2);
                    // First row of four toggles. The desktop-mode and ad-blocking toggles mirror
                    // their snapshot values, page mode is checked whenever a page is loaded, and
                    // the fourth is always shown unchecked.
                    boolean zAreEnabled = (Boolean) ((SnapshotValue) chapterListState3.desktopMode).getValue();
                    boolean zH2 = composer5.changedInstance(automationViewModel2);
                    Object objK5 = composer5.rememberedValue();
                    if (zH2 || objK5 == obj) {
                        // Each action is rebuilt when the view model instance changes. The byte
                        // selects which action runs, and every action shares sheetVisible.
                        objK5 = new MenuAction(automationViewModel2, sheetVisible, (byte) 16);
                        composer5.updateRememberedValue(objK5);
                    }
                    UiTokens.toggleItem((Lambda0) objK5, null, zAreEnabled, null, null, FilterUtils.desktopModeLabel, composer5, 1572864, 58);
                    boolean zAreEnabled2 = (Boolean) ((SnapshotValue) chapterListState3.adBlocking).getValue();
                    boolean zH3 = composer5.changedInstance(automationViewModel2);
                    Object objK6 = composer5.rememberedValue();
                    if (zH3 || objK6 == obj) {
                        objK6 = new MenuAction(automationViewModel2, sheetVisible, (byte) 3);
                        composer5.updateRememberedValue(objK6);
                    }
                    UiTokens.toggleItem((Lambda0) objK6, null, zAreEnabled2, null, null, Lambdas.composable(1799026157, new MenuBadge(chapterListState3, (byte) 6), composer5), composer5, 1572864, 58);
                    boolean zB = chapterListState3.hasPage();
                    boolean zH4 = composer5.changedInstance(automationViewModel2);
                    Object objK7 = composer5.rememberedValue();
                    if (zH4 || objK7 == obj) {
                        objK7 = new MenuAction(automationViewModel2, sheetVisible, (byte) 10);
                        composer5.updateRememberedValue(objK7);
                    }
                    UiTokens.toggleItem((Lambda0) objK7, null, zB, null, null, FilterUtils.pageModeLabel, composer5, 1572864, 58);
                    boolean zH5 = composer5.changedInstance(automationViewModel2);
                    Object objK8 = composer5.rememberedValue();
                    if (zH5 || objK8 == obj) {
                        objK8 = new MenuAction(automationViewModel2, sheetVisible, (byte) 11);
                        composer5.updateRememberedValue(objK8);
                    }
                    UiTokens.toggleItem((Lambda0) objK8, null, false, null, null, Lambdas.composable(-408365201, new MenuBadge(chapterListState3, (byte) 7), composer5), composer5, 1572864, 62);
                    // Closes the toggle row. The divider and the items below go straight into the
                    // enclosing scope.
                    composer5.end(true);
                    Dividers.horizontal(null, 0.0F, ((ThemeConfig) composer5.consume(ThemeLocals.current)).dividerColor, composer5, 0, 3);
                    ComposableContent modifier = FilterUtils.newTabLabel;
                    boolean zH6 = composer5.changedInstance(automationViewModel2);
                    Object objK9 = composer5.rememberedValue();
                    if (zH6 || objK9 == obj) {
                        objK9 = new MenuAction(automationViewModel2, sheetVisible, (byte) 12);
                        composer5.updateRememberedValue(objK9);
                    }
                    MenuItems.item(modifier, (Lambda0) objK9, null, null, false, null, null, composer5, 6, 508);
                    // The new-window item appears only while multiWindow is true.
                    if ((Boolean) ((SnapshotValue) chapterListState3.multiWindow).getValue()) {
                        composer5.startGroup(-554932631);
                        ComposableContent modifier2 = FilterUtils.newWindowLabel;
                        boolean zH7 = composer5.changedInstance(automationViewModel2);
                        Object objK10 = composer5.rememberedValue();
                        if (zH7 || objK10 == obj) {
                            objK10 = new MenuAction(automationViewModel2, sheetVisible, (byte) 13);
                            composer5.updateRememberedValue(objK10);
                        }
                        MenuItems.item(modifier2, (Lambda0) objK10, null, null, false, null, null, composer5, 6, 508);
                        composer5.end(false);
                    } else {
                        // Each hidden item still opens and closes an empty group with its own key,
                        // so showing or hiding one item swaps only that group.
                        composer5.startGroup(-554620306);
                        composer5.end(false);
                    }
                    // The private-tab item is hidden when the current state is already private.
                    if (!chapterListState3.isPrivate()) {
                        composer5.startGroup(-554561561);
                        ComposableContent modifier3 = FilterUtils.privateTabLabel;
                        boolean zH8 = composer5.changedInstance(automationViewModel2);
                        Object objK11 = composer5.rememberedValue();
                        if (zH8 || objK11 == obj) {
                            objK11 = new MenuAction(automationViewModel2, sheetVisible, (byte) 14);
                            composer5.updateRememberedValue(objK11);
                        }
                        MenuItems.item(modifier3, (Lambda0) objK11, null, null, false, null, null, composer5, 6, 508);
                        composer5.end(false);
                    } else {
                        composer5.startGroup(-554216562);
                        composer5.end(false);
                    }
                    // Share needs a loaded page.
                    if (chapterListState3.hasPage()) {
                        composer5.startGroup(-554156329);
                        ComposableContent modifier4 = FilterUtils.shareLabel;
                        boolean zH9 = composer5.changedInstance(automationViewModel2);
                        Object objK12 = composer5.rememberedValue();
                        if (zH9 || objK12 == obj) {
                            objK12 = new MenuAction(automationViewModel2, sheetVisible, (byte) 15);
                            composer5.updateRememberedValue(objK12);
                        }
                        MenuItems.item(modifier4, (Lambda0) objK12, null, null, false, null, null, composer5, 6, 508);
                        composer5.end(false);
                    } else {
                        composer5.startGroup(-553826706);
                        composer5.end(false);
                    }
                    // Bookmarking needs a loaded page and a non-private state.
                    if (chapterListState3.hasPage() && !chapterListState3.isPrivate()) {
                        composer5.startGroup(-553734171);
                        ComposableContent modifier5 = FilterUtils.bookmarkLabel;
                        boolean zH10 = composer5.changedInstance(automationViewModel2);
                        Object objK13 = composer5.rememberedValue();
                        if (zH10 || objK13 == obj) {
                            objK13 = new MenuAction(automationViewModel2, sheetVisible, (byte) 17);
                            composer5.updateRememberedValue(objK13);
                        }
                        MenuItems.item(modifier5, (Lambda0) objK13, null, null, false, null, null, composer5, 6, 508);
                        composer5.end(false);
                    } else {
                        composer5.startGroup(-553418002);
                        composer5.end(false);
                    }
                    // Bookmarks, history, downloads and reading list are shown or hidden together,
                    // as one group, depending on private state.
                    if (!chapterListState3.isPrivate()) {
                        composer5.startGroup(-553283214);
                        ComposableContent modifier6 = FilterUtils.bookmarksLabel;
                        boolean zH11 = composer5.changedInstance(automationViewModel2);
                        Object objK14 = composer5.rememberedValue();
                        if (zH11 || objK14 == obj) {
                            objK14 = new MenuAction(automationViewModel2, sheetVisible, (byte) 18);
                            composer5.updateRememberedValue(objK14);
                        }
                        MenuItems.item(modifier6, (Lambda0) objK14, null, null, false, null, null, composer5, 6, 508);
                        ComposableContent modifier7 = FilterUtils.historyLabel;
                        boolean zH12 = composer5.changedInstance(automationViewModel2);
                        Object objK15 = composer5.rememberedValue();
                        if (zH12 || objK15 == obj) {
                            objK15 = new MenuAction(automationViewModel2, sheetVisible, (byte) 19);
                            composer5.updateRememberedValue(objK15);
                        }
                        MenuItems.item(modifier7, (Lambda0) objK15, null, null, false, null, null, composer5, 6, 508);
                        ComposableContent modifier8 = FilterUtils.downloadsLabel;
                        boolean zH13 = composer5.changedInstance(automationViewModel2);
                        Object objK16 = composer5.rememberedValue();
                        if (zH13 || objK16 == obj) {
                            objK16 = new MenuAction(automationViewModel2, sheetVisible, (byte) 20);
                            composer5.updateRememberedValue(objK16);
                        }
                        MenuItems.item(modifier8, (Lambda0) objK16, null, Lambdas.composable(-1288998827, new MenuBadge(chapterListState3, (byte) 3), composer5), false, null, null, composer5, 24582, 492);
                        ComposableContent modifier9 = FilterUtils.readingListLabel;
                        boolean zH14 = composer5.changedInstance(automationViewModel2);
                        Object objK17 = composer5.rememberedValue();
                        if (zH14 || objK17 == obj) {
                            objK17 = new MenuAction(automationViewModel2, sheetVisible, (byte) 0);
                            composer5.updateRememberedValue(objK17);
                        }
                        MenuItems.item(modifier9, (Lambda0) objK17, null, Lambdas.composable(-1402609322, new MenuBadge(chapterListState3, (byte) 4), composer5), false, null, null, composer5, 24582, 492);
                        composer5.end(false);
                    } else {
                        composer5.startGroup(-550580882);
                        composer5.end(false);
                    }
                    ComposableContent modifier10 = FilterUtils.settingsLabel;
                    boolean zH15 = composer5.changedInstance(automationViewModel2);
                    Object objK18 = composer5.rememberedValue();
                    if (zH15 || objK18 == obj) {
                        objK18 = new MenuAction(automationViewModel2, sheetVisible, (byte) 1);
                        composer5.updateRememberedValue(objK18);
                    }
                    MenuItems.item(modifier10, (Lambda0) objK18, null, null, false, null, null, composer5, 6, 508);
                    // Find in page and print both need a loaded page.
                    if (chapterListState3.hasPage()) {
                        composer5.startGroup(-550205999);
                        ComposableContent modifier11 = FilterUtils.findInPageLabel;
                        boolean zH16 = composer5.changedInstance(automationViewModel2);
                        Object objK19 = composer5.rememberedValue();
                        if (zH16 || objK19 == obj) {
                            objK19 = new MenuAction(automationViewModel2, sheetVisible, (byte) 2);
                            composer5.updateRememberedValue(objK19);
                        }
                        MenuItems.item(modifier11, (Lambda0) objK19, null, Lambdas.composable(-1247360930, new MenuBadge(chapterListState3, (byte) 5), composer5), false, null, null, composer5, 24582, 492);
                        ComposableContent modifier12 = FilterUtils.printLabel;
                        boolean zH17 = composer5.changedInstance(automationViewModel2);
                        Object objK20 = composer5.rememberedValue();
                        if (zH17 || objK20 == obj) {
                            objK20 = new MenuAction(automationViewModel2, sheetVisible, (byte) 4);
                            composer5.updateRememberedValue(objK20);
                        }
                        MenuItems.item(modifier12, (Lambda0) objK20, null, null, false, null, null, composer5, 6, 508);
                        composer5.end(false);
                    } else {
                        composer5.startGroup(-548917298);
                        composer5.end(false);
                    }
                    ComposableContent modifier13 = FilterUtils.toolsLabel;
                    boolean zH18 = composer5.changedInstance(automationViewModel2);
                    Object objK21 = composer5.rememberedValue();
                    if (zH18 || objK21 == obj) {
                        objK21 = new MenuAction(automationViewModel2, sheetVisible, (byte) 5);
                        composer5.updateRememberedValue(objK21);
                    }
                    MenuItems.item(modifier13, (Lambda0) objK21, null, null, false, null, null, composer5, 6, 508);
                    // Page info needs a loaded page. Save offline, nested inside, also needs a
                    // non-private state, and the outer group closes only after the inner one.
                    if (chapterListState3.hasPage()) {
                        composer5.startGroup(-548547561);
                        ComposableContent modifier14 = FilterUtils.pageInfoLabel;
                        boolean zH19 = composer5.changedInstance(automationViewModel2);
                        Object objK22 = composer5.rememberedValue();
                        if (zH19 || objK22 == obj) {
                            objK22 = new MenuAction(automationViewModel2, sheetVisible, (byte) 6);
                            composer5.updateRememberedValue(objK22);
                        }
                        MenuItems.item(modifier14, (Lambda0) objK22, null, null, false, null, null, composer5, 6, 508);
                        if (!chapterListState3.isPrivate()) {
                            composer5.startGroup(-548178971);
                            ComposableContent modifier15 = FilterUtils.saveOfflineLabel;
                            boolean zH20 = composer5.changedInstance(automationViewModel2);
                            Object objK23 = composer5.rememberedValue();
                            if (zH20 || objK23 == obj) {
                                objK23 = new MenuAction(automationViewModel2, sheetVisible, (byte) 7);
                                composer5.updateRememberedValue(objK23);
                            }
                            MenuItems.item(modifier15, (Lambda0) objK23, null, null, false, null, null, composer5, 6, 508);
                            composer5.end(false);
                        } else {
                            composer5.startGroup(-547801298);
                            composer5.end(false);
                        }
                        composer5.end(false);
                    } else {
                        composer5.startGroup(-547787410);
                        composer5.end(false);
                    }
                    ComposableContent modifier16 = FilterUtils.helpLabel;
                    boolean zH21 = composer5.changedInstance(automationViewModel2);
                    Object objK24 = composer5.rememberedValue();
                    if (zH21 || objK24 == obj) {
                        objK24 = new MenuAction(automationViewModel2, sheetVisible, (byte) 8);
                        composer5.updateRememberedValue(objK24);
                    }
                    MenuItems.item(modifier16, (Lambda0) objK24, null, null, false, null, null, composer5, 6, 508);
                    // The exit item is hidden in private state.
                    if (!chapterListState3.isPrivate()) {
                        composer5.startGroup(-547423656);
                        ComposableContent modifier17 = FilterUtils.exitLabel;
                        boolean zH22 = composer5.changedInstance(automationViewModel2);
                        Object objK25 = composer5.rememberedValue();
                        if (zH22 || objK25 == obj) {
                            objK25 = new MenuAction(automationViewModel2, sheetVisible, (byte) 9);
                            composer5.updateRememberedValue(objK25);
                        }
                        MenuItems.item(modifier17, (Lambda0) objK25, null, null, false, null, null, composer5, 6, 508);
                        composer5.end(false);
                    } else {
                        composer5.startGroup(-547094994);
                        composer5.end(false);
                    }
                } else {
                    composer5.skipToGroupEnd();
                }
                return VoidResult.INSTANCE;
            case 5:
                // Hands an element that was never received to the channel's undelivered-element handler.
                QueueChannel viewHolder = (QueueChannel) this.actions;
                CameraJob cameraJob = (CameraJob) this.value;
                Throwable cause = (Throwable) p0;
                JobContext coroutineContext = (JobContext) p2;
                // NO_RECEIVE_RESULT means no element was taken, so there is nothing to hand to the
                // handler.
                if (this.state != ChannelSymbols.NO_RECEIVE_RESULT) {
                    ComposeSupport.deliverUndelivered(viewHolder.onUndelivered, this.state, cameraJob.context);
                }
                return VoidResult.INSTANCE;
            case 6:
                NodeSetter modifierSetter = Defaults.setModifier;
                NodeSetter keyHashSetter = Defaults.setKeyHash;
                NodeSetter localsSetter = Defaults.setLocals;
                NodeSetter policySetter = Defaults.setMeasurePolicy;
                String str4 = (String) this.state;
                Lambda2 function2 = (Lambda2) this.actions;
                Iterable list2 = (List) this.value;
                Scope scope3 = (Scope) p0;
                UiComposer composer6 = (UiComposer) p1;
                int coerceIn8 = (Integer) p2;
                HorizontalArrangement rowArrangement = Arrangements.start;
                VerticalAlignment rowAlignment = Defaults.centerVertically;
                scope3.getClass();
                if (composer6.shouldExecute(coerceIn8 & 1, (coerceIn8 & 17) != 16)) {
                    // Title row: 64 high, full width, with 16 horizontal padding.
                    UiModifier modifierParent2 = Sizes.fillWidth(Paddings.symmetric(Sizes.height(companion, 64.0F), 16.0F, 0.0F, 2), 1.0F);
                    RowPolicy weight3 = RowPolicies.create(rowArrangement, rowAlignment, composer6, 48);
                    int long4 = Long.hashCode(composer6.compoundKeyHash);
                    LocalsMap compositionLocalMapCurrent3 = composer6.currentLocals();
                    UiModifier imeNestedScrollToolbar3 = UiTokens.materialize(composer6, modifierParent2);
                    UiNodeSetup.INSTANCE.getClass();
                    composer6.startNode();
                    if (composer6.inserting) {
                        composer6.createNode(UiNode.CONSTRUCTOR);
                    } else {
                        composer6.useNode();
                    }
                    ComposeSupport.set(policySetter, composer6, weight3);
                    ComposeSupport.set(localsSetter, composer6, compositionLocalMapCurrent3);
                    KeyHashes.update(long4, composer6, keyHashSetter, composer6);
                    ComposeSupport.set(modifierSetter, composer6, imeNestedScrollToolbar3);
                    TextViews.text(str4, null, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, ((TextStyles) composer6.consume(TypographyLocals.current)).title, composer6, 0, 24960, 110590);
                    composer6.end(true);
                    // Column content: function2 first, then one row for each visible stat.
                    ColumnPolicy columnPolicy = ColumnPolicies.create(Arrangements.top, Defaults.start, composer6, 0);
                    int long5 = Long.hashCode(composer6.compoundKeyHash);
                    LocalsMap compositionLocalMapCurrent4 = composer6.currentLocals();
                    UiModifier columnModifier = UiTokens.materialize(composer6, companion);
                    composer6.startNode();
                    if (composer6.inserting) {
                        composer6.createNode(UiNode.CONSTRUCTOR);
                    } else {
                        composer6.useNode();
                    }
                    ComposeSupport.set(policySetter, composer6, columnPolicy);
                    ComposeSupport.set(localsSetter, composer6, compositionLocalMapCurrent4);
                    KeyHashes.update(long5, composer6, keyHashSetter, composer6);
                    ComposeSupport.set(modifierSetter, composer6, columnModifier);
                    function2.invoke(composer6, 0);
                    // This group wraps the whole loop. It must close with end(false) before the
                    // column node's end(true).
                    composer6.startGroup(1845389549);
                    for (Stat stat : (Iterable<Stat>) list2) {
                        // An invisible stat still emits an empty keyed group, so the rows after it
                        // keep their positions.
                        if (stat.visible) {
                            composer6.startGroup(-756798504);
                            UiModifier modifierParent4 = Sizes.fillWidth(Sizes.height(companion, 56.0F), 1.0F);
                            boolean zH23 = composer6.changedInstance(stat);
                            Object objK26 = composer6.rememberedValue();
                            // The click callback is rebuilt when a different stat instance
                            // arrives.
                            if (zH23 || objK26 == obj) {
                                objK26 = new EntryClick(stat, (byte) 21);
                                composer6.updateRememberedValue(objK26);
                            }
                            UiModifier modifierM2 = Lambdas.clickable(modifierParent4, false, null, (Lambda0) objK26, 15);
                            RowPolicy weight4 = RowPolicies.create(rowArrangement, rowAlignment, composer6, 48);
                            int long6 = Long.hashCode(composer6.compoundKeyHash);
                            LocalsMap compositionLocalMapCurrent5 = composer6.currentLocals();
                            UiModifier modifierImeNestedScrollToolbar4 = UiTokens.materialize(composer6, modifierM2);
                            UiNodeSetup.INSTANCE.getClass();
                            composer6.startNode();
                            if (composer6.inserting) {
                                composer6.createNode(UiNode.CONSTRUCTOR);
                            } else {
                                composer6.useNode();
                            }
                            ComposeSupport.set(policySetter, composer6, weight4);
                            ComposeSupport.set(localsSetter, composer6, compositionLocalMapCurrent5);
                            KeyHashes.update(long6, composer6, keyHashSetter, composer6);
                            ComposeSupport.set(modifierSetter, composer6, modifierImeNestedScrollToolbar4);
                            Number number = stat.iconRes;
                            // Rows without an icon get an empty group in place of the icon.
                            if (number == null) {
                                composer6.startGroup(255180101);
                                composer6.end(false);
                            } else {
                                composer6.startGroup(255180102);
                                int iconId = number.intValue();
                                UiModifier iconModifier = Paddings.sides(companion, 16.0F, 0.0F, 0.0F, 0.0F, 14);
                                PainterRef painter = Painters.resource(iconId, 0, composer6);
                                composer6.startGroup(-948737407);
                                composer6.end(false);
                                composer6.startGroup(523588490);
                                long j = ((ColorValue) composer6.consume(ContentColorLocals.current)).packed;
                                composer6.end(false);
                                IconViews.icon(painter, "test", iconModifier, j, composer6, 440, 0);
                                composer6.end(false);
                            }
                            UiModifier modifierT = Paddings.all(companion, 16.0F);
                            TextViews.text(ChangedFlags.string(stat.labelRes, composer6), modifierT, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TextStyles) composer6.consume(TypographyLocals.current)).body, composer6, 48, 0, 131068);
                            composer6.end(true);
                            composer6.end(false);
                        } else {
                            composer6.startGroup(-755676056);
                            composer6.end(false);
                        }
                    }
                    composer6.end(false);
                    composer6.end(true);
                } else {
                    composer6.skipToGroupEnd();
                }
                return VoidResult.INSTANCE;
            case 7:
                return renderWarning(p0, p1, p2);
            default:
                // Reports the link or image under the last long press, falling back to the hit test's extra.
                WebView webView = (WebView) this.state;
                HitTestHolder hitTestHolder = (HitTestHolder) this.actions;
                LinkListener linkListener = (LinkListener) this.value;
                String str5 = (String) p0;
                String str6 = (String) p1;
                String str7 = (String) p2;
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                // Throws NullPointerException if the hit test result is null.
                hitTestResult.getClass();
                // A non-null p0 takes priority over the hit test's extra, and p2 is treated the
                // same way. p1 is not read.
                String extra2 = str5 == null ? hitTestResult.getExtra() : str5;
                if (str7 == null) {
                    str7 = hitTestResult.getExtra();
                }
                int type = hitTestResult.getType();
                hitTestHolder.getClass();
                // Maps HitTestResult.UNKNOWN_TYPE (0) to UNKNOWN, IMAGE_TYPE (5) and
                // SRC_IMAGE_ANCHOR_TYPE (8) to IMAGE, and every other type to LINK.
                HitType hitType = type != 0 ? type != 5 && type != 8 ? HitType.LINK : HitType.IMAGE : HitType.UNKNOWN;
                HitTarget target = new HitTarget(extra2, str7, hitType);
                // Nothing is reported unless both strings resolved. For example, a hit with no
                // extra and a null p0 is dropped.
                if (extra2 != null && str7 != null) {
                    linkListener.accept(target);
                }
                return VoidResult.INSTANCE;
        }
    }

    /**
     * Warning screen: a title row, the blocked-local message, and an end-aligned row with dismiss
     * and confirm buttons.
     */
    private final Object renderWarning(Object p0, Object p1, Object p2) {
        WarningHost warningHost = (WarningHost) this.state;
        WarningTab warningTab = (WarningTab) this.actions;
        Lambda1 onResult = (Lambda1) this.value;
        Scope scope = (Scope) p0;
        UiComposer composer = (UiComposer) p1;
        int flags = (Integer) p2;
        scope.getClass();
        if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
            EmptyModifier companion = EmptyModifier.INSTANCE;
            UiModifier titleRow = Sizes.height(companion, 64.0F);
            VerticalAlignment centerVertically = Defaults.centerVertically;
            RowPolicy titlePolicy = RowPolicies.create(Arrangements.start, centerVertically, composer, 48);
            int titleKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap titleLocals = composer.currentLocals();
            UiModifier titleModifier = UiTokens.materialize(composer, titleRow);
            UiNodeSetup.INSTANCE.getClass();
            composer.startNode();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = UiNode.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter policySetter = Defaults.setMeasurePolicy;
            ComposeSupport.set(policySetter, composer, titlePolicy);
            NodeSetter localsSetter = Defaults.setLocals;
            ComposeSupport.set(localsSetter, composer, titleLocals);
            Integer keyHash = titleKeyHash;
            NodeSetter keyHashSetter = Defaults.setKeyHash;
            ComposeSupport.set(keyHashSetter, composer, keyHash);
            ComposeSupport.afterKeyHash(composer);
            NodeSetter modifierSetter = Defaults.setModifier;
            ComposeSupport.set(modifierSetter, composer, titleModifier);
            String title = ChangedFlags.string(R.string.title_warning, composer);
            UiModifier titlePadding = Paddings.symmetric(companion, 16.0F, 0.0F, 2);
            LocalKey typography = TypographyLocals.current;
            TextViews.text(title, titlePadding, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TextStyles) composer.consume(typography)).title, composer, 48, 0, 131068);
            // Closes the title row. The message text that follows sits directly in the scope, not
            // inside the row.
            composer.end(true);
            TextViews.text(ChangedFlags.string(R.string.message_blocked_local, composer), Paddings.symmetric(companion, 16.0F, 0.0F, 2), 0L, 0L, null, 0L, null, 0L, 0,
                    false, 0, 0, ((TextStyles) composer.consume(typography)).body, composer, 48, 0, 131068);
            UiModifier buttonRow = Sizes.fillWidth(companion, 1.0F);
            RowPolicy buttonPolicy = RowPolicies.create(Arrangements.end, Defaults.top, composer, 6);
            int buttonKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap buttonLocals = composer.currentLocals();
            UiModifier buttonModifier = UiTokens.materialize(composer, buttonRow);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeSupport.set(policySetter, composer, buttonPolicy);
            ComposeSupport.set(localsSetter, composer, buttonLocals);
            KeyHashes.update(buttonKeyHash, composer, keyHashSetter, composer);
            ComposeSupport.set(modifierSetter, composer, buttonModifier);
            UiModifier dismissPadding = Paddings.sides(companion, 0.0F, 0.0F, 16.0F, 0.0F, 11);
            // The three checks are joined with | rather than || so every changed() call runs on
            // every pass. Short-circuiting would skip some calls on some passes and shift the
            // remembered slots read after them.
            boolean dismissChanged = composer.changedInstance(warningHost) | composer.changed(warningTab) | composer.changed(onResult);
            Object dismissAction = composer.rememberedValue();
            EmptyMarker empty = Slots.EMPTY;
            if (dismissChanged || dismissAction == empty) {
                // Byte 0 goes with the dismiss label and byte 1 with the confirm label. Both
                // actions are rebuilt when the host instance, the tab or the callback changes.
                dismissAction = new WarningAction(warningHost, warningTab, onResult, (byte) 0);
                composer.updateRememberedValue(dismissAction);
            }
            Buttons.textButton((Lambda0) dismissAction, dismissPadding, false, null, null, null, null, null, UiContent.dismissLabel, composer, 805306416, 508);
            UiModifier confirmPadding = Paddings.sides(companion, 0.0F, 0.0F, 16.0F, 0.0F, 11);
            boolean confirmChanged = composer.changedInstance(warningHost) | composer.changed(warningTab) | composer.changed(onResult);
            Object confirmAction = composer.rememberedValue();
            if (confirmChanged || confirmAction == empty) {
                confirmAction = new WarningAction(warningHost, warningTab, onResult, (byte) 1);
                composer.updateRememberedValue(confirmAction);
            }
            Buttons.textButton((Lambda0) confirmAction, confirmPadding, false, null, null, null, null, null, UiContent.confirmLabel, composer, 805306416, 508);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return VoidResult.INSTANCE;
    }
}
