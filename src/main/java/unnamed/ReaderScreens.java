/*
 * Composable pieces of an article reader. ReaderContent draws a top bar with close, speech and
 * text-size buttons, a divider, and the article as themed HTML in a WebView. ChapterListSheet
 * shows SheetContent with an animation while a ReaderState is present and sends back presses to
 * the view model. SpeechButton cuts the title and text into chunks short enough for text-to-speech
 * and drives a TtsController, while HtmlWebView keeps one restricted WebView per state. Text size
 * comes from FONT_SIZES through a saved index, and colours come from the current Material colour
 * scheme through toHexColor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.webkit.WebView;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import com.zenveria.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.StateFlow;

public abstract class ReaderScreens
{
    // Reader text zoom levels in percent, selected by the saved index
    public static final List<Integer> FONT_SIZES;

    static {
        // Index 1 gives 100, the unscaled size. The saved index must stay within 0..4 or the
        // lookup in ReaderContent throws.
        FONT_SIZES = Objects2.listOf(new Integer[]{85, 100, 115, 130, 150});
    }

    /**
     * Icon button that starts or stops reading the article aloud. The TtsController and its chunk
     * list are rebuilt only when state changes, and the controller is tied to a DisposableEffect
     * so its dispose step runs when it is replaced or the button leaves composition.
     */
    public static final void SpeechButton(ReaderState state, Composer composer, int changed) {
        composer.startRestartGroup(-1715929741);
        // Bit 4 marks state as changed and 2 as unchanged; the rebuild check below tests (flags &
        // 0xe) == 4 against this.
        int flags = (composer.changed(state) ? 4 : 2) | changed;
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // The controller is built on first composition or after a state change; otherwise the
            // remembered controller and its chunks are reused.
            int stateChanged = (flags & 0xe) != 4 ? 0 : 1;
            Object remembered = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (stateChanged != 0 || remembered == empty) {
                List titleChunks = Objects2.listOfElement(state.title);
                String text = state.text;
                // Chunks are capped at whichever is smaller, the engine's own input limit or 1000
                // characters.
                int maxLength = Math.min(TextToSpeech.getMaxSpeechInputLength(), 1000);
                Regex sentencePattern = SentenceSplitter.SENTENCE_PATTERN;
                text.getClass();
                // SentenceSplitter splits the text into sentences, and blank ones are dropped so
                // no empty utterance is queued.
                Iterable sentences = UtilKt.toStringList(SentenceSplitter.sentencesFrom(text));
                ArrayList nonBlankSentences = new ArrayList<>();
                for (Object sentence : sentences) {
                    if (!UtilKt.isBlank((String) sentence)) {
                        nonBlankSentences.add(sentence);
                    }
                }
                ArrayList chunks = new ArrayList<>();
                int size = nonBlankSentences.size();
                int index = 0;
                while (index < size) {
                    Object item = nonBlankSentences.get(index);
                    index++;
                    String sentence = (String) item;
                    List pieces;
                    // A sentence within the limit becomes a single chunk unchanged.
                    if (sentence.length() <= maxLength) {
                        pieces = Objects2.listOfElement(sentence);
                    } else {
                        // Too long for the speech engine: cut at the last break in the first half or later
                        ArrayList split = new ArrayList<>();
                        pieces = split;
                        int cut;
                        // Each pass cuts one piece off the front and keeps the rest, until the
                        // rest fits within maxLength.
                        for (; sentence.length() > maxLength; sentence = sentence.substring(cut)) {
                            String head = sentence.substring(0, maxLength);
                            // Only the last BREAK_PATTERN match inside the first maxLength
                            // characters matters; the loop below walks to it.
                            Sequence matches = SentenceSplitter.BREAK_PATTERN.findAll(head, 0);
                            Iterator iterator = matches.iterator();
                            boolean hasNext = iterator.hasNext();
                            Integer breakPosition = null;
                            Object last;
                            if (!hasNext) {
                                last = null;
                            } else {
                                last = iterator.next();
                                while (iterator.hasNext()) {
                                    last = iterator.next();
                                }
                            }
                            MatchResult lastMatch = (MatchResult) last;
                            if (lastMatch != null) {
                                IntRange range = lastMatch.getRange();
                                if (range != null) {
                                    int end = range.getLast() + 1;
                                    Integer endValue = end;
                                    // A break counts only if it ends past the midpoint, so a piece
                                    // is never shorter than half the limit before trimming;
                                    // otherwise the cut falls hard at maxLength. Example with
                                    // maxLength 1000: a last break ending at index 719 gives end
                                    // 720 and cut 720, while one ending at index 399 gives end
                                    // 400, which is not above 500, so cut 1000.
                                    if (end > maxLength / 2) {
                                        breakPosition = endValue;
                                    }
                                    if (breakPosition != null) {
                                        cut = breakPosition;
                                    } else {
                                        cut = maxLength;
                                    }
                                } else {
                                    cut = maxLength;
                                }
                            } else {
                                cut = maxLength;
                            }
                            split.add(UtilKt.trim(sentence.substring(0, cut)).toString());
                        }
                        // The remainder now fits and is added as the last piece unless it is
                        // blank.
                        if (!UtilKt.isBlank(sentence)) {
                            split.add(UtilKt.trim(sentence).toString());
                        }
                    }
                    CollectionsKt.addAll(chunks, pieces);
                }
                // The title is its own first chunk, so it is spoken before the body.
                ArrayList allChunks = (ArrayList) CollectionsKt.plus((Collection) titleChunks, chunks);
                remembered = new TtsController(context, allChunks);
                composer.updateRememberedValue(remembered);
            }
            TtsController ttsController = (TtsController) remembered;
            boolean controllerChanged = composer.changedInstance(ttsController);
            Object disposeCallback = composer.rememberedValue();
            if (controllerChanged || disposeCallback == empty) {
                disposeCallback = new Predicate2(ttsController, (byte) 4);
                composer.updateRememberedValue(disposeCallback);
            }
            // Keyed on the controller, so the effect from Predicate2 is disposed and rerun
            // whenever a new controller is remembered.
            EffectsKt.DisposableEffect(ttsController, (Function1) disposeCallback, composer, 0);
            StateFlow stateSource = ttsController.state;
            boolean enabled = false;
            // Collecting the controller's StateFlow as Compose state recomposes the button on each
            // phase change.
            State ttsState = SnapshotStateKt.collectAsState(stateSource, null, composer, 0, 1);
            boolean speaking = ((TtsStateData) ttsState.getValue()).phase == TtsPhase.SPEAKING;
            String unavailableText = StringResources_androidKt.stringResource(R.string.reader_speech_unavailable, composer, 0);
            // The button is disabled only while the phase is STARTING.
            if (((TtsStateData) ttsState.getValue()).phase != TtsPhase.STARTING) {
                enabled = true;
            }
            // The click action holds the state object, controller, context and unavailable-message
            // text, so it is rebuilt when any of these changes.
            boolean actionChanged = composer.changed(ttsState) | composer.changedInstance(ttsController)
                    | composer.changedInstance(context) | composer.changed(unavailableText);
            Object clickAction = composer.rememberedValue();
            if (actionChanged || clickAction == empty) {
                clickAction = new TaskRunner(ttsController, context, unavailableText, ttsState);
                composer.updateRememberedValue(clickAction);
            }
            IconButtonKt.IconButton((Function0) clickAction, null, enabled, null, null, null,
                    ComposableLambdas.rememberLambda(-1927579626, new SpeechIconLambda((byte) 1, speaking), composer),
                    composer, 805306368, 506);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Registers how Compose reruns SpeechButton with the same arguments when only this
            // scope is invalidated.
            scope.updateScope(new ComposeFunctionAdapter(state, changed, (byte) 29));
        }
    }

    /**
     * Lays out a column of a top bar row, a divider and the article WebView. It builds the page
     * HTML from the current colour scheme and the ReaderState, and keeps the text-size index in
     * rememberSaveable.
     */
    public static final void ReaderContent(ReaderState state, AutomationViewModel viewModel, Composer composer, int changed) {
        composer.startRestartGroup(335980678);
        int flags = changed | (composer.changed(state) ? 4 : 2) | (composer.changedInstance(viewModel) ? 32 : 16);
        if (composer.shouldExecute((flags & 0x13) != 18, flags & 1)) {
            Object[] inputs = new Object[0];
            Object initial = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (initial == empty) {
                initial = new IdSource((byte) 0);
                composer.updateRememberedValue(initial);
            }
            // With no inputs, the index outlives recomposition and saved-state restore and is not
            // reset when state changes.
            MutableIntState fontSizeIndex = (MutableIntState) RememberSaveableKt.rememberSaveable(inputs, (Function0) initial, composer, 48);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int columnKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier.Companion modifier = Modifier.Companion;
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, modifier);
            ComposeUiNode.Companion.getClass();
            // The column node is created on first composition and reused after that. Its measure
            // policy, locals, key hash and modifier are set before any child is emitted, and the
            // final endNode closes it.
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeKeys.SET_MEASURE_POLICY;
            RtlUtils.setValue(setMeasurePolicy, composer, columnPolicy);
            Function2 setLocalMap = ComposeKeys.SET_COMPOSITION_CONTEXT;
            RtlUtils.setValue(setLocalMap, composer, columnLocals);
            Integer keyHash = columnKeyHash;
            Function2 setKeyHash = ComposeKeys.SET_HASH;
            RtlUtils.setValue(setKeyHash, composer, keyHash);
            RtlUtils.endNode(composer);
            Function2 setModifier = ComposeKeys.SET_MODIFIER;
            RtlUtils.setValue(setModifier, composer, columnModifier);
            // The bar is full width with a fixed height of 56.
            Modifier rowModifier = Paddings.paddingSymmetric(Sizes.height(Sizes.fillMaxWidth(modifier, 1.0F), 56.0F), 4.0F, 0.0F, 2);
            Alignment.Vertical centerVertically = ComposeKeys.CENTER_VERTICALLY;
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
            int rowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            RtlUtils.setValue(setMeasurePolicy, composer, rowPolicy);
            RtlUtils.setValue(setLocalMap, composer, rowLocals);
            MiscUtils.applyAndRelease(rowKeyHash, composer, setKeyHash, composer);
            RtlUtils.setValue(setModifier, composer, rowMaterialized);
            int viewModelFlags = flags & 0x70;
            // The close action is rebuilt only when viewModel changes.
            int closeChanged = viewModelFlags != 32 && !composer.changedInstance(viewModel) ? 0 : 1;
            Object closeAction = composer.rememberedValue();
            if (closeChanged != 0 || closeAction == empty) {
                closeAction = new ClickAction(viewModel, (byte) 17);
                composer.updateRememberedValue(closeAction);
            }
            IconButtonKt.IconButton((Function0) closeAction, null, false, null, null, null, ComposableSingletons.CLOSE_BUTTON_CONTENT, composer, 805306368, 510);
            // An element with weight 1 takes all free width, pushing the speech and text-size
            // buttons to the end of the row.
            ViewHelpers.composeWrapper(composer, new LayoutWeightElement(1.0F, true));
            int stateFlags = flags & 0xe;
            SpeechButton(state, composer, stateFlags);
            boolean holderChanged = composer.changed(fontSizeIndex);
            Object fontAction = composer.rememberedValue();
            // The text-size action holds the saved index state and is rebuilt only when that state
            // object changes.
            if (holderChanged || fontAction == empty) {
                fontAction = new ActionLambda(fontSizeIndex, (byte) 4);
                composer.updateRememberedValue(fontAction);
            }
            IconButtonKt.IconButton((Function0) fontAction, null, false, null, null, null,
                    ComposableLambdas.rememberLambda(2138161428, new ActionLambdaOuter(fontSizeIndex, (byte) 9), composer),
                    composer, 805306368, 510);
            // Closes the row; the divider and the WebView follow it in the column.
            composer.endNode();
            ProvidableCompositionLocal themeLocal = ColorSchemeKt.getLocalColorScheme();
            CommonComposables.divider(null, 0.0F, ColorUtils.outlineVariant((ColorScheme) composer.consume(themeLocal)), composer, 0, 3);
            ColorScheme theme = (ColorScheme) composer.consume(themeLocal);
            String byline = state.byline;
            // Without a byline, the host is shown: the text after :// and before the next slash of
            // state.url.
            String source = byline == null ? UtilKt.substringBefore('/', UtilKt.substringAfter(state.url, "://")) : byline;
            String siteName = state.siteName;
            // Reading time assumes 400 words a minute and shows at least 1. For example, 250 words
            // gives 0, which is shown as 1, and 1300 words gives 3.
            int minutes = state.wordCount / 400;
            // Null parts are dropped and the rest are joined with a middle dot, so a missing site
            // name leaves just source and minutes.
            String meta = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{source, siteName,
                    StringResources_androidKt.stringResource(R.string.reader_minutes, new Object[]{minutes < 1 ? 1 : minutes}, composer, 0)}), " \u00b7 ", "", "", -1, "...",
                    null);
            long background = ColorUtils.background(theme);
            long muted = ColorUtils.onSurfaceVariant(theme);
            // Theme colours become #RRGGBB strings for the stylesheet; metadata, captions and
            // quote text all use the muted onSurfaceVariant colour.
            final String backgroundHex = toHexColor(background);
            final String textHex = toHexColor(ColorUtils.onBackground(theme));
            final String metaHex = toHexColor(muted);
            final String linkHex = toHexColor(ColorUtils.primary(theme));
            final String captionHex = toHexColor(muted);
            final String codeHex = toHexColor(ColorUtils.surfaceVariant(theme));
            final String quoteHex = toHexColor(ColorUtils.outlineVariant(theme));
            final String quoteTextHex = toHexColor(muted);
            // Title and metadata are HTML-escaped, while state.text is placed into the body as
            // markup without escaping.
            String title = Html.escapeHtml(state.title);
            title.getClass();
            String escapedMeta = Html.escapeHtml(meta);
            escapedMeta.getClass();
            String content = state.text;
            StringBuilder builder = StringBuilders.newBuilder("\n        <!DOCTYPE html>\n        <html>\n        <head>\n        <meta charset=\"utf-8\">\n        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n        <style>\n        body {\n            margin: 0;\n            padding: 20px 20px 48px;\n            background: ",
                    backgroundHex, ";\n            color: ", textHex,
                    ";\n            font-family: sans-serif;\n            font-size: 18px;\n            line-height: 1.75;\n            word-wrap: break-word;\n        }\n        h1 { font-size: 1.4em; line-height: 1.4; margin: 0 0 8px; }\n        .meta { color: ");
            MiscUtils.appendAll(builder, metaHex, "; font-size: 0.75em; margin-bottom: 24px; }\n        a { color: ", linkHex,
                    "; }\n        img, video, figure, table { max-width: 100%; height: auto; }\n        figure { margin: 16px 0; }\n        figcaption { color: ");
            MiscUtils.appendAll(builder, captionHex, "; font-size: 0.8em; }\n        pre { overflow-x: auto; background: ", codeHex,
                    "; padding: 12px; border-radius: 8px; }\n        blockquote { margin: 16px 0; padding-left: 16px; border-left: 3px solid ");
            MiscUtils.appendAll(builder, quoteHex, ";\n            color: ", quoteTextHex,
                    "; }\n        </style>\n        </head>\n        <body>\n        <h1>");
            MiscUtils.appendAll(builder, title, "</h1>\n        <div class=\"meta\">", escapedMeta, "</div>\n        ");
            // trimIndent removes the blank first and last lines and the common leading indentation
            // of the template.
            final String html = StringsKt.trimIndent(builder.append(content).append("\n        </body>\n        </html>\n    ").toString());
            // The saved index picks the zoom percentage that is passed on to the WebView.
            final int fontSize = ((Number) ReaderScreens.FONT_SIZES.get(fontSizeIndex.getIntValue())).intValue();
            int fontChanged = viewModelFlags != 32 && !composer.changedInstance(viewModel) ? 0 : 1;
            Object fontSizeAction = composer.rememberedValue();
            if (fontChanged != 0 || fontSizeAction == empty) {
                // FontChangeAction is rebuilt only when viewModel changes, and it reaches
                // HtmlWebView as onFontSize.
                fontSizeAction = new FontChangeAction(viewModel, (byte) 6);
                composer.updateRememberedValue(fontSizeAction);
            }
            HtmlWebView(state, html, fontSize, (Mapper) fontSizeAction, composer, stateFlags);
            // Closes the column opened at the top of the body.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ReaderContentUpdate(state, viewModel, changed));
        }
    }

    /**
     * While state.readerContent holds a ReaderState, back presses go to the view model's action
     * and SheetContent is shown through AnimatedVisibility. When readerContent becomes null, the
     * back handler is turned off and the content animates out.
     */
    public static final void ChapterListSheet(int changed, ChapterListState state, AutomationViewModel viewModel, Composer composer) {
        state.getClass();
        composer.startRestartGroup(-1550406865);
        int flags;
        // When bits 6 of changed are clear, the caller has not said whether state changed, so it
        // is checked here; bit 8 selects changedInstance in place of changed.
        if ((changed & 6) == 0) {
            flags = (((changed & 8) == 0 ? composer.changed(state) : composer.changedInstance(state)) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        if ((changed & 0x30) == 0) {
            flags |= ((changed & 0x40) == 0 ? composer.changed(viewModel) : composer.changedInstance(viewModel)) ? 32 : 16;
        }
        if (composer.shouldExecute((flags & 0x13) != 18, flags & 1)) {
            ReaderState value = (ReaderState) ((MutableState) state.readerContent).getValue();
            boolean visible = value != null;
            // The back action is rebuilt only when viewModel changed.
            int viewModelChanged = (flags & 0x70) != 32 && ((flags & 0x40) == 0 || !composer.changedInstance(viewModel)) ? 0 : 1;
            Object backAction = composer.rememberedValue();
            if (viewModelChanged != 0 || backAction == Composer.Companion.getEmpty()) {
                backAction = new ClickAction(viewModel, (byte) 16);
                composer.updateRememberedValue(backAction);
            }
            BackHandlerKt.BackHandler(visible, (Function0) backAction, composer, 0, 0);
            AnimatedVisibilityKt.AnimatedVisibility(value != null, null, ModalDefaults.paddingDefaults(null, 3), ModalDefaults.shapeDefaults(null, 3), null,
                    (Function3) ComposableLambdas.rememberLambda(593921879, new SheetContent(value, viewModel, (byte) 1), composer), composer, 200064, 18);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ChapterListRecompose(state, viewModel, changed));
        }
    }

    /**
     * Hosts a WebView that is built and loaded only on first composition or when state changes. A
     * new html value alone does not reload the page. The view is handed to AndroidView, and only
     * the update lambda is rebuilt when fontSize or onFontSize changes.
     */
    public static final void HtmlWebView(ReaderState state, String html, int fontSize, Mapper onFontSize, Composer composer, int changed) {
        composer.startRestartGroup(-263600731);
        int flags = changed | (composer.changed(state) ? 4 : 2) | (composer.changed(html) ? 32 : 16)
                | (composer.changed(fontSize) ? 256 : 128) | (composer.changedInstance(onFontSize) ? 2048 : 1024);
        int changedBit = 1;
        if (composer.shouldExecute((flags & 0x493) != 1170, flags & 1)) {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            int stateChanged = (flags & 0xe) != 4 ? 0 : 1;
            Object remembered = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (stateChanged != 0 || remembered == empty) {
                // Static article view: no scripts, no local file or content access
                WebView view = new WebView(context);
                view.getSettings().setJavaScriptEnabled(false);
                // Network loads for the page are blocked or allowed per state.blockNetworkLoads.
                view.getSettings().setBlockNetworkLoads(state.blockNetworkLoads);
                view.getSettings().setAllowFileAccess(false);
                view.getSettings().setAllowContentAccess(false);
                // With a transparent view background, the visible colour comes from the page's own
                // stylesheet.
                view.setBackgroundColor(Color.TRANSPARENT);
                // The article URL is the base URL, so relative links and image paths in the text
                // resolve against it.
                view.loadDataWithBaseURL(state.url, html, "text/html", "utf-8", null);
                composer.updateRememberedValue(view);
                remembered = view;
            }
            WebView webView = (WebView) remembered;
            boolean viewChanged = composer.changedInstance(webView);
            Object disposeCallback = composer.rememberedValue();
            if (viewChanged || disposeCallback == empty) {
                disposeCallback = new WebViewCallbacks(webView, (byte) 0);
                composer.updateRememberedValue(disposeCallback);
            }
            // Keyed on the view, so the dispose side of WebViewCallbacks runs when a new WebView
            // replaces it or this leaves composition.
            EffectsKt.DisposableEffect(webView, (Function1) disposeCallback, composer, 0);
            Modifier fillMaxSize = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
            boolean viewChangedForFactory = composer.changedInstance(webView);
            Object factory = composer.rememberedValue();
            if (viewChangedForFactory || factory == empty) {
                // The factory given to AndroidView is a WebViewCallbacks over the view already
                // built above, remembered per view instance.
                factory = new WebViewCallbacks(webView, (byte) 1);
                composer.updateRememberedValue(factory);
            }
            Function1 viewFactory = (Function1) factory;
            // Set when fontSize changed (256 in its slot) or onFontSize changed (2048).
            int updateChanged = ((flags & 0x380) == 256 ? 1 : 0) | ((flags & 0x1c00) != 2048 ? 0 : changedBit);
            Object update = composer.rememberedValue();
            if (updateChanged != 0 || update == empty) {
                update = new FontSizeUpdate(fontSize, onFontSize, (byte) 4);
                composer.updateRememberedValue(update);
            }
            AndroidView_androidKt.AndroidView(viewFactory, fillMaxSize, (Function1) update, composer, 48, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new HtmlWebViewRecompose(state, html, fontSize, onFontSize, changed, (byte) 12));
        }
    }

    public static final String toHexColor(final long color) {
        // Masking with 0xffffff drops the alpha byte and leaves six uppercase hex digits. If
        // toColorInt gives 0xFF336699, the result is #336699.
        return String.format("#%06X", Arrays.copyOf(new Object[]{Integer.valueOf(ColorUtils.toColorInt(color) & 0xffffff)}, 1));
    }
}
