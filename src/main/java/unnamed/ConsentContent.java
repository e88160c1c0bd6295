package unnamed;

import com.zenveria.app.R;

import java.util.Iterator;

/**
 * A single Function2 covering several composable bodies. caseId picks the body, and the five
 * Object fields are cast to different types in each case, so a constructor's arguments must match
 * the case it is given.
 */
public final class ConsentContent implements Function2 {

    public final byte caseId;
    public final Object scope;
    public final Object measurable;
    public final Object factory;
    public final Object sink;
    public final Object modifier;

    /**
     * Always uses case 4. The int argument is not read.
     */
    public ConsentContent(ScreenState scopeProvider, ComposableContent modifier, Modifier modifier2, PageRequestFactory requestFactory, EventSource eventSource, int unused) {
        this.caseId = (byte) 4;
        this.scope = scopeProvider;
        this.modifier = modifier;
        this.measurable = modifier2;
        this.factory = requestFactory;
        this.sink = eventSource;
    }

    @Override
    public final Object n(Object o, Object o1) {
        Composer composer = (Composer) o;
        Integer num = (Integer) o1;
        PageTheme pv = NodeFactories.nodeFactory;
        Base642 codec = CodecHolder.codec;
        Unit unit = Unit.a;
        switch (this.caseId) {
            case 0:
                Composer composer2 = composer;
                Integer num2 = num;
                CameraSession cameraSession = (CameraSession) this.modifier;
                ChapterListState chapterSectionState = (ChapterListState) this.measurable;
                ScopeProvider scaffoldState = (ScopeProvider) this.factory;
                ScreenState coroutineComponent = (ScreenState) this.scope;
                AutomationViewModel automationViewModel = (AutomationViewModel) this.sink;
                // N receives bit 0 of num and whether the low two bits differ from 2. For num 2
                // the second argument is false; for 0, 1 and 3 it is true. When N returns false
                // the body is skipped and only Q is called.
                if (composer2.N(num2.intValue() & 1, (num2.intValue() & 3) != 2)) {
                    Object rememberComposeValue3 = composer2.K();
                    // Each slot read by K is compared with codec. Only on a match is a new value
                    // built and stored with f0; otherwise the stored value is used.
                    if (rememberComposeValue3 == codec) {
                        String str = (String) ((SnapshotState) chapterSectionState.textState).getValue();
                        // The first TextFieldValue takes the whole current text, with 0 and the
                        // text length passed to TextRange.l (for "abc", 0 and 3).
                        long l1 = TextRange.l(0, ((String) ((SnapshotState) chapterSectionState.textState).getValue()).length());
                        rememberComposeValue3 = androidx.compose.runtime.e.e(new TextFieldValue(4, l1, str));
                        composer2.f0(rememberComposeValue3);
                    }

                    MutableState mutableState = (MutableState) rememberComposeValue3;
                    boolean h2 = composer2.h(cameraSession);
                    Object rememberComposeValue4 = composer2.K();
                    // A new WorkerTask is built when h(cameraSession) is true or the slot still
                    // holds codec; otherwise the stored one is passed to launchEffect.
                    if (h2 || rememberComposeValue4 == codec) {
                        rememberComposeValue4 = new WorkerTask(cameraSession, mutableState, null, (byte) 6);
                        composer2.f0(rememberComposeValue4);
                    }
                    MutexKt.launchEffect((Function2) rememberComposeValue4, composer2, null);

                    Object rememberComposeValue5 = composer2.K();
                    if (rememberComposeValue5 == codec) {
                        rememberComposeValue5 = new ElementStack();
                        composer2.f0(rememberComposeValue5);
                    }

                    ElementStack elementStack = (ElementStack) rememberComposeValue5;
                    MutableState mutableState2 = chapterSectionState.textState;
                    MutableState mutableState3 = chapterSectionState.selectionState;
                    String text = (String) ((SnapshotState) mutableState2).getValue();
                    String currentText = ((TextFieldValue) mutableState.getValue()).a.text;

                    // External text is copied into the local field only when it differs from it
                    // and elementStack does not hold it. The new selection comes from first and
                    // second of selectionState.
                    if (!Objects2.areEqual(text, currentText) &&
                            !elementStack.contains(text)) {

                        TextFieldValue b = TextFieldValue.b(
                                (TextFieldValue) mutableState.getValue(),
                                text,
                                TextRange.l(
                                        ((Number) ((FilterOption) ((SnapshotState) mutableState3).getValue()).first).intValue(),
                                        ((Number) ((FilterOption) ((SnapshotState) mutableState3).getValue()).second).intValue()),
                                4);
                        mutableState.setValue(b);
                    }

                    ModifierCompanion h3 = ModifierCompanion.INSTANCE;
                    Modifier m21 = Coroutines.border(SizeKt.e(SizeKt.d(Paddings.padding(h3, 12f, 8f), 1f), 44f), 2f, ((ThemeConfig) composer2.j(ThemeKeys.local)).borderColor, Alignment.a);

                    Modifier m22 = SizeKt.q(Paddings.paddingWithDefaults(m21, 16f, 0f, 2));
                    TextFieldValue value = (TextFieldValue) mutableState.getValue();

                    AppTypography appTypography = (AppTypography) composer2.j(TypographyLocal.local);
                    TextStyle ho = TextStyle.a(appTypography.inputText, ((ThemeConfig) composer2.j(ThemeKeys.local)).contentColor, 0L, null, null, 0L, 0L, null, 16777214);
                    KeyboardOptions wi = new KeyboardOptions(5, 3, 113);

                    // Using | rather than || makes all three checks run on every pass. StepAction
                    // is rebuilt when any of them is true.
                    boolean j3 = composer2.h(scaffoldState) | composer2.f(coroutineComponent) | composer2.h(automationViewModel);
                    Object rememberComposeValue6 = composer2.K();
                    if (j3 || rememberComposeValue6 == codec) {
                        rememberComposeValue6 = new StepAction(scaffoldState, automationViewModel, coroutineComponent, mutableState, (byte) 3);
                        composer2.f0(rememberComposeValue6);
                    }
                    MenuActionHandler rememberComposeValue7 = (MenuActionHandler) rememberComposeValue6;

                    TextFieldColors colors = new TextFieldColors(null, null, rememberComposeValue7, null, 47);
                    long cursorColor = ((ThemeConfig) composer2.j(ThemeKeys.local)).contentColor;
                    SolidColorBrush filledColor = new SolidColorBrush(cursorColor);

                    // Here too all four checks run before ToggleAction is either reused or
                    // rebuilt.
                    boolean changed3 = composer2.f(coroutineComponent) | composer2.h(cameraSession) | composer2.h(elementStack) | composer2.h(automationViewModel);
                    Object e = composer2.K();
                    if (changed3 || e == codec) {
                        e = new ToggleAction(coroutineComponent, cameraSession, elementStack, automationViewModel, mutableState, (byte) 4);
                        composer2.f0(e);
                    }


                    SurfaceKt.c(value, (MenuActionHandler) e,
                            m22, false, ho, wi,
                            colors, true, 0, 0, null, null,
                            filledColor, ComposableLambdaKt.G(-1397898870, new ScreenContent(scaffoldState, coroutineComponent, automationViewModel, mutableState, (byte) 4), composer2), composer2, 100663296);
                } else {
                    composer2.Q();
                }
                break;
            case 1:
                Modifier modifier = (Modifier) this.modifier;
                PageRequestFactory requestFactory = (PageRequestFactory) this.measurable;
                StyleSpec modifier2 = (StyleSpec) this.factory;
                ColorSpec modifierInstance3 = (ColorSpec) this.scope;
                ComposableContent modifier3 = (ComposableContent) this.sink;
                Composer composer3 = composer;
                num.getClass();
                MutexKt.content(modifier, requestFactory, modifier2, modifierInstance3, modifier3, composer3, ChangedFlags.updateChangedFlags(196609));
                break;
            case 2:
                Modifier modifier4 = (Modifier) this.modifier;
                MutableState matchTextState = (MutableState) this.measurable;
                ComposableContent modifierInstance = (ComposableContent) this.factory;
                SlotContent modifier5 = (SlotContent) this.scope;
                Function0 onStartClick = (Function0) this.sink;
                // Applies the same gate on num as case 0.
                if (composer.N(num.intValue() & 1, (num.intValue() & 3) != 2)) {
                    Object e = composer.K();
                    // No change check guards ClickState; it is built only when the slot holds
                    // codec.
                    if (e == codec) {
                        e = new ClickState(matchTextState, (byte) 12);
                        composer.f0(e);
                    }
                    Modifier h = Counter.observe(modifier4, (MenuActionHandler) e);
                    MeasurePolicy measurePolicy = Measurable.c(ComposeKeys.topStart, true);
                    int keyHash = Long.hashCode(composer.T);
                    CompositionContext l2 = composer.l();
                    Modifier j = Objects2.materialize(composer, h);
                    composer.Z();
                    // composer.S selects either k(pv) or i0 before any of the node's properties
                    // are set.
                    if (composer.S) {
                        composer.k(pv);
                    } else {
                        composer.i0();
                    }
                    // The measure policy, locals, key hash and modifier are set in this order, all
                    // before the children are invoked.
                    RtlUtils.set(ComposeKeys.setMeasurePolicy, composer, measurePolicy);
                    RtlUtils.set(ComposeKeys.setLocals, composer, l2);
                    Integer valueOf2 = keyHash;
                    RtlUtils.set(ComposeKeys.setKeyHash, composer, valueOf2);
                    RtlUtils.updateKeyHash(composer);
                    RtlUtils.set(ComposeKeys.setModifier, composer, j);
                    // Both children run only after the properties above are set; p(true) then
                    // closes the node.
                    modifierInstance.invoke(composer, 0);
                    modifier5.invoke(onStartClick, composer, 6);
                    composer.p(true);
                    break;
                } else {
                    composer.Q();
                    break;
                }
            case 3:
                LinkStyle linkStyle = (LinkStyle) this.modifier;
                Function0 function0 = (Function0) this.measurable;
                Function0 function02 = (Function0) this.factory;
                String str2 = (String) this.scope;
                String str3 = (String) this.sink;
                Composer composer4 = composer;
                num.getClass();
                if (composer4.N(num.intValue() & 1, (num.intValue() & 3) != 2)) {
                    ModifierCompanion h5 = ModifierCompanion.INSTANCE;
                    Modifier h1 = Counter.verticalScroll(SizeKt.g(h5, 0f, 420f, 1), Counter.rememberScrollState(composer4), true);
                    ColumnMeasurePolicy h2 = ColumnLayout.measurePolicy(Closeables.top, ComposeKeys.start, composer4, 0);
                    int keyHash3 = Long.hashCode(composer4.T);
                    CompositionContext l3 = composer4.l();
                    Modifier modifier6 = Objects2.materialize(composer4, h1);
                    composer4.Z();
                    if (composer4.S) {
                        composer4.k(pv);
                    } else {
                        composer4.i0();
                    }
                    RtlUtils.set(ComposeKeys.setMeasurePolicy, composer4, h2);
                    RtlUtils.set(ComposeKeys.setLocals, composer4, l3);
                    Integer valueOf3 = keyHash3;
                    RtlUtils.set(ComposeKeys.setKeyHash, composer4, valueOf3);
                    RtlUtils.updateKeyHash(composer4);
                    RtlUtils.set(ComposeKeys.setModifier, composer4, modifier6);
                    // This W is followed by p(false) after build(); the bullet list below uses a
                    // second W and p(false) pair.
                    composer4.W(-183909348);
                    AnnotatedBuilder builder = new AnnotatedBuilder();
                    builder.append(ChangedFlags.stringResource(R.string.privacy_consent_intro_start, composer4));
                    boolean f = composer4.f(function0);
                    Object e2 = composer4.K();
                    if (f || e2 == codec) {
                        e2 = new ConsentLink(function0, (byte) 0);
                        composer4.f0(e2);
                    }
                    ConsentLink graphics = (ConsentLink) e2;
                    // push returns an index and pop sits in finally, so the "agreement" link
                    // covers only str2 even if append throws.
                    int size = builder.push(new LinkAnnotation("agreement", linkStyle, graphics));
                    try {
                        builder.append(str2);
                    } finally {
                        builder.pop(size);
                    }
                    builder.append(ChangedFlags.stringResource(R.string.privacy_consent_intro_and, composer4));
                    // The policy link handler is rebuilt only when f(function02) is true or the
                    // slot holds codec.
                    boolean f2 = composer4.f(function02);
                    Object e3 = composer4.K();
                    if (f2 || e3 == codec) {
                        e3 = new ConsentLink(function02, (byte) 1);
                        composer4.f0(e3);
                    }

                    ConsentLink s = (ConsentLink) e3;
                    String child = str3;
                    // The same push and pop pairing limits the "policy" link to str3.
                    int size1 = builder.push(new LinkAnnotation("policy", linkStyle, s));
                    try {
                        builder.append(child);
                    } finally {
                        builder.pop(size1);
                    }
                    builder.append(ChangedFlags.stringResource(R.string.privacy_consent_intro_end, composer4));
                    AnnotatedText parent = builder.build();
                    composer4.p(false);
                    TextKt.c(parent, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, null, null, composer4, 0, 0, 524286);
                    composer4.W(-183884384);
                    // Three bullet lines in this order, each prefixed with "· " and given 8f
                    // padding.
                    Iterator it = Objects2.listOf(new Integer[]{R.string.privacy_consent_point_local, R.string.privacy_consent_point_stats, R.string.privacy_consent_point_services}).iterator();
                    while (it.hasNext()) {
                        int record = ((Number) it.next()).intValue();
                        Modifier inSeconds3 = Paddings.paddingSidesWithDefaults(h5, 0f, 8f, 0f, 0f, 13);
                        TextKt.b(FormatBits.concat("· ", ChangedFlags.stringResource(record, composer4)), inSeconds3, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((AppTypography) composer4.j(TypographyLocal.local)).bulletText, composer4, 48, 0, 131068);
                    }
                    composer4.p(false);
                    Modifier inSeconds2 = Paddings.paddingSidesWithDefaults(h5, 0f, 12f, 0f, 0f, 13);
                    // The decline note comes after the bullets, with 12f padding and the muted
                    // text color.
                    String childText = ChangedFlags.stringResource(R.string.privacy_consent_decline_note, composer4);
                    TextStyle textStyle = ((AppTypography) composer4.j(TypographyLocal.local)).noteText;
                    TextKt.b(childText, inSeconds2, ((ThemeConfig) composer4.j(ThemeKeys.local)).mutedTextColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer4, 48, 0, 131064);
                    // This p(true) closes the column opened at the start of this case.
                    composer4.p(true);
                } else {
                    composer4.Q();
                }
                break;
            case 4:
                ScreenState coroutineInScope = (ScreenState) this.scope;
                ComposableContent modifier7 = (ComposableContent) this.modifier;
                Modifier modifier8 = (Modifier) this.measurable;
                PageRequestFactory requestFactory2 = (PageRequestFactory) this.factory;
                EventSource eventSource = (EventSource) this.sink;
                Composer composer5 = composer;
                num.getClass();
                // num is only null-checked, and a fixed value is passed through
                // updateChangedFlags.
                ConsentScreenKt.content(coroutineInScope, modifier7, modifier8, requestFactory2, eventSource, composer5, ChangedFlags.updateChangedFlags(3121));

                break;
            case 5:
                Modifier m2 = (Modifier) this.modifier;
                StepItem stepItem = (StepItem) this.measurable;
                Function0 function03 = (Function0) this.factory;
                Function0 function04 = (Function0) this.scope;
                Function0 function05 = (Function0) this.sink;
                Composer composer6 = composer;
                num.getClass();
                // Cases 5, 6 and default return unit directly; the other cases break out to the
                // same return.
                ConsentStepKt.content(m2, stepItem, function03, function04, function05, composer6, ChangedFlags.updateChangedFlags(1));
                return unit;
            case 6:
                ScriptRequest scriptRequest = (ScriptRequest) this.modifier;
                MenuActionHandler onAction = (MenuActionHandler) this.measurable;
                Function0 function06 = (Function0) this.factory;
                Function0 function07 = (Function0) this.scope;
                Function0 function08 = (Function0) this.sink;
                Composer composer7 = composer;
                num.getClass();
                UserScriptsScreensKt.requestItem(scriptRequest, onAction, function06, function07, function08, composer7, ChangedFlags.updateChangedFlags(1));
                return unit;
            default:
                ScriptBundle scriptBundle = (ScriptBundle) this.modifier;
                String str4 = (String) this.measurable;
                String str5 = (String) this.factory;
                Function0 function09 = (Function0) this.scope;
                Function0 function010 = (Function0) this.sink;
                Composer composer8 = composer;
                num.getClass();
                UserScriptsScreensKt.bundleItem(scriptBundle, str4, str5, function09, function010, composer8, ChangedFlags.updateChangedFlags(1));
                return unit;
        }
        return unit;
    }

    /**
     * The int argument is not read, and caseId comes from the caller.
     */
    public ConsentContent(Object modifier, Object measurable, Object factory, Object scope, Function3 sink, int unused, byte caseId) {
        this.caseId = caseId;
        this.modifier = modifier;
        this.measurable = measurable;
        this.factory = factory;
        this.scope = scope;
        this.sink = sink;
    }

    public ConsentContent(Object modifier, Object measurable, Object factory, Object scope, Object sink, byte caseId) {
        this.caseId = caseId;
        this.modifier = modifier;
        this.measurable = measurable;
        this.factory = factory;
        this.scope = scope;
        this.sink = sink;
    }
}
