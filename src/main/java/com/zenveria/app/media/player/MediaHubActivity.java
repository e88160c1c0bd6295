/*
 * Presents a dimmed full-screen hub with a centered card and hands chosen media to the player. The
 * constructor puts the "incognito" extra behind a lazy value and registers a document picker.
 * onCreate builds the play-history store and theme state from the app component before setting
 * HubContent as the Compose content. hubScreen draws the backdrop and card, keeping the link field
 * text and a selected entry in remembered state, and historyItem renders one watched entry as a
 * row. onResume launches a coroutine only when the incognito extra is false, and openPlayer passes
 * the negated flag into the player intent.
 */
package com.zenveria.app.media.player;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;

import androidx.activity.EdgeToEdge;
import androidx.activity.compose.ComponentActivityKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.LifecycleOwnerKt;

import com.zenveria.app.R;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import unnamed.AnimatorUtils;
import unnamed.AppComponent2;
import unnamed.AlertDialogs;
import unnamed.AppDispatchers;
import unnamed.Backgrounds;
import unnamed.Closeables;
import unnamed.ColorUtils;
import unnamed.ComposeFunctionAdapter;
import unnamed.ComposeKeys;
import unnamed.ComposeSupport;
import unnamed.ComposeSwitchLambda;
import unnamed.DataHolder;
import unnamed.Dimensions;
import unnamed.FilterIndexBuilder;
import unnamed.FlowBlock;
import unnamed.FormatBits;
import unnamed.HubContent;
import unnamed.ItemsLambda;
import unnamed.MediaEntry;
import unnamed.MediaSet;
import unnamed.MiscUtils;
import unnamed.MultiCallback;
import unnamed.Objects2;
import unnamed.PlayHistoryStore;
import unnamed.MediaUtils;
import unnamed.Paddings;
import unnamed.RequestHeaders;
import unnamed.RtlUtils;
import unnamed.ServiceHolder;
import unnamed.ShapeFactory;
import unnamed.Sizes;
import unnamed.StateFlowWrapper;
import unnamed.StringMatchUtils;
import unnamed.StringUtils;
import unnamed.SurfaceComposer;
import unnamed.TaskCoroutine;
import unnamed.ValueLambda;
import unnamed.in6;

public final class MediaHubActivity extends AppCompatActivity {

    /**
     * Created in onCreate with the application and the dispatchers from the app component; null
     * until then.
     */
    public PlayHistoryStore hubViewModel;
    /**
     * Taken from the loader built in onCreate; null before onCreate runs.
     */
    public StateFlow themeState;
    public static final int defaultFlags = 0;

    /**
     * Starts as an empty list, so readers always have a value before any history is loaded.
     */
    public final MutableStateFlow historyState = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
    /**
     * Lazy because getIntent() is not usable while the constructor runs. The lambda runs on the
     * first getValue and reads "incognito", with false when the extra is absent. The result then
     * stays fixed for this activity instance.
     */
    public final Lazy launchedOnce;
    public final ActivityResultLauncher pickFileLauncher;

    public MediaHubActivity() {
        Function0 hubLazyInit = () -> getIntent().getBooleanExtra("incognito", false);
        this.launchedOnce = LazyKt.lazy(hubLazyInit);

        ActivityResultContracts.OpenDocument colorUtils = new ActivityResultContracts.OpenDocument();
        MultiCallback multiCallback = new MultiCallback(this, (byte) 0);
        // Registered in the constructor because result launchers must be registered before the
        // activity reaches STARTED; MultiCallback receives the picked document's result.
        this.pickFileLauncher = registerForActivityResult(colorUtils, multiCallback);
    }

