/*
 * Adapts one of several bound member functions to a single-argument Kotlin function: the
 * constructor stores a receiver through FunctionReferenceImpl plus a kind byte, and invoke
 * switches on that byte to cast the receiver and the argument to the types that kind expects. Most
 * kinds forward a Continuation to a suspending loader and return its result unchanged, so a
 * suspend marker passes straight back to the caller. The other kinds take a string or data object
 * and act on an activity: opening links, archive entries or downloads, escaping regex input, or
 * launching user-script work in the activity's lifecycle scope.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwnerKt;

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

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ActionHandler extends FunctionReferenceImpl implements Function1 {

    // Selects which bound function this reference invokes.
    public final byte kind;

    /**
     * The first six arguments go to FunctionReferenceImpl unchanged, which keeps receiver as the
     * object each case later casts; kind must agree with that receiver's type, or invoke fails
     * with ClassCastException.
     */
    public ActionHandler(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        Object unit = Unit.INSTANCE;
        Object target = this.receiver;

        switch (kind) {
            case 0: {
                Continuation continuation = (Continuation) obj;
                UpdateChecker source = (UpdateChecker) target;
                Object invokeSuspend = source.checkForUpdate(continuation);
                // Unlike the other loader cases, the loader's own value is dropped: a suspend
                // marker is passed back so the caller waits, and any finished result is replaced
                // by Unit.
                return invokeSuspend == CoroutineSingletons.COROUTINE_SUSPENDED ? invokeSuspend : unit;
            }
            case 2: {
                Continuation continuation = (Continuation) obj;
                AdblockRepository historyRepository = (AdblockRepository) target;
                return historyRepository.filterListEntries(continuation);
            }
            case 3: {
                Continuation continuation = (Continuation) obj;
                AdblockRepository historyRepository = (AdblockRepository) target;
                return historyRepository.userFilterEntries(continuation);
            }
            case 4: {
                Continuation continuation = (Continuation) obj;
                AiSettingsContent aiSettingsContent = (AiSettingsContent) target;
                return aiSettingsContent.loadItems(continuation);
            }
            case 5: {
                Continuation continuation = (Continuation) obj;
                AutomationItemsBuilder automationItemsBuilder = (AutomationItemsBuilder) target;
                return automationItemsBuilder.buildItems(continuation);
            }
            case 6: {
                String s = (String) obj;
                // getClass() throws NullPointerException on a null argument, so a null string
                // fails here before any activity starts; the other non-Continuation cases use the
                // same check.
                s.getClass();
                DocumentViewerActivity documentViewerActivity = (DocumentViewerActivity) target;
                // Setting the package limits this VIEW intent to this app's own activities, so the
                // link is not offered to other apps.
                documentViewerActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(s))
                        .setPackage(documentViewerActivity.getPackageName()));
                return unit;
            }
            case 7: {
                ViewerFile viewerFile = (ViewerFile) obj;
                viewerFile.getClass();
                DocumentViewerActivity documentViewerActivity = (DocumentViewerActivity) target;
                documentViewerActivity.openArchiveEntry(viewerFile);
                return unit;
            }
            case 8: {
                DownloadItem state = (DownloadItem) obj;
                state.getClass();
                DownloadsActivity downloadsActivity = (DownloadsActivity) target;
                // Only complete downloads react; for any other status the call returns Unit and
                // does nothing.
                if (state.status == DownloadStatus.COMPLETE) {
                    File file = new File(StringUtils.removePrefix(state.record.location, "file://"));
                    if (!file.exists()) {
                        Toast.makeText(downloadsActivity, R.string.message_open_download_fail, 0).show();
                    } else {
                        // The authority is the package name plus ".fileprovider", which must match
                        // a provider declared for this app, or getUriForFile throws
                        // IllegalArgumentException.
                        Uri uri = FileProvider.getUriForFile(downloadsActivity, downloadsActivity.getPackageName() + ".fileprovider", file);
                        MimeTypeMap singleton = MimeTypeMap.getSingleton();
                        // Lowercasing with Locale.ROOT makes "PDF" and "pdf" look up the same MIME
                        // type whatever the device language; the lookup returns null for an
                        // unknown extension, and that null is passed on to the checks below.
                        String extension = FilesKt.getExtension(file).toLowerCase(Locale.ROOT);
                        extension.getClass();
                        String mimeTypeFromExtension = singleton.getMimeTypeFromExtension(extension);
                        // Media files go to the player first; only non-media files reach the
                        // document-viewer check, and only files neither accepts are handed to
                        // other apps.
                        if (MediaUtils.isMediaFile(file.getName(), mimeTypeFromExtension)) {
                            uri.getClass();
                            downloadsActivity.startActivity(MediaUtils.createPlayerIntent(downloadsActivity, uri, mimeTypeFromExtension, file.getName(), MapsKt.emptyMap(), true));
                        } else {
                            TypeResolver viewerRegistry = ViewerType.Companion;
                            String name = file.getName();
                            viewerRegistry.getClass();
                            if (TypeResolver.resolve(name, mimeTypeFromExtension) != null) {
                                uri.getClass();
                                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the viewer
                                // read the provider URI; the url extra is put explicitly as null.
                                Intent viewerIntent = new Intent(downloadsActivity, (Class<?>) DocumentViewerActivity.class).setDataAndType(uri, mimeTypeFromExtension).putExtra("url", (String) null).addFlags(1);
                                viewerIntent.getClass();
                                downloadsActivity.startActivity(viewerIntent);
                            } else {
                                // An implicit VIEW intent may find no handler; the catch turns
                                // that ActivityNotFoundException into a toast instead of a crash.
                                Intent viewIntent = new Intent("android.intent.action.VIEW").setDataAndType(uri, mimeTypeFromExtension).addFlags(1);
                                viewIntent.getClass();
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
            case 11: {
                Continuation continuation = (Continuation) obj;
                PageWatchSettings contentLoader = (PageWatchSettings) target;
                return contentLoader.entries(continuation);
            }
            case 12: {
                Continuation continuation = (Continuation) obj;
                PasswordSavePrompt passwordSavePrompt = (PasswordSavePrompt) target;
                return passwordSavePrompt.buildPrompt(continuation);
            }
            case 14: {
                Continuation continuation = (Continuation) obj;
                SyncTimeLabel syncTimeLabel = (SyncTimeLabel) target;
                // Builds the sync settings as seven rows in display order, labelled from string
                // resources: about, server, username, account password, password, the auto-sync
                // toggle and sync now; every helper receives the same receiver and a kind byte
                // that picks its behaviour.
                return Objects2.listOf(new SettingsEntry[]{new SettingsItem(syncTimeLabel.resources.getString(R.string.sync_about), new SyncValueReader(syncTimeLabel, null, (byte) 4), NoAction.INSTANCE, 1), new SettingsItem(syncTimeLabel.resources.getString(R.string.sync_server), new SyncValueWriter(syncTimeLabel, null, (byte) 2), new TextInputAction(new ResultLoader(syncTimeLabel, null, (byte) 5), new SyncValueReset(syncTimeLabel, null, (byte) 2)), 1), new SettingsItem(syncTimeLabel.resources.getString(R.string.sync_username), new SyncValueWriter(syncTimeLabel, null, (byte) 3), new TextInputAction(new CollectJob(syncTimeLabel, null, (byte) 3), new SyncValueReset(syncTimeLabel, null, (byte) 3)), 1), new SettingsItem(syncTimeLabel.resources.getString(R.string.sync_account_password), new SyncValueWriter(syncTimeLabel, null, (byte) 4), new TextInputAction(new SyncValueReader(syncTimeLabel, null, (byte) 0), new SyncValueReset(syncTimeLabel, null, (byte) 0)), 1), new SettingsItem(syncTimeLabel.resources.getString(R.string.sync_password), new SyncValueWriter(syncTimeLabel, null, (byte) 0), new TextInputAction(new SyncValueReader(syncTimeLabel, null, (byte) 1), new SyncValueReset(syncTimeLabel, null, (byte) 1)), 1), new ToggleItem(syncTimeLabel.resources.getString(R.string.sync_auto), new SyncValueReader(syncTimeLabel, null, (byte) 3), new SyncNowAction(syncTimeLabel, null, (byte) 0), new RestartPromptCollector(syncTimeLabel, null, (byte) 5), 1), new SettingsItem(syncTimeLabel.resources.getString(R.string.sync_now), new SyncNowAction(syncTimeLabel, null, (byte) 1), new RunAction(new SyncValueWriter(syncTimeLabel, null, (byte) 1)), 1)});
            }
            case 19: {
                String input = (String) obj;
                input.getClass();
                MatchPatterns matchPatterns = (MatchPatterns) target;
                // Only the input matters here; escapeRegex is called statically, so the cast
                // receiver plays no part in the result.
                return MatchPatterns.escapeRegex(input);
            }
            case 20: {
                ScriptBundle scriptBundle = (ScriptBundle) obj;
                scriptBundle.getClass();
                UserScriptsActivity userScriptsActivity = (UserScriptsActivity) target;
                // The work runs as a coroutine in the activity's lifecycle scope, so it is
                // cancelled when the activity is destroyed, and invoke returns Unit without
                // waiting for it.
                Closeables.launch(LifecycleOwnerKt.getLifecycleScope(userScriptsActivity), null, null, new CoroutineBlock(userScriptsActivity, scriptBundle, null, (byte) 20), 3);
                return unit;
            }
            case 21: {
                UpdateRequest updateRequest = (UpdateRequest) obj;
                updateRequest.getClass();
                UserScriptsActivity userScriptsActivity = (UserScriptsActivity) target;
                // Same pattern as the previous case, with an update coroutine carrying the request
                // instead of a bundle.
                Closeables.launch(LifecycleOwnerKt.getLifecycleScope(userScriptsActivity), null, null, new UpdateUserScriptCoroutine(userScriptsActivity, updateRequest, null, (byte) 1), 3);
                return unit;
            }
            case 22: {
                String url = (String) obj;
                url.getClass();
                UserScriptsActivity userScriptsActivity = (UserScriptsActivity) target;
                // Installation is delegated to the activity synchronously, with the non-null url
                // checked just above.
                userScriptsActivity.installScript(url);
                return unit;
            }
            // Every kind without its own case, including 1, 9, 10, 13 and 15 to 18, lands here and
            // casts the receiver to WorkspaceSettings.
            default: {
                Continuation continuation = (Continuation) obj;
                return ((WorkspaceSettings) target).entries(continuation);
            }
        }
    }
}
