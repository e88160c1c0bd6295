package unnamed;

import android.graphics.RectF;

import androidx.compose.material3.SheetState;
import androidx.compose.material3.SheetValue;
import androidx.compose.material3.internal.AnchoredDraggableKt;
import androidx.compose.material3.internal.DraggableAnchors;
import androidx.compose.material3.internal.DraggableAnchorsConfig;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.unit.IntSize;

import com.zenveria.app.browser.BrowserActivity;
import com.zenveria.app.legal.LegalDocumentActivity;
import com.zenveria.app.media.player.MediaHubActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One two-argument function whose behaviour depends on variant. The receiver and both arguments
 * are cast to the types that variant expects, so a mismatched pair fails with ClassCastException
 * on invoke.
 */
public final class ComposeFunctionAdapter implements Function2 {
    public final byte variant;
    public final Object receiver;

    public ComposeFunctionAdapter(Object receiver, byte variant) {
        this.variant = variant;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Variants 0 to 28 have their own branch; any other value falls to the default branch,
        // which treats the receiver as a ReaderState.
        switch (this.variant) {
            case 0: {
                AbstractComposeView abstractComposeView = (AbstractComposeView) this.receiver;
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                int stability = AbstractComposeView.$stable;
                // The second argument is false only when the low two bits of changed are exactly
                // 2, e.g. changed = 6 gives 6 & 3 = 2. When shouldExecute returns false the group
                // is skipped instead of being emitted again.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    abstractComposeView.Content(composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Viewport viewport = (Viewport) this.receiver;
                float startValue = (Float) first;
                float endValue = (Float) second;
                // Returns true as soon as the scroll is launched in the viewport's scope, before
                // the scroll has run.
                UiBuilders.launch(viewport.getCoroutineScope(), null, null, new ViewportScroller(viewport, startValue, endValue, null), 3);
                return Boolean.TRUE;
            }
            case 2: {
                ClipItem clipItem = (ClipItem) this.receiver;
                Composer composer = (Composer) first;
                ((Number) second).intValue();
                // The incoming flags are only cast to Number; the callee always receives
                // RecomposeScopeImplKt.updateChangedFlags(1) whatever was passed.
                UiBuilders.showClipItem(clipItem, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 3: {
                ClipGroup clipGroup = (ClipGroup) this.receiver;
                Composer composer = (Composer) first;
                ((Number) second).intValue();
                UiBuilders.showClipGroup(clipGroup, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 4: {
                RectComparison comparison = (RectComparison) this.receiver;
                RectF rectF = (RectF) first;
                RectF rectF2 = (RectF) second;
                RectWrapper firstRect = KeyCodes.toRect(rectF);
                RectWrapper secondRect = KeyCodes.toRect(rectF2);
                boolean matches;
                // Mode 11 tests whether the two rectangles overlap. Every other mode requires the
                // center of the first rectangle to lie inside the second.
                switch (comparison.mode) {
                    case 11:
                        matches = firstRect.intersects(secondRect);
                        break;
                    default:
                        matches = secondRect.contains(firstRect.center());
                        break;
                }
                return matches;
            }
            case 5: {
                Modifier modifier = (Modifier) this.receiver;
                Composer composer = (Composer) first;
                ((Number) second).intValue();
                AnimationViews.show(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 6: {
                BrowserActivity activity = (BrowserActivity) this.receiver;
                int index = (Integer) first;
                ActionRequest event = (ActionRequest) second;
                int stability = BrowserActivity.stability;
                // getClass() makes a null event throw NullPointerException here, before it is
                // wrapped and dispatched.
                event.getClass();
                activity.getPresenter().launchTask(new ActionItem(index, event));
                return Unit.INSTANCE;
            }
            case 7: {
                ComposeView composeView = (ComposeView) this.receiver;
                Composer composer = (Composer) first;
                ((Number) second).intValue();
                int stability = ComposeView.$stable;
                composeView.Content(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) this.receiver;
                Modifier modifier = (Modifier) first;
                Modifier element = (ModifierBase) second;
                // Only a CaptureWrapper is expanded. Its block must take three arguments, and the
                // modifier it builds with this composer is materialized before chaining. Other
                // elements are chained unchanged.
                if (element instanceof CaptureWrapper) {
                    CaptureCallback block = ((CaptureWrapper) element).block;
                    CoroutineScopes.checkArity(3, block);
                    element = Objects2.materialize(composer, (Modifier) block.invoke(Modifier.Companion, composer, 0));
                }
                return modifier.then(element);
            }
            case 9: {
                CacheHolder holder = (CacheHolder) this.receiver;
                ((Number) first).intValue();
                // These checks are not exclusive. An object matching several types is registered,
                // removed and disposed, in that order.
                if (second instanceof Entry) {
                    Entry entry = (Entry) second;
                    ObserverList observerList = (ObserverList) holder.observerList;
                    // The observer list is created on the first Entry and stored back on the
                    // holder, so later entries reuse it.
                    if (observerList == null) {
                        observerList = EmptyHolder.EMPTY;
                        observerList = new ObserverList();
                        holder.observerList = observerList;
                    }
                    observerList.add(entry);
                    ((ReferenceTable) holder.referenceTable).register(entry);
                }
                if (second instanceof Removable) {
                    holder.remove((Removable) second);
                }
                if (second instanceof DisposableItem) {
                    ((DisposableItem) second).dispose();
                }
                return Unit.INSTANCE;
            }
            case 10: {
                PanelModel panel = (PanelModel) this.receiver;
                Composer composer = (Composer) first;
                ((Number) second).intValue();
                UiBuilders.showPanel(panel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 11: {
                LabelHolder labelHolder = (LabelHolder) this.receiver;
                Composer composer = (Composer) first;
                ((Number) second).intValue();
                // Reading the label inside its own replace group keeps start and end balanced.
                // This variant returns the label string, not Unit.
                composer.startReplaceGroup(666084174);
                String str = labelHolder.label;
                composer.endReplaceGroup(false);
                return str;
            }
            case 12: {
                SectionContent section = (SectionContent) this.receiver;
                Composer composer = (Composer) first;
                ((Number) second).intValue();
                section.render(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }
            case 13: {
                ContentBlock block = (ContentBlock) this.receiver;
                Composer composer = (Composer) first;
                ((Number) second).intValue();
                block.render(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }
            case 14: {
                HtmlPart part = (HtmlPart) this.receiver;
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    in6.b(part.text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 1, 0, null, composer, 0, 24576, 245758);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 15: {
                ActiveTask task = (ActiveTask) this.receiver;
                int index = (Integer) first;
                long value = (Long) second;
                // Both values are stored as given; no range check is made on index or value.
                task.index = index;
                task.value = value;
                return Unit.INSTANCE;
            }
            case 16: {
                ContentHolder contentHolder = (ContentHolder) this.receiver;
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    in6.b(ChangedFlags.resolveString(contentHolder.labelRes, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 17: {
                DownloadState downloadState = (DownloadState) this.receiver;
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    in6.b(downloadState.item.title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 18: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    throw null;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
            case 19: {
                ScreenContent screenContent = (ScreenContent) this.receiver;
                Composer composer = (Composer) first;
                ((Number) second).intValue();
                screenContent.render(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }
            case 20: {
                LegalDocumentActivity activity = (LegalDocumentActivity) this.receiver;
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                int stability = LegalDocumentActivity.stability;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    boolean activityChanged = composer.changedInstance(activity);
                    Object finishAction = composer.rememberedValue();
                    // The finish action is remembered across recompositions. It is rebuilt only
                    // when the activity instance changed or the remembered slot still holds
                    // CodecHolder.EMPTY.
                    if (activityChanged || finishAction == Composer.Companion.getEmpty()) {
                        ActionTask reference = new ActionTask(0, activity, LegalDocumentActivity.class, "finish", "finish()V", 0, (byte) 10);
                        composer.updateRememberedValue(reference);
                        finishAction = reference;
                    }
                    Objects2.iconButton((NoArgFunction) (FunctionRef) finishAction, null, false, null, null, SettingsCopier.content, composer, 1572864, 62);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 21: {
                Mapper mapper = (Mapper) this.receiver;
                Composer composer = (Composer) first;
                ((Number) second).intValue();
                FlowViews.show(mapper, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 22: {
                ValueSink sink = (ValueSink) this.receiver;
                InputScope scope = (InputScope) first;
                sink.emit(((Holder) second).value);
                return Unit.INSTANCE;
            }
            case 23: {
                MediaEntry item = (MediaEntry) this.receiver;
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                int stability = MediaHubActivity.stability;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    in6.b(item.title, null, 0L, 0L, null, 0L, null, 0L, 2, false, 2, 0, null, composer, 0, 24960, 241662);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 24: {
                ContentBlock block = (ContentBlock) this.receiver;
                Composer composer = (Composer) first;
                ((Number) second).intValue();
                block.render(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }
            case 25: {
                SheetValue partiallyExpanded = SheetValue.PartiallyExpanded;
                SheetValue expanded = SheetValue.Expanded;
                SheetState sheetState = (SheetState) this.receiver;
                IntSize layoutSize = (IntSize) first;
                // Anchors map each sheet position to a vertical offset. Hidden is always placed at
                // the full height.
                float fullHeight = DimensionValue.resolve(((DimensionValue) second).value);
                Map anchorsForHeight = new LinkedHashMap<>();
                SheetValue hidden = SheetValue.Hidden;
                anchorsForHeight.put(hidden, fullHeight);
                // Content height is the low 32 bits of the packed size, read as an int.
                float contentHeight = (int) (layoutSize.getPackedValue() & 0xffffffffL);
                float halfHeight = fullHeight / 2.0F;
                // PartiallyExpanded exists only when content is taller than half the full height
                // and the sheet does not skip it. With full height 800, content 600 adds
                // PartiallyExpanded at 400.
                if (contentHeight > halfHeight && !sheetState.getSkipPartiallyExpanded$material3()) {
                    anchorsForHeight.put(partiallyExpanded, halfHeight);
                }
                int contentHeightPx = (int) (layoutSize.getPackedValue() & 0xffffffffL);
                // Zero content height adds no Expanded anchor. The offset is clamped at 0: full
                // 800 with content 600 gives 200, and content 1000 gives 0.
                if (contentHeightPx != 0) {
                    anchorsForHeight.put(expanded, Math.max(0.0F, fullHeight - contentHeightPx));
                }
                DraggableAnchors anchorMap = AnchoredDraggableKt.DraggableAnchors(config -> { anchorsForHeight.forEach((position, offset) -> ((DraggableAnchorsConfig) config).at(position, (Float) offset)); return Unit.INSTANCE; });
                // The current position's ordinal selects the target. A missing anchor falls back:
                // ordinal 1 uses Expanded or Hidden, and ordinal 2 uses PartiallyExpanded, then
                // Expanded, then Hidden.
                int ordinal = ((SheetValue) sheetState.getAnchoredDraggableState$material3().getCurrentValue()).ordinal();
                SheetValue target;
                if (ordinal == 0) {
                    target = hidden;
                } else if (ordinal == 1) {
                    // Fall back to hidden when there is no expanded anchor
                    target = anchorsForHeight.containsKey(expanded) ? expanded : hidden;
                } else if (ordinal == 2) {
                    if (anchorsForHeight.containsKey(partiallyExpanded)) {
                        target = partiallyExpanded;
                    } else if (anchorsForHeight.containsKey(expanded)) {
                        target = expanded;
                    } else {
                        target = hidden;
                    }
                } else {
                    PlaceholderKt.noWhenBranch();
                    return null;
                }
                return new Pair(anchorMap, target);
            }
            case 26: {
                ListenerSet listenerSet = (ListenerSet) this.receiver;
                Set changedStates = (Set) first;
                CoroutineState state = (CoroutineState) second;
                ValueHolder valueHolder = new ValueHolder();
                // The scan of observers and the resuming of collected scopes both run while
                // holding listenerSet.lock.
                synchronized (listenerSet.lock) {
                    HashSlotSet observers = listenerSet.observers;
                    ActionDispatcher dispatcher = new ActionDispatcher(changedStates, listenerSet, valueHolder, (byte) 25);
                    CoroutineScopes.checkArity(1, dispatcher);
                    Object[] elements = observers.elements;
                    long[] metadata = observers.metadata;
                    // Each metadata word holds eight one-byte slot tags. The final word is not
                    // scanned, and an array shorter than two words skips the scan.
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long slots = metadata[group];
                            // Skip groups whose slots are all empty or deleted
                            if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                // This gives 8 slots for every group before lastGroup and 7 for
                                // lastGroup itself. For example, group - lastGroup = -1 gives
                                // ~(-1) >>> 31 = 0, while 0 gives ~0 >>> 31 = 1.
                                int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    // A tag below 128 (high bit clear) marks an occupied slot. Its
                                    // element index is group * 8 + slot, e.g. group 2, slot 3
                                    // gives 19.
                                    if ((0xffL & slots) < 128L) {
                                        dispatcher.accept(elements[(group << 3) + slot]);
                                    }
                                    slots >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                    // The dispatcher collects scopes into valueHolder. A null value means none
                    // were collected, so nothing is resumed.
                    List list = (List) valueHolder.value;
                    if (list != null) {
                        int size = list.size();
                        for (int index = 0; index < size; index++) {
                            ((Scope) list.get(index)).resume(Unit.INSTANCE);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 27: {
                PanelContent panelContent = (PanelContent) this.receiver;
                Composer composer = (Composer) first;
                ((Number) second).intValue();
                panelContent.render(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }
            case 28: {
                FileDownloader downloader = (FileDownloader) this.receiver;
                String message = (String) first;
                Throwable th = (Throwable) second;
                Logger2 logger2 = downloader.logger;
                // Both levels use the same tag. A null throwable logs at debug; otherwise the
                // throwable is logged at error level.
                if (th == null) {
                    logger2.debug("ProxiedFileDownloader", message);
                } else {
                    logger2.error("ProxiedFileDownloader", message, th);
                }
                return Unit.INSTANCE;
            }
            default: {
                ReaderState readerState = (ReaderState) this.receiver;
                Composer composer = (Composer) first;
                ((Number) second).intValue();
                ReaderScreens.SpeechButton(readerState, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The int argument is ignored; this builds the same state as the two-argument constructor.
     */
    public ComposeFunctionAdapter(Object receiver, int unused, byte variant) {
        this.variant = variant;
        this.receiver = receiver;
    }
}
