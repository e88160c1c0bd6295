/*
 * Draws one of two Compose UI pieces as a composable lambda that receives a Composer and a
 * changed-flags Integer, with caseId choosing the branch. Case 0 draws a one-line text field whose
 * value lives in remembered state and is resynced from the chapter list state's text and
 * selection. Case 3 draws a height-capped scrolling column holding a consent sentence with two
 * clickable links, three bullet lines and a decline note. The five Object fields are cast to
 * different types in each branch, so constructor arguments must match caseId; any other caseId
 * draws nothing and returns Unit.
 */
package unnamed;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.TextLinkStyles;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.TextFieldValue;

import com.zenveria.app.R;

import java.util.Iterator;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ConsentContent implements Function2 {

    /**
     * Only 0 and 3 have branches; other values pass through the switch untouched.
     */
    public final byte caseId;
    /**
     * These slots are untyped and their names do not match their use: scope is the coroutine
     * component in case 0 but the agreement title string in case 3.
     */
    public final Object scope;
    public final Object measurable;
    public final Object factory;
    public final Object sink;
    public final Object modifier;

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        Integer num = (Integer) o1;
        // Compose's empty marker: a remembered slot still equal to it has never been filled, and
        // that is what triggers each first-time creation below.
        Object codec = Composer.Companion.getEmpty();
        Unit unit = Unit.INSTANCE;
        switch (this.caseId) {
            case 0:
                Composer composer2 = composer;
                Integer num2 = num;
                SuggestionsModel cameraSession = (SuggestionsModel) this.modifier;
                ChapterListState chapterSectionState = (ChapterListState) this.measurable;
                ScopeProvider scaffoldState = (ScopeProvider) this.factory;
                hj5 coroutineComponent = (hj5) this.scope;
                AutomationViewModel automationViewModel = (AutomationViewModel) this.sink;
                // Low two flag bits equal to 2 mean no argument changed, so the composer may skip
                // this body; bit 0 is passed along as the force flag.
                if (composer2.shouldExecute((num2.intValue() & 3) != 2, num2.intValue() & 1)) {
                    Object rememberComposeValue3 = composer2.rememberedValue();
                    if (rememberComposeValue3 == codec) {
                        String str = (String) chapterSectionState.textState.getValue();
                        // Created once from the presenter's current text together with 0 and its
                        // length, for example 0 and 3 for "abc"; later changes arrive through the
                        // sync step below, not by re-creating the state.
                        rememberComposeValue3 = SnapshotStateKt.mutableStateOf(ComposeKt.textFieldValue(str, 0, ((String) chapterSectionState.textState.getValue()).length()), SnapshotStateKt.structuralEqualityPolicy());
                        composer2.updateRememberedValue(rememberComposeValue3);
                    }

                    MutableState mutableState = (MutableState) rememberComposeValue3;

                    Object rememberComposeValue5 = composer2.rememberedValue();
                    if (rememberComposeValue5 == codec) {
                        // Remembered with no keys, so the same ElementStack outlives every
                        // recomposition of this field; the value-change lambda receives it too.
                        rememberComposeValue5 = new ElementStack();
                        composer2.updateRememberedValue(rememberComposeValue5);
                    }

                    ElementStack elementStack = (ElementStack) rememberComposeValue5;
                    MutableState mutableState2 = chapterSectionState.textState;
                    MutableState mutableState3 = chapterSectionState.selectionState;
                    String text = (String) mutableState2.getValue();
                    String currentText = ((TextFieldValue) mutableState.getValue()).getText();

                    // The presenter's text is copied in only when it differs from what the field
                    // shows and elementStack does not contain it; the copy takes its selection
                    // start and end from selectionState's Pair.
                    if (!Objects2.areEqual(text, currentText) &&
                            !elementStack.contains(text)) {

                        TextFieldValue b = ComposeKt.copyText(
                                (TextFieldValue) mutableState.getValue(),
                                text,
                                ((Number) ((Pair) mutableState3.getValue()).getFirst()).intValue(),
                                ((Number) ((Pair) mutableState3.getValue()).getSecond()).intValue());
                        mutableState.setValue(b);
                    } else if (Objects2.areEqual(text, currentText)) {
                        // The presenter holds the field's text: the texts sent before it are done.
                        elementStack.clear();
                    }

                    Modifier.Companion h3 = Modifier.Companion;
                    ColorScheme colorScheme = (ColorScheme) composer2.consume(ColorSchemeKt.getLocalColorScheme());
                    // Outer box: padding from ComposeKt.padding, full width, fixed height 44, then
                    // a 2-wide border in the scheme's outline color with a circle shape, which on
                    // a box this wide gives fully rounded ends.
                    Modifier m21 = ComposeKt.border(Sizes.height(Sizes.fillMaxWidth(ComposeKt.padding(h3, 12f, 8f, 0), 1f), 44f), 2f, ColorUtils.outline(colorScheme), RoundedCornerShapeKt.getCircleShape());

                    // Adds Paddings.paddingSymmetric with 16, and the height wraps the text while
                    // centering it vertically inside the 44-high box.
                    Modifier m22 = SizeKt.wrapContentHeight(Paddings.paddingSymmetric(m21, 16f, 0f, 2), Alignment.Companion.getCenterVertically(), false);
                    TextFieldValue value = (TextFieldValue) mutableState.getValue();

                    Typography appTypography = (Typography) composer2.consume(TypographyKt.getLocalTypography());
                    TextStyle ho = ComposeKt.textStyle(appTypography.getBodyLarge(), ColorUtils.onSurface(colorScheme));
                    KeyboardOptions wi = ComposeKt.keyboardOptions(5, 3);

                    // The changed calls are joined with | rather than || so every one runs and
                    // records its slot; skipping one would misalign the composer's stored
                    // comparisons. The search-action lambda is rebuilt whenever any captured input
                    // changes.
                    boolean j3 = composer2.changedInstance(scaffoldState) | composer2.changed(coroutineComponent) | composer2.changedInstance(automationViewModel);
                    Object rememberComposeValue6 = composer2.rememberedValue();
                    if (j3 || rememberComposeValue6 == codec) {
                        rememberComposeValue6 = new StepAction(scaffoldState, automationViewModel, coroutineComponent, mutableState, (byte) 3);
                        composer2.updateRememberedValue(rememberComposeValue6);
                    }
                    Function1 rememberComposeValue7 = (Function1) rememberComposeValue6;

                    // The lambda sits fifth in KeyboardActions' constructor order, the onSearch
                    // slot; the other actions stay null.
                    KeyboardActions colors = new KeyboardActions(null, null, null, null, rememberComposeValue7, null);
                    long cursorColor = ColorUtils.onSurface(colorScheme);
                    Brush filledColor = ComposeKt.solidColor(cursorColor);

                    // The same rebuild rule applies to the value-change lambda, which also
                    // captures the session, elementStack and the field state.
                    boolean changed3 = composer2.changed(coroutineComponent) | composer2.changedInstance(cameraSession) | composer2.changedInstance(elementStack) | composer2.changedInstance(automationViewModel);
                    Object e = composer2.rememberedValue();
                    if (changed3 || e == codec) {
                        e = new ToggleAction(coroutineComponent, cameraSession, elementStack, automationViewModel, mutableState, (byte) 4);
                        composer2.updateRememberedValue(e);
                    }


                    // Arguments in order: enabled true, readOnly false, singleLine true, maxLines
                    // 1, minLines 1, a cursor brush in the onSurface color, and a remembered
                    // ScreenContent lambda as the decoration box. The final mask 14336 sets bits
                    // 11 to 13, asking BasicTextField to use its own defaults for the three nulls
                    // before the brush.
                    BasicTextFieldKt.BasicTextField(value, (Function1) e,
                            m22, true, false, ho, wi,
                            colors, true, 1, 1, null, null, null,
                            filledColor, (Function3) ComposableLambdaKt.rememberComposableLambda(-1397898870, true, new ScreenContent(scaffoldState, coroutineComponent, automationViewModel, mutableState, (byte) 4), composer2, 54), composer2, 0, 0, 14336);
                } else {
                    // Nothing changed, so the previous output of this group is kept as is.
                    composer2.skipToGroupEnd();
                }
                break;
            case 3:
                TextLinkStyles linkStyle = (TextLinkStyles) this.modifier;
                Function0 function0 = (Function0) this.measurable;
                Function0 function02 = (Function0) this.factory;
                String str2 = (String) this.scope;
                String str3 = (String) this.sink;
                Composer composer4 = composer;
                // Fails fast with NullPointerException if the flags Integer is null, before it is
                // unboxed.
                num.getClass();
                if (composer4.shouldExecute((num.intValue() & 3) != 2, num.intValue() & 1)) {
                    Modifier.Companion h5 = Modifier.Companion;
                    // Sizes.heightIn caps the column at 420 in height, and it scrolls vertically
                    // beyond that; the scroll state is remembered starting at 0.
                    Modifier h1 = ScrollKt.verticalScroll(Sizes.heightIn(h5, 0f, 420f, 1), ScrollKt.rememberScrollState(0, composer4, 0, 1), true, null, false);
                    // Children stack from the top and align to ComposeKeys.START.
                    MeasurePolicy h2 = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), ComposeKeys.START, composer4, 0);
                    int keyHash3 = Long.hashCode(composer4.getCompositeKeyHashCode());
                    CompositionLocalMap l3 = composer4.getCurrentCompositionLocalMap();
                    Modifier modifier6 = ComposedModifierKt.materializeModifier(composer4, h1);
                    // Node setup keeps Compose's required order: open a reusable node, create it
                    // when inserting or reuse the existing one otherwise, then apply the measure
                    // policy, composition locals, key hash and modifier before any child is
                    // emitted; endNode at the end of this branch closes it.
                    composer4.startReusableNode();
                    if (composer4.getInserting()) {
                        composer4.createNode(ComposeUiNode.Companion.getConstructor());
                    } else {
                        composer4.useNode();
                    }
                    RtlUtils.set(ComposeKeys.SET_MEASURE_POLICY, composer4, h2);
                    RtlUtils.set(ComposeKeys.SET_COMPOSITION_CONTEXT, composer4, l3);
                    Integer valueOf3 = keyHash3;
                    RtlUtils.set(ComposeKeys.SET_HASH, composer4, valueOf3);
                    RtlUtils.endNode(composer4);
                    RtlUtils.set(ComposeKeys.SET_MODIFIER, composer4, modifier6);
                    // Replace groups wrap the string building and the bullet loop, giving each its
                    // own slot group under the given integer key.
                    composer4.startReplaceGroup(-183909348);
                    AnnotatedString.Builder builder = new AnnotatedString.Builder();
                    // Sentence order: intro start, the agreement title as a link tagged
                    // "agreement", the "and" text, the policy title as a link tagged "policy",
                    // then intro end.
                    builder.append(StringResources_androidKt.stringResource(R.string.privacy_consent_intro_start, composer4, 0));
                    boolean f = composer4.changed(function0);
                    Object e2 = composer4.rememberedValue();
                    // The click handler is rebuilt only when function0 changes; ConsentLink gets
                    // function0 with mode 0 here and function02 with mode 1 below.
                    if (f || e2 == codec) {
                        e2 = new ConsentLink(function0, (byte) 0);
                        composer4.updateRememberedValue(e2);
                    }
                    ConsentLink graphics = (ConsentLink) e2;
                    int size = builder.pushLink(new LinkAnnotation.Clickable("agreement", linkStyle, graphics));
                    // Popping in finally closes the link span even if append throws, so later text
                    // never inherits the link.
                    try {
                        builder.append(str2);
                    } finally {
                        builder.pop(size);
                    }
                    builder.append(StringResources_androidKt.stringResource(R.string.privacy_consent_intro_and, composer4, 0));
                    boolean f2 = composer4.changed(function02);
                    Object e3 = composer4.rememberedValue();
                    if (f2 || e3 == codec) {
                        e3 = new ConsentLink(function02, (byte) 1);
                        composer4.updateRememberedValue(e3);
                    }

                    ConsentLink s = (ConsentLink) e3;
                    String child = str3;
                    int size1 = builder.pushLink(new LinkAnnotation.Clickable("policy", linkStyle, s));
                    try {
                        builder.append(child);
                    } finally {
                        builder.pop(size1);
                    }
                    builder.append(StringResources_androidKt.stringResource(R.string.privacy_consent_intro_end, composer4, 0));
                    AnnotatedString parent = builder.toAnnotatedString();
                    composer4.endReplaceGroup();
                    in6.c(parent, null, null, composer4, 0, 6);
                    composer4.startReplaceGroup(-183884384);
                    // Three bullet rows come from fixed string resources; each is prefixed with a
                    // middle dot and given Paddings.padding with 8.
                    Iterator it = CollectionsKt.listOf(new Integer[]{R.string.privacy_consent_point_local, R.string.privacy_consent_point_stats, R.string.privacy_consent_point_services}).iterator();
                    while (it.hasNext()) {
                        int record = ((Number) it.next()).intValue();
                        Modifier inSeconds3 = Paddings.padding(h5, 0f, 8f, 0f, 0f, 13);
                        in6.b("· " + StringResources_androidKt.stringResource(record, composer4, 0), inSeconds3, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 48, 0, 262140);
                    }
                    composer4.endReplaceGroup();
                    // The decline note follows with padding 12 and the scheme's onSurfaceVariant
                    // color.
                    Modifier inSeconds2 = Paddings.padding(h5, 0f, 12f, 0f, 0f, 13);
                    String childText = StringResources_androidKt.stringResource(R.string.privacy_consent_decline_note, composer4, 0);
                    in6.b(childText, inSeconds2, ColorUtils.onSurfaceVariant((ColorScheme) composer4.consume(ColorSchemeKt.getLocalColorScheme())), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 48, 0, 262136);
                    // Closes the column node opened by startReusableNode.
                    composer4.endNode();
                } else {
                    composer4.skipToGroupEnd();
                }
                break;
        }
        // Every path returns Unit, including unmatched caseIds.
        return unit;
    }

    /**
     * Stores sink as a Function3 and ignores the int; otherwise it matches the constructor below.
     */
    public ConsentContent(Object modifier, Object measurable, Object factory, Object scope, Function3 sink, int unused, byte caseId) {
        this.caseId = caseId;
        this.modifier = modifier;
        this.measurable = measurable;
        this.factory = factory;
        this.scope = scope;
        this.sink = sink;
    }

    /**
     * Each argument lands in the field of the same name; callers pick caseId to match the types
     * they pass.
     */
    public ConsentContent(Object modifier, Object measurable, Object factory, Object scope, Object sink, byte caseId) {
        this.caseId = caseId;
        this.modifier = modifier;
        this.measurable = measurable;
        this.factory = factory;
        this.scope = scope;
        this.sink = sink;
    }
}
