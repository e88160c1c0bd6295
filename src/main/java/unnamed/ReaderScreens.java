package unnamed;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.webkit.WebView;

import com.zenveria.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Composable reader screens written directly against the Composer API. Each function opens a
 * restart group, skips its body when the flags say nothing changed, and registers a restart block
 * so it can be re-run with the same arguments.
 */
public abstract class ReaderScreens
{
    // Reader text zoom levels in percent, selected by the saved index
    public static final List<Integer> FONT_SIZES;

    static {
        // The index into this list must stay between 0 and 4, because ReaderContent reads it with
        // get and an out-of-range index throws.
        FONT_SIZES = Objects2.listOf(new Integer[]{85, 100, 115, 130, 150});
    }

    /**
     * Speech toggle for the article. The title and text are split into chunks the speech engine
     * accepts, and the controller that owns them is remembered per state.
     */
    public static final void SpeechButton(ReaderState state, Composer composer, int changed) {
        composer.startRestartGroup(-1715929741);
        // Bit 4 marks state as changed and bit 2 as unchanged. The caller's own bits are ORed in
        // so a forced recomposition still runs the body.
        int flags = (composer.changed(state) ? 4 : 2) | changed;
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            Context context = (Context) composer.consume(CompositionLocals.LOCAL_CONTEXT);
            // The chunk list and controller are rebuilt only when state changed or on first
            // composition, so recompositions reuse the running controller.
            int stateChanged = (flags & 0xe) != 4 ? 0 : 1;
            Object remembered = composer.nextSlot();
            EmptySlot empty = ComposerEmpty.EMPTY;
            if (stateChanged != 0 || remembered == empty) {
                List titleChunks = Objects2.listOfElement(state.title);
                String text = state.text;
                // Each chunk is capped at the engine's input limit or 1000 characters, whichever
                // is smaller.
                int maxLength = Math.min(TextToSpeech.getMaxSpeechInputLength(), 1000);
                RegexPattern sentencePattern = SentenceSplitter.SENTENCE_PATTERN;
                text.getClass();
                Iterable sentences = UtilKt.toStringList(SentenceSplitter.sentencesFrom(text));
                // Blank sentences are dropped so the engine is never handed an empty utterance.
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
                        // Each pass emits one trimmed head and continues on the rest until the
                        // rest fits. With maxLength 1000 and a 2500-character sentence whose last
                        // break in the head ends at 800, the first cut is at 800 and 1700
                        // characters remain. A break ending at 300 is too early, so the cut falls
                        // at 1000 instead.
                        for (; sentence.length() > maxLength; sentence = sentence.substring(cut)) {
                            String head = sentence.substring(0, maxLength);
                            FilteredSequence matches = RegexPattern.findAll(SentenceSplitter.BREAK_PATTERN, head);
                            MatchIterator iterator = new MatchIterator(matches);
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
                                MatchRange range = lastMatch.range();
                                if (range != null) {
                                    // endInclusive plus one is the index just past the break, so
                                    // the break stays at the end of the head.
                                    int end = range.endInclusive + 1;
                                    Integer endValue = end;
                                    // Breaks in the first half are rejected so splitting never
                                    // produces very short chunks.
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
                        // The remainder fits by now. It is added only if not blank, and trimming
                        // can make it shorter than it was.
                        if (!UtilKt.isBlank(sentence)) {
                            split.add(UtilKt.trim(sentence).toString());
                        }
                    }
                    MutableCollections.addAll(pieces, chunks);
                }
                // The title is spoken first, as its own chunk, ahead of the body chunks.
                ArrayList allChunks = CollectionsKt.plus(titleChunks, chunks);
                remembered = new TtsController(context, allChunks);
                composer.updateRememberedValue(remembered);
            }
            TtsController ttsController = (TtsController) remembered;
            boolean controllerChanged = composer.changedInstance(ttsController);
            Object disposeCallback = composer.nextSlot();
            if (controllerChanged || disposeCallback == empty) {
                // The dispose callback is rebuilt whenever the controller instance changes, so the
                // effect below always refers to the current controller.
                disposeCallback = new Predicate2(ttsController, (byte) 4);
                composer.updateRememberedValue(disposeCallback);
            }
            Effects.disposableEffect(ttsController, (Mapper) disposeCallback, composer);
            StateSource stateSource = ttsController.state;
            boolean enabled = false;
            State ttsState = ChangedFlags.collectAsState(stateSource, composer, 0);
            boolean speaking = ((TtsStateData) ttsState.getValue()).phase == TtsPhase.SPEAKING;
            String unavailableText = ChangedFlags.stringResource(R.string.reader_speech_unavailable, composer);
            // The button is disabled only during the STARTING phase. The icon separately reflects
            // whether the phase is SPEAKING.
            if (((TtsStateData) ttsState.getValue()).phase != TtsPhase.STARTING) {
                enabled = true;
            }
            // The click action captures state, controller, context and the unavailable text, so it
            // is rebuilt when any of them changes.
            boolean actionChanged = composer.changed(ttsState) | composer.changedInstance(ttsController)
                    | composer.changedInstance(context) | composer.changed(unavailableText);
            Object clickAction = composer.nextSlot();
            if (actionChanged || clickAction == empty) {
                clickAction = new TaskRunner(ttsController, context, unavailableText, ttsState);
                composer.updateRememberedValue(clickAction);
            }
            ColorUtils.iconButton((Action0) clickAction, null, enabled, null, null, null,
                    ComposableLambdas.rememberLambda(-1927579626, new SpeechIconLambda((byte) 1, speaking), composer),
                    composer, 805306368, 506);
        } else {
            composer.skipToGroupEnd();
        }
        // A null scope means nothing can trigger a restart, so no block is stored.
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ComposeFunctionAdapter(state, changed, (byte) 29);
        }
    }

    /**
     * Reader layout: a header row with close, speech and font-size buttons, a divider, then the
     * article as themed HTML in a WebView.
     */
    public static final void ReaderContent(ReaderState state, AutomationViewModel viewModel, Composer composer, int changed) {
        composer.startRestartGroup(335980678);
        // Bits 4 and 2 track state, and bits 32 and 16 track viewModel.
        int flags = changed | (composer.changed(state) ? 4 : 2) | (composer.changedInstance(viewModel) ? 32 : 16);
        if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
            Object[] inputs = new Object[0];
            Object initial = composer.nextSlot();
            EmptySlot empty = ComposerEmpty.EMPTY;
            if (initial == empty) {
                // Supplies the starting font-size index for rememberSaveable, which keeps the
                // chosen index across recreation.
                initial = new IdSource((byte) 0);
                composer.updateRememberedValue(initial);
            }
            ActionHolder fontSizeIndex = (ActionHolder) RememberSaveableKt.rememberSaveable(inputs, (Action0) initial, composer, 48);
            ColumnMeasurePolicy columnPolicy = ColumnLayouts.columnMeasurePolicy(Closeables.ARRANGEMENT_TOP, NodeOps.COLUMN_ALIGNMENT, composer, 0);
            int columnKeyHash = Long.hashCode(composer.compositionKey);
            CompositionLocalMap columnLocals = composer.currentLocalMap();
            ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            Modifier columnModifier = Objects2.materialize(composer, modifier);
            ComposerStatics.INSTANCE.getClass();
            composer.startDefaults();
            boolean inserting = composer.inserting;
            NodeFactory factory = LayoutNodes.CONSTRUCTOR;
            // The column node is created on first insertion and reused afterwards. Its measure
            // policy, locals and key hash are set before the modifier.
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Setter setMeasurePolicy = NodeOps.SET_MEASURE_POLICY;
            RtlUtils.setValue(setMeasurePolicy, composer, columnPolicy);
            Setter setLocalMap = NodeOps.SET_LOCAL_MAP;
            RtlUtils.setValue(setLocalMap, composer, columnLocals);
            Integer keyHash = columnKeyHash;
            Setter setKeyHash = NodeOps.SET_COMPOSITE_KEY_HASH;
            RtlUtils.setValue(setKeyHash, composer, keyHash);
            RtlUtils.endNode(composer);
            Setter setModifier = NodeOps.SET_MODIFIER;
            RtlUtils.setValue(setModifier, composer, columnModifier);
            // The header row fills the width, is 56 tall and has horizontal padding of 4.
            Modifier rowModifier = Modifiers.padded(SizeKt.height(SizeKt.fillWidth(modifier, 1.0F), 56.0F), 4.0F, 0.0F, 2);
            VerticalAlignment centerVertically = NodeOps.CENTER_VERTICALLY;
            RowMeasurePolicy rowPolicy = RowLayouts.rowMeasurePolicy(Closeables.ARRANGEMENT_START, centerVertically, composer, 48);
            int rowKeyHash = Long.hashCode(composer.compositionKey);
            CompositionLocalMap rowLocals = composer.currentLocalMap();
            Modifier rowMaterialized = Objects2.materialize(composer, rowModifier);
            composer.startDefaults();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            RtlUtils.setValue(setMeasurePolicy, composer, rowPolicy);
            RtlUtils.setValue(setLocalMap, composer, rowLocals);
            MiscUtils.applyAndRelease(rowKeyHash, composer, setKeyHash, composer);
            RtlUtils.setValue(setModifier, composer, rowMaterialized);
            int viewModelFlags = flags & 0x70;
            // The close action is rebuilt only when the viewModel bits or instance changed.
            int closeChanged = viewModelFlags != 32 && !composer.changedInstance(viewModel) ? 0 : 1;
            Object closeAction = composer.nextSlot();
            if (closeChanged != 0 || closeAction == empty) {
                closeAction = new ClickAction(viewModel, (byte) 17);
                composer.updateRememberedValue(closeAction);
            }
            ColorUtils.iconButton((Action0) closeAction, null, false, null, null, null, ComposableSingletons.CLOSE_BUTTON_CONTENT, composer, 805306368, 510);
            // A weight-1 element between the close button and the remaining buttons.
            ViewHelpers.composeWrapper(composer, new WeightModifier(1.0F, true));
            int stateFlags = flags & 0xe;
            // Only the state bits are passed on, since SpeechButton takes no viewModel.
            SpeechButton(state, composer, stateFlags);
            boolean holderChanged = composer.changed(fontSizeIndex);
            Object fontAction = composer.nextSlot();
            if (holderChanged || fontAction == empty) {
                fontAction = new ActionLambda(fontSizeIndex, (byte) 4);
                composer.updateRememberedValue(fontAction);
            }
            ColorUtils.iconButton((Action0) fontAction, null, false, null, null, null,
                    ComposableLambdas.rememberLambda(2138161428, new ActionLambdaOuter(fontSizeIndex, (byte) 9), composer),
                    composer, 805306368, 510);
            // Closes the row node so the divider and the WebView are placed in the column.
            composer.endGroup(true);
            CompositionLocalKey themeLocal = ThemeLocals.THEME_CONFIG;
            Dividers.horizontalDivider(null, 0.0F, ((ThemeConfig) composer.consume(themeLocal)).quote, composer, 0, 3);
            ThemeConfig theme = (ThemeConfig) composer.consume(themeLocal);
            String byline = state.byline;
            String source = byline == null ? UtilKt.substringBefore('/', UtilKt.substringAfter(state.url, "://")) : byline;
            String siteName = state.siteName;
            // Reading time at 400 words a minute, rounded down with a minimum of 1. For example,
            // 950 words gives 2 and 300 words gives 1.
            int minutes = state.wordCount / 400;
            String meta = CollectionsKt.joinToString(ListUtils.toList(new String[]{source, siteName,
                    ChangedFlags.stringResourceArgs(R.string.reader_minutes, new Object[]{minutes < 1 ? 1 : minutes}, composer)}), " \u00b7 ", null, null, null,
                    62);
            long background = theme.background;
            long muted = theme.muted;
            // Theme colors are written into the CSS as #RRGGBB. Meta, caption and quote text all
            // use the muted color.
            final String backgroundHex = toHexColor(background);
            final String textHex = toHexColor(theme.text);
            final String metaHex = toHexColor(muted);
            final String linkHex = toHexColor(theme.link);
            final String captionHex = toHexColor(muted);
            final String codeHex = toHexColor(theme.codeBackground);
            final String quoteHex = toHexColor(theme.quote);
            final String quoteTextHex = toHexColor(muted);
            // Title and meta are HTML-escaped. state.text goes into the body as markup without
            // escaping.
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
            // trimIndent strips the shared leading indentation of the template lines.
            final String html = IndentUtils.trimIndent(builder.append(content).append("\n        </body>\n        </html>\n    ").toString());
            final int fontSize = ((Number) ReaderScreens.FONT_SIZES.get(fontSizeIndex.getIntValue())).intValue();
            int fontChanged = viewModelFlags != 32 && !composer.changedInstance(viewModel) ? 0 : 1;
            Object fontSizeAction = composer.nextSlot();
            if (fontChanged != 0 || fontSizeAction == empty) {
                fontSizeAction = new FontChangeAction(viewModel, (byte) 6);
                composer.updateRememberedValue(fontSizeAction);
            }
            // Only the state bits are forwarded. HtmlWebView compares html, fontSize and the
            // action itself.
            HtmlWebView(state, html, fontSize, (Mapper) fontSizeAction, composer, stateFlags);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ReaderContentUpdate(state, viewModel, changed);
        }
    }

    /**
     * Modal chapter sheet, shown while readerContent holds a ReaderState. Back goes through the
     * viewModel action.
     */
    public static final void ChapterListSheet(int changed, ChapterListState state, AutomationViewModel viewModel, Composer composer) {
        state.getClass();
        composer.startRestartGroup(-1550406865);
        int flags;
        // When the caller already settled bits 6 the comparison is skipped. Bit 8 selects instance
        // comparison over equality.
        if ((changed & 6) == 0) {
            flags = (((changed & 8) == 0 ? composer.changed(state) : composer.changedInstance(state)) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        if ((changed & 0x30) == 0) {
            flags |= ((changed & 0x40) == 0 ? composer.changed(viewModel) : composer.changedInstance(viewModel)) ? 32 : 16;
        }
        if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
            ReaderState value = (ReaderState) ((MutableState) state.readerContent).getValue();
            boolean visible = value != null;
            // The back action is rebuilt only when the viewModel bits show a change.
            int viewModelChanged = (flags & 0x70) != 32 && ((flags & 0x40) == 0 || !composer.changedInstance(viewModel)) ? 0 : 1;
            Object backAction = composer.nextSlot();
            if (viewModelChanged != 0 || backAction == ComposerEmpty.EMPTY) {
                backAction = new ClickAction(viewModel, (byte) 16);
                composer.updateRememberedValue(backAction);
            }
            Objects2.showModal(0, 0, (Action0) backAction, composer, visible);
            AppConfig.showSheet(value != null, null, ModalDefaults.paddingDefaults(null, 3), ModalDefaults.shapeDefaults(null, 3), null,
                    ComposableLambdas.rememberLambda(593921879, new SheetContent(value, viewModel, (byte) 1), composer), composer, 200064, 18);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ChapterListRecompose(state, viewModel, changed);
        }
    }

    /**
     * Hosts the article in a WebView. The view is created once per state, and html is loaded only
     * at that moment, so new html for the same state does not reload it.
     */
    public static final void HtmlWebView(ReaderState state, String html, int fontSize, Mapper onFontSize, Composer composer, int changed) {
        composer.startRestartGroup(-263600731);
        int flags = changed | (composer.changed(state) ? 4 : 2) | (composer.changed(html) ? 32 : 16)
                | (composer.changedInt(fontSize) ? 256 : 128) | (composer.changedInstance(onFontSize) ? 2048 : 1024);
        int changedBit = 1;
        if (composer.shouldExecute(flags & 1, (flags & 0x493) != 1170)) {
            Context context = (Context) composer.consume(CompositionLocals.LOCAL_CONTEXT);
            int stateChanged = (flags & 0xe) != 4 ? 0 : 1;
            Object remembered = composer.nextSlot();
            EmptySlot empty = ComposerEmpty.EMPTY;
            if (stateChanged != 0 || remembered == empty) {
                // Static article view: no scripts, no local file or content access
                WebView view = new WebView(context);
                view.getSettings().setJavaScriptEnabled(false);
                // Network loads for images and other resources follow the state's
                // blockNetworkLoads flag.
                view.getSettings().setBlockNetworkLoads(state.blockNetworkLoads);
                view.getSettings().setAllowFileAccess(false);
                view.getSettings().setAllowContentAccess(false);
                view.setBackgroundColor(ColorUtils.toColorInt(Colors.DEFAULT_BACKGROUND));
                // Using the article URL as base URL resolves relative links and images against it.
                view.loadDataWithBaseURL(state.url, html, "text/html", "utf-8", null);
                composer.updateRememberedValue(view);
                remembered = view;
            }
            WebView webView = (WebView) remembered;
            boolean viewChanged = composer.changedInstance(webView);
            Object disposeCallback = composer.nextSlot();
            // The dispose callback is tied to this view instance and rebuilt if the instance
            // changes.
            if (viewChanged || disposeCallback == empty) {
                disposeCallback = new WebViewCallbacks(webView, (byte) 0);
                composer.updateRememberedValue(disposeCallback);
            }
            Effects.disposableEffect(webView, (Mapper) disposeCallback, composer);
            FillModifier fillMaxSize = SizeKt.FILL_MAX_SIZE;
            boolean viewChangedForFactory = composer.changedInstance(webView);
            Object factory = composer.nextSlot();
            if (viewChangedForFactory || factory == empty) {
                // The factory hands the remembered view to androidView instead of building a new
                // one.
                factory = new WebViewCallbacks(webView, (byte) 1);
                composer.updateRememberedValue(factory);
            }
            Mapper viewFactory = (Mapper) factory;
            // The update is rebuilt when fontSize (bits 0x380 equal to 256) or onFontSize (bits
            // 0x1c00 equal to 2048) changed.
            int updateChanged = ((flags & 0x380) == 256 ? 1 : 0) | ((flags & 0x1c00) != 2048 ? 0 : changedBit);
            Object update = composer.nextSlot();
            if (updateChanged != 0 || update == empty) {
                update = new FontSizeUpdate(fontSize, onFontSize, (byte) 4);
                composer.updateRememberedValue(update);
            }
            AndroidViews.androidView(viewFactory, fillMaxSize, (Mapper) update, composer, 48, 0);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new HtmlWebViewRecompose(state, html, fontSize, onFontSize, changed, (byte) 12);
        }
    }

    /**
     * Drops the alpha channel and prints six uppercase hex digits, so 0xFF1A2B3C becomes
     * "#1A2B3C".
     */
    public static final String toHexColor(final long color) {
        return String.format("#%06X", Arrays.copyOf(new Object[]{Integer.valueOf(ColorUtils.toColorInt(color) & 0xffffff)}, 1));
    }
}