    /** Возвращает Uri для ссылок http/https, для остальных строк — null. */
    public static Uri parseWebUri(String raw) {
        String trimmedRaw = StringUtils.trim(raw).toString();

        String candidate = null;
        if (StringMatchUtils.startsWith(trimmedRaw, "http://", false)) {
            candidate = trimmedRaw;
        } else if (StringMatchUtils.startsWith(trimmedRaw, "https://", false)) {
            candidate = trimmedRaw;
        }

        String webUrl = candidate;
        Uri uri;
        if (webUrl != null) {
            uri = Uri.parse(webUrl);
        } else {
            uri = null;
        }

        return uri;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        AppComponent2 appComponent = AnimatorUtils.getAppComponent(this);
        DataHolder embryonicComponentLoader = appComponent.dataHolder();
        embryonicComponentLoader.third = Boolean.FALSE;
        embryonicComponentLoader.first = this;

        ServiceHolder generatedComponentLoader = embryonicComponentLoader.createLoader();
        // The store and the theme state are assigned before super.onCreate and setContent, so both
        // are in place by the time HubContent is first composed.
        this.hubViewModel = new PlayHistoryStore(getApplication(), (AppDispatchers) appComponent.prefsProvider.get());
        this.themeState = generatedComponentLoader.themeState();

        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        HubContent hubContent = new HubContent(this, (byte) 0);
        int i = 1315020533;
        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(i, true, hubContent));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, whenever the incognito extra is false. The
        // coroutine lives in the lifecycle scope, which cancels it when the activity is destroyed.
        if (!(Boolean) this.launchedOnce.getValue()) {
            TaskCoroutine taskCoroutine = new TaskCoroutine(this, null, (byte) 9);
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, taskCoroutine);
        }
    }

    /** Строка истории: значок, заголовок и подпись из хоста, позиции просмотра и времени. */
    public final void historyItem(final MediaEntry entry, final Function0 onClick, final Function0 onLongClick, Composer composer, final int n) {
        // Builds one row: a 36 dp rounded icon box on the surfaceVariant color, then a weighted
        // column with the title and a grey subtitle. The whole row is clickable through
        // combinedClickable with both callbacks.
        composer.startRestartGroup(-1511712795);
        // Each input adds a changed or same bit: 4 or 2 for entry, 32 or 16 for onClick, 256 or
        // 128 for onLongClick, and 2048 or 1024 for this.
        int changed2 = n
                | (composer.changed(entry) ? 4 : 2)
                | (composer.changedInstance(onClick) ? 32 : 16)
                | (composer.changedInstance(onLongClick) ? 256 : 128)
                | (composer.changedInstance(this) ? 2048 : 1024);

        // Mask 0x493 keeps the low bit of n and the four same bits. The body is skipped only when
        // all four inputs are the same (2 + 16 + 128 + 1024 = 1170) and that low bit is clear.
        if (composer.shouldExecute((changed2 & 0x493) != 1170, changed2 & 1)) {
            Alignment.Vertical center = ComposeKeys.CENTER_VERTICALLY;
            Modifier.Companion companion = Modifier.Companion;
            Modifier modifier = Paddings.paddingSymmetric(
                    ComposeSupport.combinedClickable(Sizes.fillMaxWidth(companion, 1.0F), onLongClick, onClick), 0.0F, 10.0F, 1);

            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), center, composer, 48);
            int i = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap currentCompositionContext = composer.getCurrentCompositionLocalMap();
            Modifier background = ComposedModifierKt.materializeModifier(composer, modifier);

            // Row node: created on first composition and reused after that, then given its measure
            // policy, composition locals, key hash and modifier; the last endNode closes it.
            composer.startReusableNode();
            Function0 createNode = ComposeUiNode.Companion.getConstructor();
            if (composer.getInserting()) {
                composer.createNode(createNode);
            } else {
                composer.useNode();
            }
            Function2 setNodeMeasurePolicy = ComposeKeys.SET_MEASURE_POLICY;
            RtlUtils.setNode(setNodeMeasurePolicy, composer, rowMeasurePolicy);
            Function2 setNodeCompositionContext = ComposeKeys.SET_COMPOSITION_CONTEXT;
            RtlUtils.setNode(setNodeCompositionContext, composer, currentCompositionContext);
            Integer value = i;
            Function2 setNodeHash = ComposeKeys.SET_HASH;
            RtlUtils.setNode(setNodeHash, composer, value);
            RtlUtils.complete(composer);
            Function2 setNodeModifier = ComposeKeys.SET_MODIFIER;
            RtlUtils.setNode(setNodeModifier, composer, background);

            // значок записи
            Modifier iconSize = Sizes.size(companion, 36.0F);
            ProvidableCompositionLocal themeLocal = ColorSchemeKt.getLocalColorScheme();
            Modifier iconBackground = Backgrounds.background(iconSize,
                    ColorUtils.surfaceVariant((ColorScheme) composer.consume(themeLocal)), ShapeFactory.rounded(8.0F));
            // The icon box is a nested node inside the row with content centered, closed by the
            // endNode right after the icon text.
            MeasurePolicy boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(ComposeKeys.CENTER, false);
            int boxHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap currentCompositionContext2 = composer.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, iconBackground);

            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(createNode);
            } else {
                composer.useNode();
            }
            RtlUtils.setNode(setNodeMeasurePolicy, composer, boxMeasurePolicy);
            RtlUtils.setNode(setNodeCompositionContext, composer, currentCompositionContext2);
            MiscUtils.applyAndRelease(boxHash, composer, setNodeHash, composer);
            RtlUtils.setNode(setNodeModifier, composer, boxModifier);

            boolean remote = entry.isRemote();
            String url = entry.url;
            // The icon is one of two glyphs, chosen by isRemote.
            in6.b(remote ? "\ud83c\udf10" : "\ud83c\udfac", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 262142);
            composer.endNode();

            // колонка с заголовком и подписью
            Modifier columnModifier = Paddings.padding(new LayoutWeightElement(1.0F, true), 12.0F, 0.0F, 0.0F, 0.0F, 14);
            // LayoutWeightElement with weight 1 and fill true lets the column take the width the
            // icon box leaves.
            MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), ComposeKeys.START, composer, 0);
            int columnHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap currentCompositionContext3 = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier);

            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(createNode);
            } else {
                composer.useNode();
            }
            RtlUtils.setNode(setNodeMeasurePolicy, composer, columnMeasurePolicy);
            RtlUtils.setNode(setNodeCompositionContext, composer, currentCompositionContext3);
            MiscUtils.applyAndRelease(columnHash, composer, setNodeHash, composer);
            RtlUtils.setNode(setNodeModifier, composer, columnMaterialized);

            String title = entry.title;
            // An empty title falls back to the entry's url, so a row always has some heading.
            String displayTitle = StringUtils.isEmpty(title) ? url : title;
            ProvidableCompositionLocal typographyLocal = TypographyKt.getLocalTypography();
            in6.b(displayTitle, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                    ((Typography) composer.consume(typographyLocal)).getTitleSmall(), composer, 0, 24960, 110590);

            boolean isRemote = entry.isRemote();
            String emptySuffix = "";
            String host;
            // Remote entries show the url's host, or nothing when Uri.parse finds none; local
            // entries show the media_history_local string.
            if (isRemote) {
                // Each branch opens its own replaceable group with a distinct key, so the composer
                // can tell the two branches apart when an entry switches between them.
                composer.startReplaceableGroup(-1652446171);
                composer.endReplaceableGroup();
                host = Uri.parse(url).getHost();
                if (host == null) {
                    host = "";
                }
            } else {
                composer.startReplaceableGroup(-1652445656);
                host = StringResources_androidKt.stringResource(R.string.media_history_local, composer, 0);
                composer.endReplaceableGroup();
            }

            long positionMs = entry.positionMs;
            Number position = positionMs;
            // A position of zero or less counts as never watched and leaves the watched part out
            // of the subtitle.
            if (positionMs <= 0L) {
                position = null;
            }

            String watched;
            if (position == null) {
                composer.startReplaceableGroup(313899384);
                composer.endReplaceableGroup();
                watched = null;
            } else {
                composer.startReplaceableGroup(313899385);
                Object[] args = new Object[1];
                // Milliseconds are cut to whole seconds before formatting: 125,000 ms becomes 125
                // s, shown as 2:05. A positive duration of 600,000 ms then adds 10:00 after " / ".
                args[0] = DateUtils.formatElapsedTime(position.longValue() / 1000L);
                String watchedLabel = StringResources_androidKt.stringResource(R.string.media_history_watched, args, composer, 0);
                long durationMs = entry.durationMs;
                Number duration = durationMs;
                // A duration of zero or less drops that suffix, leaving only the watched label.
                if (durationMs <= 0L) {
                    duration = null;
                }
                watched = watchedLabel + (duration != null
                        ? FormatBits.concat(" / ", DateUtils.formatElapsedTime(duration.longValue() / 1000L))
                        : emptySuffix);
                composer.endReplaceableGroup();
            }

            long millis = System.currentTimeMillis();
            String when;
            // Less than a minute since lastWatchedMs, including a timestamp ahead of the clock,
            // shows the just-now string. Otherwise the relative span uses a minimum resolution of
            // one minute, so it never counts in seconds.
            if (millis - entry.lastWatchedMs < 60000L) {
                composer.startReplaceableGroup(314242431);
                when = StringResources_androidKt.stringResource(R.string.media_history_just_now, composer, 0);
                composer.endReplaceableGroup();
            } else {
                composer.startReplaceableGroup(314320117);
                composer.endReplaceableGroup();
                when = DateUtils.getRelativeTimeSpanString(entry.lastWatchedMs, millis, 60000L).toString();
            }

            // An empty host becomes null, and listOfNotNull drops it along with a null watched
            // part, so only present pieces are joined with " · ". A local entry that was never
            // watched, for example, shows just the local label and the time.
            String subtitle = CollectionsKt.joinToString(
                    CollectionsKt.listOfNotNull(new String[]{host.length() <= 0 ? null : host, watched, when}), " · ", "",
                    "", -1, "...", null);
            TextStyle bodyMedium = ((Typography) composer.consume(typographyLocal)).getBodyMedium();
            in6.b(subtitle, null, ColorUtils.onSurfaceVariant((ColorScheme) composer.consume(themeLocal)), null, 0L, null, null, null, 0L, null, null,
                    0L, 2, false, 2, 0, null, bodyMedium, composer, 0, 24960, 110586);

            // These two endNode calls close the column and then the row, matching the nodes opened
            // above.
            composer.endNode();
            composer.endNode();
        } else {
            // Nothing relevant changed, so the output from the last composition is kept.
            composer.skipToGroupEnd();
        }

        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // When only this row recomposes, the runtime calls this lambda, which holds the same
            // entry, callbacks and activity.
            endRestartGroup.updateScope(new ComposeSwitchLambda(this, entry, onClick, onLongClick, (byte) 8));
        }
    }

    /** Карточка хаба поверх затемнённого фона; нажатие на фон закрывает экран. */
    public final void hubScreen(final List list, Composer composer, final int n) {
        // Lays out a full-screen dimmed backdrop that closes the activity when tapped and a
        // centered card whose content gets the list and two pieces of state. A dialog is added
        // while the selection state holds an entry.
        composer.startRestartGroup(-199696612);
        int changed = n | (composer.changed(list) ? 4 : 2) | (composer.changedInstance(this) ? 32 : 16);

        // Same skip rule as in historyItem for two inputs: list and this are both unchanged when
        // their same bits add to 2 + 16 = 18 and the low bit of n is clear.
        if (composer.shouldExecute((changed & 0x13) != 18, changed & 1)) {
            // rememberedValue returns the empty marker only on the first composition of this slot,
            // so the clipboard is read once when the screen enters composition, not on each
            // recomposition.
            Object obj = composer.rememberedValue();
            Object companion = Composer.Companion.getEmpty();

            // начальное значение поля ссылки — URL из буфера обмена, если он там есть
            if (obj == companion) {
                Object clipboardResult;
                try {
                    ClipboardManager systemService = getSystemService(ClipboardManager.class);
                    ClipData primaryClip;
                    ClipData.Item itemAt;
                    CharSequence text;
                    String clipText;
                    // getItemAt(0) on a clip with no items throws; the catch below turns that into
                    // no text.
                    if (systemService != null && (primaryClip = systemService.getPrimaryClip()) != null
                            && (itemAt = primaryClip.getItemAt(0)) != null && (text = itemAt.getText()) != null
                            && (clipText = text.toString()) != null) {
                        clipboardResult = StringUtils.trim(clipText).toString();
                    } else {
                        clipboardResult = null;
                    }
                } catch (Throwable th) {
                    // Any exception while reading the clipboard becomes a Result failure, which
                    // the next step treats as no clipboard text.
                    clipboardResult = ResultKt.createFailure(th);
                }

                String url2 = (String) (clipboardResult instanceof Result.Failure ? null : clipboardResult);
                if (url2 != null) {
                    int browseRequest = defaultFlags;
                    // Clipboard text that parseWebUri rejects is dropped, so the field starts empty.
                    if (parseWebUri(url2) == null) {
                        url2 = null;
                    }
                } else {
                    url2 = null;
                }

                // The link field starts with the trimmed http or https clipboard text, or with an
                // empty string.
                obj = SnapshotStateKt.mutableStateOf(url2 == null ? "" : url2, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(obj);
            }

            MutableState mutableStateOf = (MutableState) obj;

            Object obj5 = composer.rememberedValue();
            if (obj5 == companion) {
                // Holds the entry chosen for the dialog; null means no dialog is shown.
                obj5 = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(obj5);
            }

            State stateHolder = (State) obj5;
            // Full-screen scrim: black at 45% alpha over the whole window.
            Modifier fillMaxSize = Backgrounds.background(SizeKt.fillMaxSize(Modifier.Companion, 1.0F),
                    ColorUtils.withAlpha(0.45F, ColorUtils.fromLong(0xFF000000L)), RectangleShapeKt.getRectangleShape());
            boolean changedInstance = composer.changedInstance(this);

            Object obj7 = composer.rememberedValue();
            // The finish lambda is remembered and rebuilt only when the activity instance changes.
            if (changedInstance || obj7 == companion) {
                Function0 functionReference = () -> { finish(); return Unit.INSTANCE; };
                composer.updateRememberedValue(functionReference);
                obj7 = functionReference;
            }

            // The click handler is applied to the full-size scrim before the system-bar and
            // keyboard insets and the 20 dp padding. Taps anywhere on screen, including those
            // inset areas, therefore close the hub.
            Modifier padding = Paddings.paddingAll(WindowInsetsPadding_androidKt.imePadding(WindowInsetsPadding_androidKt.systemBarsPadding(
                    ComposeSupport.clickable(fillMaxSize, false, null, (Function0) obj7, 15))),
                    20.0F);
            MeasurePolicy boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(ComposeKeys.CENTER, false);

            int cardContent = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap compositionContext = composer.getCurrentCompositionLocalMap();
            Modifier material2 = ComposedModifierKt.materializeModifier(composer, padding);
            composer.startReusableNode();

            if (composer.getInserting()) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }

            RtlUtils.setNode(ComposeKeys.SET_MEASURE_POLICY, composer, boxMeasurePolicy);
            RtlUtils.setNode(ComposeKeys.SET_COMPOSITION_CONTEXT, composer, compositionContext);
            Integer hashValue = cardContent;
            RtlUtils.setNode(ComposeKeys.SET_HASH, composer, hashValue);
            RtlUtils.complete(composer);
            RtlUtils.setNode(ComposeKeys.SET_MODIFIER, composer, material2);

            RoundedCornerShape cardShape = ShapeFactory.rounded(28.0F);
            long accentColor = ColorUtils.surfaceContainerHigh((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
            Modifier widthLimit = Sizes.widthIn(Modifier.Companion, 0.0F, 480.0F, 1);

            Object obj8 = composer.rememberedValue();
            MutableInteractionSource interactionState = (MutableInteractionSource) (obj8 == companion
                    ? FormatBits.newInteractionState(composer)
                    : obj8);

            Object empty = composer.rememberedValue();
            if (empty == companion) {
                // A do-nothing click handler on the card takes taps on it, so they do not reach
                // the scrim's finish() handler.
                empty = (Function0) () -> Unit.INSTANCE;
                composer.updateRememberedValue(empty);
            }

            // The card content lambda receives the list, the link text state and the selection
            // state.
            SurfaceComposer.surface(
                    ComposeSupport.clickableWithSource(widthLimit, interactionState, null, false, null, (Function0) empty, 28),
                    cardShape,
                    accentColor,
                    0L,
                    0.0F,
                    0.0F,
                    null,
                    ComposeSupport.rememberComposableLambda(-849278787,
                            new ComposeSwitchLambda(this, list, mutableStateOf, stateHolder, (byte) 9), composer),
                    composer,
                    12582912,
                    120
            );

            composer.endNode();
            // The dialog is composed after the box node closes, so it stays outside the card
            // layout. Each branch uses its own group key, as in historyItem.
            MediaEntry entry = (MediaEntry) stateHolder.getValue();
            if (entry == null) {
                composer.startReplaceableGroup(-627466234);
                composer.endReplaceableGroup();
            } else {
                composer.startReplaceableGroup(-627466233);
                Object obj9 = composer.rememberedValue();
                if (obj9 == companion) {
                    // Dismissing sets the selection back to null, which removes the dialog on the
                    // next composition. The cast holds because the state was created with
                    // mutableStateOf.
                    obj9 = (Function0) () -> { ((MutableState) stateHolder).setValue(null); return Unit.INSTANCE; };
                    composer.updateRememberedValue(obj9);
                }

                AlertDialogs.alertDialog((Function0) obj9,
                        ComposeSupport.rememberComposableLambda(121607073, new FlowBlock(this, entry, stateHolder, (byte) 13), composer),
                        null,
                        ComposeSupport.rememberComposableLambda(-1381491233, new ValueLambda(stateHolder, (byte) 6), composer),
                        null,
                        ComposeSupport.rememberComposableLambda(1410377757, new ComposeFunctionAdapter(entry, (byte) 23), composer),
                        ValueLambda.DIALOG_TEXT, null, 0L, 0L, 0L, 0L, 0.0F, null, composer, 1772598, 0, 16276);
                composer.endReplaceableGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }

        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // When this screen alone recomposes, it runs again with the same list and flags.
            endRestartGroup.updateScope(new ItemsLambda(this, list, n, (byte) 25));
        }
    }

    /**
     * Starts the player for uri with its name, title and a header map. openPlayer passes the full
     * uri string and the referrer to RequestHeaders.
     */
    public final void openPlayer(final Uri uri, final String name, final String title, final String referrer) {
        String url = uri.toString();
        url.getClass();

        // заголовки нужны только для http/https
        Map map = !Objects2.areEqual(uri.getScheme(), "http") && !Objects2.areEqual(uri.getScheme(), "https")
                ? MapsKt.emptyMap()
                : RequestHeaders.build(this, url, referrer);

        PlayerActivity.Companion launcher = PlayerActivity.Companion;
        // A uri with no scheme, a content or file scheme, or a scheme in other letter case than
        // "http" or "https" gets an empty header map. The last argument is the negated incognito
        // extra, so it is true when that extra is absent or false.
        startActivity(MediaUtils.createPlayerIntent(this, uri, title, name, map,
                !((Boolean) this.launchedOnce.getValue()).booleanValue()));
    }

}
