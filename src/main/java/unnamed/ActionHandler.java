package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zenveria.app.R;
import com.zenveria.app.download.manager.DownloadsActivity;
import com.zenveria.app.userscript.manager.UserScriptsActivity;
import com.zenveria.app.viewer.DocumentViewerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

/**
 * Function reference whose kind byte picks which receiver method apply() calls. Each kind casts
 * the argument and receiver to its own types, so a mismatched kind fails with ClassCastException.
 */
public final class ActionHandler extends FunctionReference implements Mapper {

    // Selects which bound function this reference invokes.
    public final byte kind;

    /**
     * The first six arguments go to FunctionReference unchanged. Kind is stored only for dispatch
     * in apply().
     */
    public ActionHandler(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        byte kind = this.kind;
        Object unit = Unit.INSTANCE;
        Object target = this.receiver;

        switch (kind) {
            case 0: {
                Continuation continuation = (Continuation) obj;
                MetricSource source = (MetricSource) target;
                Object invokeSuspend = source.collect(continuation);
                // A suspended collect passes COROUTINE_SUSPENDED through so the caller suspends
                // too. Any other result is replaced by Unit.
                return invokeSuspend == CoroutineSingletons.COROUTINE_SUSPENDED ? invokeSuspend : unit;
            }
            case 1: {
                boolean enabled = ((Boolean) obj).booleanValue();
                Controller controller = (Controller) target;
                IdentityMap identityMap = controller.entries;
                if (enabled) {
                    // Enabling only requests cancellation. The entries and the pending entry stay
                    // in place.
                    controller.onCancelRequested();
                } else {
                    // Cancel jobs are launched only while the controller has a job. The clearing
                    // below runs either way.
                    if (controller.job != null) {
                        Object[] values = identityMap.values;
                        long[] control = identityMap.control;
                        // Index of the final control group. An array shorter than two words skips
                        // the scan entirely.
                        int lastGroup = control.length - 2;
                        if (lastGroup >= 0) {
                            int group = 0;
                            while (true) {
                                long word = control[group];
                                // Visit only groups that hold at least one full slot.
                                if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                                    // Earlier groups scan 8 slots and the final group 7. For group
                                    // == lastGroup, ~0 >>> 31 is 1, giving 8 - 1.
                                    int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                                    for (int slot = 0; slot < slotCount; slot++) {
                                        // A low control byte below 128 (high bit clear) marks a
                                        // full slot.
                                        if ((word & 0xffL) < 128L) {
                                            // Each group covers 8 value slots, so group 2, slot 3
                                            // reads values[19].
                                            PendingEntry entry = (PendingEntry) values[(group << 3) + slot];
                                            Closeables.launch(controller.getCoroutineScope(), null, null, new CancelEntryJob(controller, entry, null, (byte) 0), 3);
                                        }
                                        // Moves the next slot's control byte into the low eight
                                        // bits.
                                        word >>= 8;
                                    }
                                    // A group with fewer than 8 slots is the final one, so the
                                    // scan ends there.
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
                        PendingEntry pendingEntry = controller.pending;
                        if (pendingEntry != null) {
                            Closeables.launch(controller.getCoroutineScope(), null, null, new CancelEntryJob(controller, pendingEntry, null, (byte) 1), 3);
                        }
                    }
                    // The entries and the pending entry are dropped whether or not any cancel job
                    // was launched.
                    identityMap.clear();
                    controller.pending = null;
                    controller.onCancelled();
                }
                return unit;
            }
            case 2: {
                Continuation continuation = (Continuation) obj;
                HistoryRepository historyRepository = (HistoryRepository) target;
                return historyRepository.load(continuation);
            }
            case 3: {
                Continuation continuation = (Continuation) obj;
                HistoryRepository historyRepository = (HistoryRepository) target;
                return historyRepository.refresh(continuation);
            }
            case 4: {
                Continuation continuation = (Continuation) obj;
                AiSettingsContent aiSettingsContent = (AiSettingsContent) target;
                return aiSettingsContent.buildSettingsItems(continuation);
            }
            case 5: {
                Continuation continuation = (Continuation) obj;
                AutomationItemsBuilder automationItemsBuilder = (AutomationItemsBuilder) target;
                return automationItemsBuilder.buildItems(continuation);
            }
            case 6: {
                String s = (String) obj;
                // getClass() makes a null argument fail here with NullPointerException. The same
                // call serves this purpose throughout.
                s.getClass();
                DocumentViewerActivity documentViewerActivity = (DocumentViewerActivity) target;
                // setPackage keeps the VIEW intent inside this app.
                documentViewerActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(s))
                        .setPackage(documentViewerActivity.getPackageName()));
                return unit;
            }
            case 7: {
                ViewerFile viewerFile = (ViewerFile) obj;
                viewerFile.getClass();
                DocumentViewerActivity documentViewerActivity = (DocumentViewerActivity) target;
                documentViewerActivity.openFile(viewerFile);
                return unit;
            }
            case 8: {
                DownloadState state = (DownloadState) obj;
                state.getClass();
                DownloadsActivity downloadsActivity = (DownloadsActivity) target;
                // Downloads in any other status are ignored.
                if (state.status == DownloadStatus.COMPLETE) {
                    File file = new File(StringUtils.removePrefix(state.download.location, "file://"));
                    if (!file.exists()) {
                        // A missing file only shows a short toast; nothing is launched.
                        Toast.makeText(downloadsActivity, R.string.message_open_download_fail, 0).show();
                    } else {
                        Uri uri = FileProvider.c(downloadsActivity, file);
                        MimeTypeMap singleton = MimeTypeMap.getSingleton();
                        // Locale.ROOT keeps the lowercasing independent of the device locale, such
                        // as the Turkish dotted I.
                        String extension = FileUtils.getExtension(file).toLowerCase(Locale.ROOT);
                        extension.getClass();
                        String mimeTypeFromExtension = singleton.getMimeTypeFromExtension(extension);
                        // Media files go to the player, known document types to the in-app viewer,
                        // and everything else to any app that handles VIEW.
                        if (MediaUtils.isMediaFile(file.getName(), mimeTypeFromExtension)) {
                            uri.getClass();
                            downloadsActivity.startActivity(MediaUtils.createPlayerIntent(downloadsActivity, uri, mimeTypeFromExtension, file.getName(), EmptyMap.INSTANCE, true));
                        } else {
                            ViewerRegistry viewerRegistry = ViewerSupport.REGISTRY;
                            String name = file.getName();
                            viewerRegistry.getClass();
                            if (ViewerRegistry.resolve(name, mimeTypeFromExtension) != null) {
                                uri.getClass();
                                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, so the receiver can
                                // read the FileProvider URI.
                                Intent viewerIntent = new Intent(downloadsActivity, (Class<?>) DocumentViewerActivity.class).setDataAndType(uri, mimeTypeFromExtension).putExtra("url", (String) null).addFlags(1);
                                viewerIntent.getClass();
                                downloadsActivity.startActivity(viewerIntent);
                            } else {
                                Intent viewIntent = new Intent("android.intent.action.VIEW").setDataAndType(uri, mimeTypeFromExtension).addFlags(1);
                                viewIntent.getClass();
                                // Only this path can reach an external app. With no handler, the
                                // user gets a toast instead of a crash.
                                try {
                                    downloadsActivity.startActivity(viewIntent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(downloadsActivity, R.string.downloads_no_app, 0).show();
                                }
                            }
                        }
                    }
                }
                return unit;
            }
            case 9: {
                List list = (List) obj;
                list.getClass();
                EventSink eventSink = (EventSink) target;
                // A CloseEvent closes the sink, and each ActionEvent gets its own task. Other
                // event types are ignored.
                for (Event event : (List<Event>) list) {
                    if (event instanceof CloseEvent) {
                        eventSink.close(null);
                        continue;
                    }
                    if (event instanceof ActionEvent) {
                        // UNDISPATCHED starts the task in the current thread up to its first
                        // suspension.
                        Closeables.launch(eventSink.scope, null, CoroutineStart.UNDISPATCHED, new CloseTask((ActionEvent) event, null, (byte) 2), 1);
                    }
                }
                return unit;
            }
            case 10: {
                Throwable th = (Throwable) obj;
                ((ErrorSink) target).report(th);
                return unit;
            }
            case 11: {
                Continuation continuation = (Continuation) obj;
                ContentLoader contentLoader = (ContentLoader) target;
                return contentLoader.load(continuation);
            }
            case 12: {
                Continuation continuation = (Continuation) obj;
                PasswordSavePrompt passwordSavePrompt = (PasswordSavePrompt) target;
                return passwordSavePrompt.buildPrompt(continuation);
            }
            case 13: {
                List entries = (List) obj;
                entries.getClass();
                TabStrip tabStrip = (TabStrip) target;

                // Move pinned entries to the front, keeping their relative order.
                ArrayList pinned = new ArrayList();
                for (TabEntry entry : (List<TabEntry>) entries) {
                    if (entry instanceof PinnedEntry) {
                        pinned.add(entry);
                    }
                }
                entries.removeAll(pinned);
                List listReversed = CollectionsKt.toMutableList(pinned);
                // With zero or one pinned entries, reversing changes nothing.
                if (listReversed.size() > 1) {
                    Collections.reverse(listReversed);
                } else {
                    listReversed = CollectionsKt.toList(pinned);
                }
                Iterator pinnedIterator = listReversed.iterator();
                while (true) {
                    if (!pinnedIterator.hasNext()) {
                        break;
                    }
                    TabEntry pinnedEntry = (TabEntry) pinnedIterator.next();
                    // Inserting the reversed list at index 0 restores the original order. For
                    // pinned [A, B], B goes in first and then A, giving [A, B, ...].
                    entries.add(0, pinnedEntry);
                }

                // Everything before the last close-all request is dropped and chained to it.
                ListIterator backwardIterator = entries.listIterator(entries.size());
                int closeAllIndex = -1;
                while (true) {
                    if (!backwardIterator.hasPrevious()) {
                        break;
                    }
                    if (((TabEntry) backwardIterator.previous()) instanceof RequestCloseAll) {
                        // After previous(), nextIndex() is the index of the element just returned.
                        closeAllIndex = backwardIterator.nextIndex();
                        break;
                    }
                }
                // -1 means there is no close-all request. At index 0 there is nothing before it to
                // drop.
                if (closeAllIndex > 0) {
                    Object closeAllEntry = entries.get(closeAllIndex);
                    closeAllEntry.getClass();
                    RequestCloseAll requestCloseAll = (RequestCloseAll) closeAllEntry;
                    int removedCount = 0;
                    // Removing index 0 closeAllIndex times leaves the close-all request at the
                    // front.
                    while (removedCount < closeAllIndex) {
                        TabEntry removedEntry = (TabEntry) entries.remove(0);
                        CompletionSignal signal = null;
                        if (removedEntry instanceof ActiveEntry) {
                            signal = ((ActiveEntry) removedEntry).signal;
                        } else if (removedEntry instanceof RequestCloseAll) {
                            signal = ((RequestCloseAll) removedEntry).pendingRequests;
                        }
                        if (signal != null) {
                            // The close-all request's pendingRequests is tied to each dropped
                            // signal, including those of earlier close-all requests.
                            requestCloseAll.pendingRequests.whenComplete(new CloseHandler(signal, (byte) 29));
                        }
                        // A dropped group also has its handle invoked with null.
                        if (removedEntry instanceof GroupEntry) {
                            ((GroupEntry) removedEntry).handle.invoke(null);
                        }
                        removedCount++;
                    }
                }

                // Collect the indices of entries that are superseded by a later entry.
                LinkedHashSet supersededIndices = new LinkedHashSet();
                Iterator entryIterator = entries.iterator();
                int index = 0;
                while (entryIterator.hasNext()) {
                    int nextIndex = index + 1;
                    TabEntry current = (TabEntry) entryIterator.next();
                    Integer laterIndex = null;
                    if (current instanceof GroupEntry) {
                        GroupEntry groupEntry = (GroupEntry) current;
                        String groupId = groupEntry.handle.id;
                        // The group's own id counts alongside its members.
                        Set groupIds = CollectionsKt.toSet(CollectionsKt.plus(groupEntry.members, new IdKey(groupId)));
                        int size = entries.size();
                        for (int candidate = nextIndex; candidate < size; candidate++) {
                            TabEntry later = (TabEntry) entries.get(candidate);
                            boolean contains;
                            if (later instanceof ActiveEntry) {
                                String laterId = ((ActiveEntry) later).id;
                                contains = groupIds.contains(new IdKey(laterId));
                            } else if (later instanceof GroupEntry) {
                                GroupEntry laterGroup = (GroupEntry) later;
                                String laterId = laterGroup.handle.id;
                                Set laterIds = CollectionsKt.toSet(CollectionsKt.plus(laterGroup.members, new IdKey(laterId)));
                                contains = Objects2.equal(groupId, laterId) || !groupIds.equals(laterIds);
                            } else {
                                contains = false;
                            }
                            if (contains) {
                                laterIndex = candidate;
                                break;
                            }
                        }
                    } else if (current instanceof ActiveEntry) {
                        int size = entries.size();
                        for (int candidate = nextIndex; candidate < size; candidate++) {
                            TabEntry later = (TabEntry) entries.get(candidate);
                            // An active entry is superseded by a later active entry with the same
                            // id. Only the first such match is used.
                            if (later instanceof ActiveEntry && Objects2.equal(((ActiveEntry) later).id, ((ActiveEntry) current).id)) {
                                laterIndex = candidate;
                                break;
                            }
                        }
                    }
                    if (laterIndex != null) {
                        TabEntry later = (TabEntry) entries.get(laterIndex);
                        Objects.toString(current);
                        Objects.toString(later);
                        supersededIndices.add(index);
                        // Only active-over-active pairs link the earlier entry to the later
                        // entry's signal.
                        if (current instanceof ActiveEntry && later instanceof ActiveEntry) {
                            ((ActiveEntry) later).signal.whenComplete(new Predicate2((ActiveEntry) current, (byte) 0));
                        }
                    }
                    index = nextIndex;
                }

                // Indices are ascending, so each removal shifts the following ones by one.
                ArrayList removedEntries = new ArrayList();
                for (Number number : (List<Number>) CollectionsKt.sorted(supersededIndices)) {
                    // Example: indices {1, 4} remove position 1 first and then position 3 (4 - 1).
                    removedEntries.add(entries.remove(number.intValue() - removedEntries.size()));
                }
                // Group handles are invoked only after every removal, so the index shifts above
                // stay valid.
                Iterator removedIterator = removedEntries.iterator();
                while (removedIterator.hasNext()) {
                    TabEntry removed = (TabEntry) removedIterator.next();
                    if (removed instanceof GroupEntry) {
                        ((GroupEntry) removed).handle.invoke(null);
                    }
                }
                return unit;
            }
            case 14: {
                Continuation continuation = (Continuation) obj;
                SyncTimeLabel syncTimeLabel = (SyncTimeLabel) target;
                // Builds seven settings items in a fixed order. Each one binds to the label
                // through its own kind byte.
                return Objects2.listOf(new SettingsItem[]{new ActionItem(syncTimeLabel.resources.getString(R.string.sync_about), new SyncValueReader(syncTimeLabel, null, (byte) 4), NoOp.INSTANCE, 1), new ActionItem(syncTimeLabel.resources.getString(R.string.sync_server), new SyncValueWriter(syncTimeLabel, null, (byte) 2), new ValueBinding(new ResultLoader(syncTimeLabel, null, (byte) 5), new SyncValueReset(syncTimeLabel, null, (byte) 2)), 1), new ActionItem(syncTimeLabel.resources.getString(R.string.sync_username), new SyncValueWriter(syncTimeLabel, null, (byte) 3), new ValueBinding(new CollectJob(syncTimeLabel, null, (byte) 3), new SyncValueReset(syncTimeLabel, null, (byte) 3)), 1), new ActionItem(syncTimeLabel.resources.getString(R.string.sync_account_password), new SyncValueWriter(syncTimeLabel, null, (byte) 4), new ValueBinding(new SyncValueReader(syncTimeLabel, null, (byte) 0), new SyncValueReset(syncTimeLabel, null, (byte) 0)), 1), new ActionItem(syncTimeLabel.resources.getString(R.string.sync_password), new SyncValueWriter(syncTimeLabel, null, (byte) 0), new ValueBinding(new SyncValueReader(syncTimeLabel, null, (byte) 1), new SyncValueReset(syncTimeLabel, null, (byte) 1)), 1), new SwitchItem(syncTimeLabel.resources.getString(R.string.sync_auto), new SyncValueReader(syncTimeLabel, null, (byte) 3), new SyncNowAction(syncTimeLabel, null, (byte) 0), new RestartPromptCollector(syncTimeLabel, null, (byte) 5), 1), new ActionItem(syncTimeLabel.resources.getString(R.string.sync_now), new SyncNowAction(syncTimeLabel, null, (byte) 1), new SyncActionBinding(new SyncValueWriter(syncTimeLabel, null, (byte) 1)), 1)});
            }
            case 15: {
                // Unwraps the raw long that PackedLong carries.
                long position = ((PackedLong) obj).packed;
                SessionManager sessionManager = (SessionManager) target;
                Session session = (Session) NodeLocals.getElement(sessionManager, SessionLocals.KEY);
                // Without a session in the node locals, no update is launched.
                if (session != null) {
                    SessionTimer sessionTimer = new SessionTimer(sessionManager, position);
                    Closeables.launch(sessionManager.getCoroutineScope(), null, null, new SessionUpdate(sessionManager, position, session, sessionTimer, null), 3);
                }
                return unit;
            }
            case 16: {
                Mapper mapper = (Mapper) obj;
                MapperRegistry mapperRegistry = (MapperRegistry) target;
                // Mappers are appended, so duplicates are kept.
                mapperRegistry.mappers.add(mapper);
                return unit;
            }
            case 17: {
                KeyEventHolder kevent = (KeyEventHolder) obj;
                KeyInterceptor keyInterceptor = (KeyInterceptor) target;
                PendingText ptext = keyInterceptor.pending;
                boolean pending = keyInterceptor.composing;
                CommitTextCommand commitTextCommand = null;
                Integer codePoint;
                // Only printable keys with a code-point mapping produce text to commit.
                if (ArrangementUtils.isPrintable(kevent.event) && (codePoint = keyInterceptor.codePoints.map(kevent.event)) != null) {
                    int c = codePoint;
                    // appendCodePoint writes a supplementary code point as a surrogate pair.
                    commitTextCommand = new CommitTextCommand(new StringBuilder().appendCodePoint(c).toString(), 1);
                }
                boolean handled = false;
                if (commitTextCommand != null) {
                    // Text is committed only while composing, and the pending text is reset after
                    // dispatch. Otherwise the key is not reported as handled.
                    if (pending) {
                        keyInterceptor.dispatch(Objects2.singletonList(commitTextCommand));
                        ptext.text = null;
                        handled = true;
                    }
                } else if (KeyEvents.actionOf(kevent.event) == 2) {
                    EditAction action = EditActions.INSTANCE.find(kevent.event);
                    // Repeatable actions run only while composing. Non-repeatable ones run always.
                    if (action != null && (!action.repeatable || pending)) {
                        BooleanHolder result = new BooleanHolder();
                        // Defaults to handled; the dispatcher may clear it.
                        result.value = true;
                        Dispatcher2 dispatcher = new Dispatcher2(action, keyInterceptor, result, (byte) 6);
                        TextSnapshot snapshot = keyInterceptor.snapshot;
                        EditSession editSession = new EditSession(snapshot, keyInterceptor.selection, keyInterceptor.source.currentValue(), ptext);
                        dispatcher.apply(editSession);
                        // A new snapshot is sent only when the span or the text changed.
                        if (!TextSpan.matches(editSession.span, snapshot.span) || !Objects2.equal(editSession.text, snapshot.text)) {
                            keyInterceptor.sink.send(TextSnapshot.copyWith(snapshot, editSession.text, editSession.span, 4));
                        }
                        // Render state is marked dirty whenever an action ran, even without a
                        // change.
                        keyInterceptor.renderState.dirty = true;
                        handled = result.value;
                    }
                }
                return Boolean.valueOf(handled);
            }
            case 18: {
                Request request = (Request) obj;
                request.getClass();
                RequestMatcher requestMatcher = (RequestMatcher) target;
                return RequestMatcher.matches(request);
            }
            case 19: {
                String input = (String) obj;
                input.getClass();
                MatchPatterns matchPatterns = (MatchPatterns) target;
                return MatchPatterns.escapeRegex(input);
            }
            case 20: {
                ScriptBundle scriptBundle = (ScriptBundle) obj;
                scriptBundle.getClass();
                UserScriptsActivity userScriptsActivity = (UserScriptsActivity) target;
                Closeables.launch(FilterIndexBuilder.getLifecycleScope(userScriptsActivity), null, null, new ScriptBundleJob(userScriptsActivity, scriptBundle, null, (byte) 20), 3);
                return unit;
            }
            case 21: {
                UpdateRequest updateRequest = (UpdateRequest) obj;
                updateRequest.getClass();
                UserScriptsActivity userScriptsActivity = (UserScriptsActivity) target;
                Closeables.launch(FilterIndexBuilder.getLifecycleScope(userScriptsActivity), null, null, new UpdateUserScriptCoroutine(userScriptsActivity, updateRequest, null, (byte) 1), 3);
                return unit;
            }
            case 22: {
                String url = (String) obj;
                url.getClass();
                UserScriptsActivity userScriptsActivity = (UserScriptsActivity) target;
                userScriptsActivity.openUrl(url);
                return unit;
            }
            default: {
                Continuation continuation = (Continuation) obj;
                // Any kind above 22, or a negative one, runs the receiver as a SuspendTask.
                return ((SuspendTask) target).run(continuation);
            }
        }
    }
}
