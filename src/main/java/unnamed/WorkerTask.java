package unnamed;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.util.AtomicFile;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.zenveria.app.download.engine.DownloadService;
import com.zenveria.app.scan.QrScanActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import sun.misc.Unsafe;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.CharsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;

/**
 * One class runs many unrelated background bodies, chosen by taskId. The meaning of state and arg
 * depends on the id, so create, invoke and invokeSuspend must agree case by case.
 */
public final class WorkerTask extends SuspendLambda implements Function2<Object, Object, Object> {
	public final byte taskId;
	public final Object arg;
	public Object state;

	public WorkerTask(Object state, Object arg, Continuation completion, byte taskId) {
		super(2, completion);
		this.taskId = taskId;
		this.state = state;
		this.arg = arg;
	}

	/**
	 * Here state is left unset. The matching create case fills it from the value passed in.
	 */
	public WorkerTask(Object arg, Continuation completion, byte taskId) {
		super(2, completion);
		this.taskId = taskId;
		this.arg = arg;
	}

	/**
	 * The String comes first in this constructor so it can differ from the (state, arg) form.
	 * Cases 4 and 16 use it, with arg as the String.
	 */
	public WorkerTask(String arg, Object state, Continuation completion, byte taskId) {
		super(2, completion);
		this.taskId = taskId;
		this.arg = arg;
		this.state = state;
	}

	@Override
	public final Object invoke(Object value, Object completion) {
		Unit unit = UnitValue.INSTANCE;
		switch (this.taskId) {
			case 0: {
				CoroutineScope scope = (CoroutineScope) value;
				return ((WorkerTask) this.create((Continuation) completion, scope)).invokeSuspend(unit);
			}
			case 1: {
				CoroutineScope scope = (CoroutineScope) value;
				((WorkerTask) this.create((Continuation) completion, scope)).invokeSuspend(unit);
				return unit;
			}
			case 2: {
				CoroutineScope scope = (CoroutineScope) value;
				((WorkerTask) this.create((Continuation) completion, scope)).invokeSuspend(unit);
				return unit;
			}
			case 3: {
				CoroutineScope scope = (CoroutineScope) value;
				return ((WorkerTask) this.create((Continuation) completion, scope)).invokeSuspend(unit);
			}
			case 4: {
				CoroutineScope scope = (CoroutineScope) value;
				return ((WorkerTask) this.create((Continuation) completion, scope)).invokeSuspend(unit);
			}
			case 5: {
				CoroutineScope scope = (CoroutineScope) value;
				return ((WorkerTask) this.create((Continuation) completion, scope)).invokeSuspend(unit);
			}
			case 6: {
				CoroutineScope scope = (CoroutineScope) value;
				((WorkerTask) this.create((Continuation) completion, scope)).invokeSuspend(unit);
				return unit;
			}
			case 7: {
				CoroutineScope scope = (CoroutineScope) value;
				((WorkerTask) this.create((Continuation) completion, scope)).invokeSuspend(unit);
				return unit;
			}
			case 8: {
				CoroutineScope scope = (CoroutineScope) value;
				return ((WorkerTask) this.create((Continuation) completion, scope)).invokeSuspend(unit);
			}
			case 9: {
				CoroutineScope scope = (CoroutineScope) value;
				return ((WorkerTask) this.create((Continuation) completion, scope)).invokeSuspend(unit);
			}
			case 10: {
				CoroutineScope scope = (CoroutineScope) value;
				return ((WorkerTask) this.create((Continuation) completion, scope)).invokeSuspend(unit);
			}
			case 11: {
				Candidate candidate = (Candidate) value;
				return ((WorkerTask) this.create((Continuation) completion, candidate)).invokeSuspend(unit);
			}
			case 12: {
				List list = (List) value;
				((WorkerTask) this.create((Continuation) completion, list)).invokeSuspend(unit);
				return unit;
			}
			case 13: {
				CoroutineScope scope = (CoroutineScope) value;
				return ((WorkerTask) this.create((Continuation) completion, scope)).invokeSuspend(unit);
			}
			case 14: {
				CoroutineScope scope = (CoroutineScope) value;
				((WorkerTask) this.create((Continuation) completion, scope)).invokeSuspend(unit);
				return unit;
			}
			case 15: {
				CoroutineScope scope = (CoroutineScope) value;
				return ((WorkerTask) this.create((Continuation) completion, scope)).invokeSuspend(unit);
			}
			case 16: {
				CoroutineScope scope = (CoroutineScope) value;
				return ((WorkerTask) this.create((Continuation) completion, scope)).invokeSuspend(unit);
			}
			case 17: {
				CoroutineScope scope = (CoroutineScope) value;
				((WorkerTask) this.create((Continuation) completion, scope)).invokeSuspend(unit);
				return unit;
			}
			case 19: {
				CoroutineScope scope = (CoroutineScope) value;
				return ((WorkerTask) this.create((Continuation) completion, scope)).invokeSuspend(unit);
			}
			case 20: {
				CoroutineScope scope = (CoroutineScope) value;
				((WorkerTask) this.create((Continuation) completion, scope)).invokeSuspend(unit);
				return unit;
			}
			case 22: {
				CoroutineScope scope = (CoroutineScope) value;
				return ((WorkerTask) this.create((Continuation) completion, scope)).invokeSuspend(unit);
			}
			case 23: {
				CoroutineScope scope = (CoroutineScope) value;
				return ((WorkerTask) this.create((Continuation) completion, scope)).invokeSuspend(unit);
			}
			case 24: {
				CoroutineScope scope = (CoroutineScope) value;
				return ((WorkerTask) this.create((Continuation) completion, scope)).invokeSuspend(unit);
			}
			case 25: {
				CoroutineScope scope = (CoroutineScope) value;
				return ((WorkerTask) this.create((Continuation) completion, scope)).invokeSuspend(unit);
			}
			case 27: {
				CoroutineScope scope = (CoroutineScope) value;
				((WorkerTask) this.create((Continuation) completion, scope)).invokeSuspend(unit);
				return unit;
			}
			case 28: {
				((WorkerTask) this.create((Continuation) completion, value)).invokeSuspend(unit);
				return unit;
			}
			default: {
				CoroutineScope scope = (CoroutineScope) value;
				return ((WorkerTask) this.create((Continuation) completion, scope)).invokeSuspend(unit);
			}
		}
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		return create(completion, value);
	}

	public final Continuation create(Continuation completion, Object value) {
		switch (this.taskId) {
			case 0:
				return new WorkerTask((AllowListStore) this.state, (String) this.arg, completion, (byte) 0);
			case 1:
				return new WorkerTask((Remover) this.state, (Request) this.arg, completion, (byte) 1);
			case 2:
				return new WorkerTask((Broadcaster) this.state, (Request) this.arg, completion, (byte) 2);
			case 3:
				return new WorkerTask((BookmarkSyncer) this.state, (File) this.arg, completion, (byte) 3);
			case 4:
				return new WorkerTask((String) this.arg, (String) this.state, completion, (byte) 4);
			case 5:
				return new WorkerTask((RemoteFile) this.state, (String) this.arg, completion, (byte) 5);
			case 6:
				return new WorkerTask((CameraSession) this.state, (StateHolder) this.arg, completion, (byte) 6);
			case 7:
				return new WorkerTask((ActivityWatcher) this.state, (Callback) this.arg, completion, (byte) 7);
			case 8:
				return new WorkerTask((Resolver) this.state, (String) this.arg, completion, (byte) 8);
			case 9:
				return new WorkerTask((Context) this.state, (Uri) this.arg, completion, (byte) 9);
			case 10: {
				WorkerTask task = new WorkerTask((JobHolder) this.arg, completion, (byte) 10);
				task.state = value;
				return task;
			}
			case 11: {
				WorkerTask task = new WorkerTask((Candidate) this.arg, completion, (byte) 11);
				task.state = value;
				return task;
			}
			case 12: {
				WorkerTask task = new WorkerTask((DownloadService) this.arg, completion, (byte) 12);
				task.state = value;
				return task;
			}
			case 13:
				return new WorkerTask((DownloadListener) this.state, (DownloadEvent) this.arg, completion, (byte) 13);
			case 14:
				return new WorkerTask((FilterListRepository) this.state, (FilterSourceResult) this.arg, completion, (byte) 14);
			case 15:
				return new WorkerTask((FilterListRepository) this.state, (FilterFile) this.arg, completion, (byte) 15);
			case 16:
				return new WorkerTask((String) this.arg, (HttpTransport) this.state, completion, (byte) 16);
			case 17:
				return new WorkerTask((WallpaperStore) this.state, (Uri) this.arg, completion, (byte) 17);
			case 19:
				return new WorkerTask((ContextHolder) this.state, (Uri) this.arg, completion, (byte) 19);
			case 20: {
				WorkerTask task = new WorkerTask((LifecycleBinding) this.arg, completion, (byte) 20);
				task.state = value;
				return task;
			}
			case 22:
				return new WorkerTask((MacroStore) this.state, (List) this.arg, completion, (byte) 22);
			case 23:
				return new WorkerTask((ContextHolder) this.state, (Uri) this.arg, completion, (byte) 23);
			case 24:
				return new WorkerTask((OptionsRepository) this.state, (List) this.arg, completion, (byte) 24);
			case 25:
				return new WorkerTask((ParserConfig) this.state, (SearchResults) this.arg, completion, (byte) 25);
			case 27:
				return new WorkerTask((FileDownloader) this.state, (String) this.arg, completion, (byte) 27);
			case 28: {
				WorkerTask task = new WorkerTask((SessionTabsManager) this.arg, completion, (byte) 28);
				task.state = value;
				return task;
			}
			default:
				return new WorkerTask((QrScanActivity) this.state, (Uri) this.arg, completion, (byte) 29);
		}
	}

	@Override
	public final Object invokeSuspend(Object result) {
		try {
			Unit unit = UnitValue.INSTANCE;
			switch (this.taskId) {
				case 0: {
					ResultChecks.throwOnFailure(result);
					AllowListStore store = (AllowListStore) this.state;
					// Only the newest row for the URL is read. Columns 1 and 2 are read by
					// position, so the table's column order must hold. Null means no entry exists.
					Cursor cursor = store.getDatabase()
							.query("allowList", null, "url=?", new String[]{(String) this.arg}, null, null,
							"created DESC", "1");
					AllowListEntry entry;
					if (cursor.moveToFirst()) {
						try {
							String value = cursor.getString(1);
							long created = cursor.getLong(2);
							entry = new AllowListEntry(value, created);
						} catch (Throwable e) {
							try {
								throw e;
							} finally {
								CloseableKt.closeFinally(cursor, e);
							}
						}
						cursor.close();
					} else {
						cursor.close();
						entry = null;
					}
					return entry;
				}
				case 1:
					ResultChecks.throwOnFailure(result);
					((Remover) this.state).remove(((Request) this.arg).url);
					return unit;
				case 2: {
					ResultChecks.throwOnFailure(result);
					Iterator iterator = ((Broadcaster) this.state).listeners.iterator();
					while (iterator.hasNext()) {
						((Listener) iterator.next()).onEvent(((Request) this.arg).url);
					}
					return unit;
				}
				case 3: {
					ResultChecks.throwOnFailure(result);
					// An unreadable file or undecodable JSON yields null, not an empty list.
					List bookmarks = null;
					try {
						if (false) {
							throw (IOException) null;
						}
						bookmarks = ((BookmarkFile) ((BookmarkSyncer) this.state).json.decodeFromString(
								(KSerializer) BookmarkFile.Companion.serializer(), FilesKt.readText((File) this.arg, Charsets.UTF_8))).bookmarks;
					} catch (IOException | SerializationException e) {}
					return bookmarks;
				}
				case 4: {
					ResultChecks.throwOnFailure(result);
					Json format = SyncCrypto.json;
					String plain = (String) this.arg;
					Charset utf8 = Charsets.UTF_8;
					byte[] bytes = plain.getBytes(utf8);
					String password = (String) this.state;
					// A fresh 16-byte salt and 12-byte IV are drawn on every call, so sealing the
					// same text twice gives different output. The salt and IV must never be reused
					// with the same key.
					byte[] salt = new byte[16];
					SecureRandom random = SyncCrypto.random;
					random.nextBytes(salt);
					byte[] iv = new byte[12];
					random.nextBytes(iv);
					// Flag 2 is NO_WRAP, so the Base64 text has no line breaks. The decoder in
					// case 5 uses the same flag.
					String saltText = Base64.encodeToString(salt, 2);
					String ivText = Base64.encodeToString(iv, 2);
					SyncEnvelope envelope = new SyncEnvelope("zenveria-sync", 1, "PBKDF2WithHmacSHA256", 310000, saltText,
							"AES/GCM/NoPadding", ivText, "");
					Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
					// Mode 1 encrypts, mode 2 decrypts. The 128-bit tag length must match on both
					// sides.
					cipher.init(1, SyncCrypto.deriveKey(310000, password, salt), new GCMParameterSpec(128, iv));
					// The header without ciphertext is authenticated as associated data
					cipher.updateAAD(SyncCrypto.headerBytes(envelope));
					// The GCM tag is appended to the ciphertext, so sealed is 16 bytes longer than
					// the UTF-8 input.
					byte[] sealed = cipher.doFinal(bytes);
					Json output = SyncCrypto.json;
					KSerializer serializer = (KSerializer) SyncEnvelope.Companion.serializer();
					String sealedText = Base64.encodeToString(sealed, 2);
					return output.encodeToString(serializer, SyncEnvelope.withCiphertext(envelope, sealedText)).getBytes(utf8);
				}
				case 5: {
					ResultChecks.throwOnFailure(result);
					Json format = SyncCrypto.json;
					byte[] data = ((RemoteFile) this.state).data;
					String password = (String) this.arg;
					SyncEnvelope envelope;
					try {
						envelope = (SyncEnvelope) SyncCrypto.json.decodeFromString((KSerializer) SyncEnvelope.Companion.serializer(),
								StringUtils.decodeToString(data));
					} catch (SerializationException e) {
						throw new SyncFileException("Not a sync file", e);
					} catch (IllegalArgumentException e) {
						throw new SyncFileException("Not a sync file", e);
					}
					String fileFormat = envelope.format;
					int iterations = envelope.iterations;
					int version = envelope.version;
					if (!Intrinsics.areEqual(fileFormat, "zenveria-sync") || version != 1
							|| !Intrinsics.areEqual(envelope.kdf, "PBKDF2WithHmacSHA256")
							|| !Intrinsics.areEqual(envelope.cipher, "AES/GCM/NoPadding") || 100000 > iterations
							|| iterations >= 10000001) {
						String message = "Unsupported sync file version " + version;
						throw new SyncFileException(message, null);
					}
					// The version, KDF, cipher and iteration checks all run before any key work.
					// Only 100000 to 10000000 iterations are accepted, so 10000000 passes and
					// 10000001 is rejected. The message always quotes the version field, whichever
					// check failed.
					try {
						byte[] salt = Base64.decode(envelope.salt, 2);
						byte[] iv = Base64.decode(envelope.iv, 2);
						Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
						cipher.init(2, SyncCrypto.deriveKey(iterations, password, salt), new GCMParameterSpec(128, iv));
						// The associated data must be rebuilt from the header with an empty
						// ciphertext, exactly as it was when sealing. A change to any header
						// field, including the salt or iteration count, makes doFinal fail the tag
						// check.
						cipher.updateAAD(SyncCrypto.headerBytes(SyncEnvelope.withCiphertext(envelope, "")));
						return cipher.doFinal(Base64.decode(envelope.ciphertext, 2));
					} catch (GeneralSecurityException e) {
						// A wrong password and a changed byte both surface here, because GCM tag
						// mismatch is a GeneralSecurityException. The two cases cannot be told
						// apart.
						throw new SyncFileException("Wrong password or damaged file", e);
					} catch (IllegalArgumentException e) {
						// Malformed Base64 in the salt, IV or ciphertext throws
						// IllegalArgumentException and is reported as damage, not as a wrong
						// password.
						throw new SyncFileException("Damaged file", e);
					}
				}
				case 6: {
					ResultChecks.throwOnFailure(result);
					CameraSession session = (CameraSession) this.state;
					ComposeState holder = (StateHolder) this.arg;
					Sentinel sentinel = Defaults.INSTANCE;
					// The URL is read from the state once, so the background job works on a
					// snapshot and does not follow later changes.
					String url = ((ScreenState) holder.getValue()).snapshot.url;
					SessionScope scope = (SessionScope) session.scope;
					nb1.Z(scope, ((DispatcherSet) session.dispatchers).background, null,
							new CameraJob(session, url, null, (byte) 4), 2);
					nb1.Z(scope, null, null, new CameraRefreshJob(session, null, (byte) 1), 3);
					return unit;
				}
				case 7: {
					ResultChecks.throwOnFailure(result);
					ActivityWatcher watcher = (ActivityWatcher) this.state;
					// Both fields may be null, and each step is skipped on its own.
					if (watcher != null) {
						watcher.stop();
					}
					Callback callback = (Callback) this.arg;
					if (callback != null) {
						callback.onResult(null);
					}
					return unit;
				}
				case 8:
					ResultChecks.throwOnFailure(result);
					return ((Resolver) this.state).resolve((String) this.arg);
				case 9:
					ResultChecks.throwOnFailure(result);
					try {
						Context context = (Context) this.state;
						if (context != null) {
							ContentResolver contentResolver = context.getContentResolver();
							if (contentResolver != null) {
								// The caller owns the returned stream and must close it. A missing
								// context or resolver, or an IOException, gives null.
								return contentResolver.openOutputStream((Uri) this.arg);
							}
						}
					} catch (IOException e) {}
					return null;
				case 10: {
					ResultChecks.throwOnFailure(result);
					CoroutineScope scope = (CoroutineScope) this.state;
					JobHolder holder = (JobHolder) this.arg;
					AtomicReference slot = holder.slot;
					// The previous entry is taken and the slot cleared before the new job starts,
					// and the new job receives that previous entry. The result is true when the
					// new job is stored, and false when another value reached the empty slot
					// first.
					CancelSlot previous = (CancelSlot) slot.getAndSet(null);
					JobHandle job = nb1.Z(scope, null, null, new SlotTask(previous, holder, null, (byte) 6), 3);
					// Store the new job only while the slot is still empty
					while (true) {
						// A failed compareAndSet on a slot that reads as empty again is retried.
						// It gives up only when the slot is seen occupied.
						if (slot.compareAndSet(null, job)) {
							return true;
						}
						if (slot.get() != null) {
							return false;
						}
					}
				}
				case 11: {
					ResultChecks.throwOnFailure(result);
					Candidate current = (Candidate) this.state;
					// The result is false unless current is Ranked. When it is, arg must be Ranked
					// too, and a tie in rank counts as true.
					return current instanceof Ranked && ((Ranked) current).rank <= ((Ranked) (Candidate) this.arg).rank;
				}
				case 12: {
					DownloadService service = (DownloadService) this.arg;
					Iterable downloads = (List) this.state;
					ResultChecks.throwOnFailure(result);
					ArrayList active = new ArrayList<>();
					for (Object item : downloads) {
						if (((DownloadInfo) item).isActive()) {
							active.add(item);
						}
					}
					// Flag 1 removes the notification when leaving the foreground. Otherwise the
					// fixed id 7301 replaces the shown notification instead of adding a second
					// one.
					if (active.isEmpty()) {
						service.stopForeground(1);
						service.stopSelf();
					} else {
						service.getSystemService(NotificationManager.class).notify(7301, service.buildNotification(active));
					}
					return unit;
				}
				case 13: {
					ResultChecks.throwOnFailure(result);
					DownloadListener store = (DownloadListener) this.state;
					PropertyRef[] properties = DownloadListener.PROPERTIES;
					SQLiteDatabase database = store.getDatabase();
					String[] selectionArgs = new String[1];
					DownloadEvent event = (DownloadEvent) this.arg;
					String location = selectionArgs[0] = event.location;
					Cursor cursor = database.query("download", null, "location=?", selectionArgs, null, null, "1");
					Boolean inserted;
					lookup: {
						try {
							// An existing row with the same location is never duplicated, and the
							// call returns false. The result is true only when the insert returns
							// a row id.
							if (!cursor.moveToFirst()) {
								break lookup;
							}
							inserted = Boolean.FALSE;
						} catch (Throwable e) {
							try {
								throw e;
							} finally {
								CloseableKt.closeFinally(cursor, e);
							}
						}
						cursor.close();
						return inserted;
					}
					cursor.close();
					SQLiteDatabase writable = store.getDatabase();
					ContentValues values = new ContentValues(4);
					values.put("title", event.title);
					values.put("url", event.url);
					values.put("location", location);
					values.put("size", event.size);
					inserted = writable.insert("download", null, values) != -1L;
					return inserted;
				}
				case 14: {
					ResultChecks.throwOnFailure(result);
					FilterListRepository repository = (FilterListRepository) this.state;
					File filesDir = repository.context.getFilesDir();
					File directory = new File(filesDir, "adblock");
					directory.mkdirs();
					File listFile = new File(directory, "lists.json");
					AtomicFile atomicFile = new AtomicFile(listFile);
					FileOutputStream stream = null;
					try {
						stream = atomicFile.startWrite();
						byte[] bytes = repository.json.encodeToString((KSerializer) FilterSourceResult.Companion.serializer(),
								(FilterSourceResult) this.arg).getBytes(Charsets.UTF_8);
						stream.write(bytes);
						atomicFile.finishWrite(stream);
					} catch (IOException e) {
						if (stream != null) {
							atomicFile.failWrite(stream);
						}
						repository.logger.error("FilterListRepository", "Unable to save filter lists", e);
					}
					return unit;
				}
				case 15:
					ResultChecks.throwOnFailure(result);
					return ((FilterListRepository) this.state).files.fileFor((FilterFile) this.arg).delete();
				case 16: {
					ResultChecks.throwOnFailure(result);
					String url = (String) this.arg;
					HttpTransport transport = (HttpTransport) this.state;
					int attempt = 0;
					Object playlist;
					PlaylistType emptyType;
					// Master playlists are followed to their highest-bandwidth variant, at most three times
					while (true) {
						PlaylistType notPlaylist = PlaylistType.NOT_A_PLAYLIST;
						if (attempt >= 3) {
							throw new PlaylistException(notPlaylist);
						}
						String text = StringUtils.decodeToString(transport.fetch(url, 0L, -1L));
						Sequence lines = StringsKt.lineSequence(text);
						// Lines are trimmed, and blank ones dropped.
						Function1<String, String> mapper = line -> StringsKt.trim((CharSequence) line).toString();
						Sequence mapped = SequencesKt.map(lines, mapper);
						Function1<String, Boolean> filter = line -> line.length() > 0;
						List lineList = SequencesKt.toList(SequencesKt.filter(mapped, filter));
						String firstLine = (String) CollectionsKt.firstOrNull(lineList);
						parse: {
							// A playlist needs #EXTM3U as its first kept line. It is treated as a
							// master when any line starts with #EXT-X-STREAM-INF, and otherwise as
							// a media playlist.
							if (firstLine != null && StringUtils.startsWith(firstLine, "#EXTM3U", false)) {
								master: {
									if (!lineList.isEmpty()) {
										Iterator iterator = lineList.iterator();
										do {
											if (!iterator.hasNext()) {
												break master;
											}
										} while (!StringUtils.startsWith((String) iterator.next(), "#EXT-X-STREAM-INF", false));
										ArrayList variants = new ArrayList<>();
										Map attributes = null;
										// Attributes from a STREAM-INF tag apply only to the next
										// non-tag line and are then cleared. A URI line with no
										// preceding STREAM-INF is ignored.
										for (String line : (List<String>) lineList) {
											if (StringUtils.startsWith(line, "#EXT-X-STREAM-INF:", false)) {
												attributes = InputStrings.parseAttributes(StringUtils.substringAfter(line, ':', line));
												continue;
											}
											if (!StringUtils.startsWith(line, "#", false) && attributes != null) {
												String variantUrl = InputStrings.resolveUri(url, line);
												if (variantUrl != null) {
													String bandwidthText = (String) attributes.get("BANDWIDTH");
													Long parsed;
													long bandwidth;
													// A missing or non-numeric BANDWIDTH counts as 0, so
													// such a variant wins only when every other one is
													// also 0.
													if (bandwidthText != null
															&& (parsed = StringUtils.parseLongOrNull(10, bandwidthText)) != null) {
														bandwidth = parsed;
													} else {
														bandwidth = 0L;
													}
													String resolution = (String) attributes.get("RESOLUTION");
													variants.add(new Variant(bandwidth, variantUrl, resolution));
												}
												attributes = null;
											}
										}
										playlist = new Variants(variants);
										break parse;
									}
								}
								ArrayList pages = new ArrayList<>();
								boolean ended = false;
								Pair range = null;
								long offset = 0L;
								double duration = 0.0;
								Page initPage = null;
								KeyInfo key = null;
								long sequence = 0L;
								for (String line : (List<String>) lineList) {
									if (StringUtils.startsWith(line, "#EXT-X-MEDIA-SEQUENCE:", false)) {
										Long value = StringUtils.toLongOrNull(
												StringUtils.trim(StringUtils.substringAfter(line, ':', line)).toString());
										if (value != null) {
											sequence = value;
											continue;
										}
										sequence = 0L;
										continue;
									}
									// A key stays in force for every following segment until the
									// next KEY tag. METHOD=NONE or a missing METHOD clears it.
									if (StringUtils.startsWith(line, "#EXT-X-KEY:", false)) {
										LinkedHashMap attributes = InputStrings.parseAttributes(StringUtils.substringAfter(line, ':', line));
										String method = (String) attributes.get("METHOD");
										if (method == null) {
											method = "NONE";
										}
										if (method.equals("NONE")) {
											key = null;
										} else {
											String keyUri = (String) attributes.get("URI");
											String resolvedKeyUri = keyUri != null ? InputStrings.resolveUri(url, keyUri) : null;
											String ivText = (String) attributes.get("IV");
											byte[] iv;
											ivParse: {
												if (ivText != null) {
													// The IV may carry a 0x or 0X prefix and must hold 1
													// to 32 hex digits. It is padded to 32 characters
													// and read as 16 two-digit bytes. Anything else
													// leaves the key without an IV.
													String hex = StringUtils.removePrefix(StringUtils.removePrefix(ivText, "0x"), "0X");
													if (hex.length() != 0 && hex.length() <= 32) {
														int index = 0;
														while (true) {
															if (index >= hex.length()) {
																String padded = StringsKt.padStart(hex, 32, '0');
																iv = new byte[16];
																for (int position = 0; position < 16; position++) {
																	int start = position * 2;
																	String pair = padded.substring(start, start + 2);
																	CharsKt.checkRadix(16);
																	iv[position] = (byte) Integer.parseInt(pair, 16);
																}
																break ivParse;
															}
															if (Character.digit(hex.charAt(index), 16) < 0) {
																break;
															}
															index++;
														}
													}
													iv = null;
												} else {
													iv = null;
												}
											}
											key = new KeyInfo(iv, method, resolvedKeyUri);
										}
									} else if (StringUtils.startsWith(line, "#EXT-X-MAP:", false)) {
										LinkedHashMap attributes = InputStrings.parseAttributes(StringUtils.substringAfter(line, ':', line));
										String mapUri = (String) attributes.get("URI");
										if (mapUri != null) {
											String resolvedMapUri = InputStrings.resolveUri(url, mapUri);
											if (resolvedMapUri != null) {
												String byteRange = (String) attributes.get("BYTERANGE");
												Pair mapRange = byteRange != null ? InputStrings.parseByteRange(byteRange, 0L) : null;
												// The init segment takes whichever key is current
												// when the MAP tag is read, and it has sequence 0.
												initPage = new Page(resolvedMapUri, 0L, key, mapRange);
											} else {
												initPage = null;
											}
										} else {
											initPage = null;
										}
									} else {
										if (!StringUtils.startsWith(line, "#EXTINF:", false)) {
											if (StringUtils.startsWith(line, "#EXT-X-BYTERANGE:", false)) {
												// A byte range defaults its start to the end of the
												// previous range. That end is the sum of the pair,
												// so ranges 1000 and 500 give a next default of
												// 1500.
												range = InputStrings.parseByteRange(StringUtils.substringAfter(line, ':', line), offset);
											} else {
												if (StringUtils.startsWith(line, "#EXT-X-ENDLIST", false)) {
													ended = true;
													continue;
												}
												if (!StringUtils.startsWith(line, "#", false)) {
													String pageUrl = InputStrings.resolveUri(url, line);
													if (pageUrl != null) {
														pages.add(new Page(pageUrl, sequence, key, range));
														if (range != null) {
															long start = ((Number) range.getFirst()).longValue();
															offset = ((Number) range.getSecond()).longValue() + start;
														}
													}
													// The sequence number advances for every URI line,
													// even one that fails to resolve. Later segments
													// therefore keep their playlist numbering. Any
													// pending range is also dropped at this point.
													sequence += 1L;
													range = null;
												}
											}
											continue;
										}
										Double length = StringsKt.toDoubleOrNull(
												StringUtils.substringBefore(',', StringUtils.substringAfter(line, ':', line)));
										// An unparsable EXTINF duration adds 0 to the total.
										duration += length != null ? length.doubleValue() : 0.0;
									}
								}
								playlist = new PageSet(pages, initPage, ended, duration);
							} else {
								playlist = null;
							}
						}
						if (playlist == null) {
							throw new PlaylistException(notPlaylist);
						}
						boolean isMaster = playlist instanceof Variants;
						emptyType = PlaylistType.EMPTY;
						if (!isMaster) {
							break;
						}
						Iterator iterator = ((Variants) playlist).variants.iterator();
						Object best;
						if (!iterator.hasNext()) {
							best = null;
						} else {
							best = iterator.next();
							if (iterator.hasNext()) {
								long bestBandwidth = ((Variant) best).bandwidth;
								// The strict comparison keeps the earlier variant on ties. For
								// bandwidths 800, 1200 and 1200, the first 1200 entry is chosen.
								do {
									Object candidate = iterator.next();
									long bandwidth = ((Variant) candidate).bandwidth;
									if (bestBandwidth < bandwidth) {
										best = candidate;
										bestBandwidth = bandwidth;
									}
								} while (iterator.hasNext());
							}
						}
						Variant variant = (Variant) best;
						if (variant == null) {
							throw new PlaylistException(emptyType);
						}
						url = variant.url;
						attempt++;
					}
					Pair outcome;
					if (playlist instanceof PageSet) {
						PageSet pageSet = (PageSet) playlist;
						ArrayList pages = pageSet.pages;
						// Only finished playlists are accepted. Without #EXT-X-ENDLIST the result
						// is LIVE, even when segments are present.
						if (!pageSet.ended) {
							throw new PlaylistException(PlaylistType.LIVE);
						}
						if (pages.isEmpty()) {
							throw new PlaylistException(emptyType);
						}
						Page initPage = pageSet.initPage;
						// The init page is checked along with the segments, so a non-AES-128 key
						// on the MAP entry also yields DRM.
						List allPages = CollectionsKt.plus(pages, initPage != null ? CollectionsKt.listOf(initPage) : EmptyList.INSTANCE);
						if (!allPages.isEmpty()) {
							int size = allPages.size();
							int index = 0;
							while (index < size) {
								Object item = allPages.get(index);
								index++;
								KeyInfo pageKey = ((Page) item).key;
								if (pageKey != null) {
									String method = pageKey.method;
									if (!method.equals("NONE") && !method.equals("AES-128")) {
										throw new PlaylistException(PlaylistType.DRM);
									}
								}
							}
						}
						// The pair holds the URL actually fetched last, which is the variant URL
						// when a master was followed.
						outcome = new Pair(url, playlist);
					} else {
						Failures.noWhenBranch();
						outcome = null;
					}
					return outcome;
				}
				case 17: {
					ResultChecks.throwOnFailure(result);
					BitmapFactory.Options bounds = new BitmapFactory.Options();
					// The first pass reads only the dimensions and allocates no pixels. A zero or
					// negative size means the stream is not a decodable picture.
					bounds.inJustDecodeBounds = true;
					Context context = ((WallpaperStore) this.state).getApplication();
					ContentResolver contentResolver = context.getContentResolver();
					Uri uri = (Uri) this.arg;
					InputStream stream = contentResolver.openInputStream(uri);
					if (stream != null) {
						try {
							BitmapFactory.decodeStream(stream, null, bounds);
						} catch (Throwable e) {
							try {
								throw e;
							} finally {
								CloseableKt.closeFinally(stream, e);
							}
						}
						stream.close();
					}
					if (bounds.outWidth > 0 && bounds.outHeight > 0) {
						int sampleSize = 1;
						// Halve the picture until both sides fit under 1440 px
						while (true) {
							int outWidth = bounds.outWidth;
							int doubled = sampleSize * 2;
							if (outWidth / doubled < 1440 && bounds.outHeight / doubled < 1440) {
								// The stream is reopened because the bounds pass consumed the
								// first one.
								InputStream sampledStream = context.getContentResolver().openInputStream(uri);
								if (sampledStream != null) {
									Bitmap bitmap;
									try {
										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inSampleSize = sampleSize;
										bitmap = BitmapFactory.decodeStream(sampledStream, null, options);
									} catch (Throwable e) {
										try {
											throw e;
										} finally {
											CloseableKt.closeFinally(sampledStream, e);
										}
									}
									sampledStream.close();
									if (bitmap != null) {
										File filesDir = context.getFilesDir();
										File file = new File(filesDir, "home/wallpaper.jpg");
										File parentFile = file.getParentFile();
										if (parentFile != null) {
											parentFile.mkdirs();
										}
										// The JPEG is written to a .tmp sibling and then renamed,
										// so a partly written file never takes the wallpaper name.
										String tempPath = file.getPath() + ".tmp";
										File tempFile = new File(tempPath);
										FileOutputStream output = new FileOutputStream(tempFile);
										try {
											bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output);
										} catch (Throwable e) {
											try {
												throw e;
											} finally {
												CloseableKt.closeFinally(output, e);
											}
										}
										output.close();
										bitmap.recycle();
										if (tempFile.renameTo(file)) {
											return unit;
										}
										Failures.illegalState("Unable to save the wallpaper");
										break;
									}
								}
								Failures.illegalState("Not a picture");
								break;
							}
							sampleSize = doubled;
						}
					} else {
						Failures.illegalState("Not a picture");
					}
					return null;
				}
				case 19: {
					ResultChecks.throwOnFailure(result);
					Context context = ((ContextHolder) this.state).context;
					Uri uri = (Uri) this.arg;
					InputStream stream;
					try {
						ContentResolver contentResolver = context.getContentResolver();
						if (contentResolver != null) {
							// An IOException or a missing resolver yields null. An empty file
							// yields an empty list.
							stream = contentResolver.openInputStream(uri);
						} else {
							stream = null;
						}
					} catch (IOException e) {
						stream = null;
					}
					List lines = null;
					if (stream != null) {
						try {
							ArrayList list = new ArrayList<>();
							lines = list;
							Charset utf8 = Charsets.UTF_8;
							InputStreamReader reader = new InputStreamReader(stream, utf8);
							Stream lineStream = new BufferedReader(reader, 8192).lines();
							ActionTask2 collector = new ActionTask2(list, (byte) 2);
							lineStream.forEach(new TaggedConsumer(collector, (byte) 1));
						} catch (Throwable e) {
							try {
								throw e;
							} finally {
								CloseableKt.closeFinally(stream, e);
							}
						}
						stream.close();
					}
					return lines;
				}
				case 20: {
					ResultChecks.throwOnFailure(result);
					CoroutineScope scope = (CoroutineScope) this.state;
					LifecycleBinding binding = (LifecycleBinding) this.arg;
					LifecycleTracker tracker = binding.tracker;
					// An observer is added only once the tracker has reached INITIALIZED. Before
					// that the scope's job is cancelled.
					if (tracker.phase.compareTo(LifecyclePhase.INITIALIZED) >= 0) {
						tracker.addObserver(binding);
					} else {
						ContextJobs.cancel(scope.getContext(), null);
					}
					return unit;
				}
				case 22: {
					ResultChecks.throwOnFailure(result);
					MacroStore store = (MacroStore) this.state;
					Context context = store.context;
					File filesDir = context.getFilesDir();
					String tempPath = new File(filesDir, "macros.json").getPath() + ".tmp";
					File file = new File(tempPath);
					// The list is written to a .tmp sibling and renamed over macros.json. The
					// result is whether the rename succeeded.
					FilesKt.writeText(file, store.json.encodeToString(store.serializer, (List) this.arg), Charsets.UTF_8);
					File targetDir = context.getFilesDir();
					return file.renameTo(new File(targetDir, "macros.json"));
				}
				case 23: {
					ResultChecks.throwOnFailure(result);
					Context context = ((ContextHolder) this.state).context;
					Uri uri = (Uri) this.arg;
					InputStream stream;
					try {
						ContentResolver contentResolver = context.getContentResolver();
						if (contentResolver != null) {
							stream = contentResolver.openInputStream(uri);
						} else {
							stream = null;
						}
					} catch (IOException e) {
						stream = null;
					}
					Object folder = null;
					if (stream != null) {
						// The first DL element directly under body is parsed as the root folder
						// with an empty name. A file with no such element ends in the
						// no-such-element failure.
						Document document = Jsoup.parse(stream, "UTF-8", "");
						ArrayList children = document.body().children();
						int size = children.size();
						int index = 0;
						Object found;
						Element element;
						do {
							if (index >= size) {
								Failures.noSuchElement("Collection contains no element matching the predicate.");
								return folder;
							}
							found = children.get(index);
							index++;
							element = (Element) found;
						} while (!StringUtils.sameText(element.tagName(), "DL"));
						folder = ContextHolder.parseFolder("", (Element) found);
					}
					return folder;
				}
				case 24: {
					ResultChecks.throwOnFailure(result);
					OptionsRepository repository = (OptionsRepository) this.state;
					Context context = repository.context;
					File filesDir = context.getFilesDir();
					String tempPath = new File(filesDir, "page_watches.json").getPath() + ".tmp";
					File file = new File(tempPath);
					// This uses the same temp-then-rename rule as the macros file. False leaves
					// the old page_watches.json in place.
					FilesKt.writeText(file, repository.json.encodeToString(repository.serializer, (List) this.arg), Charsets.UTF_8);
					File targetDir = context.getFilesDir();
					return file.renameTo(new File(targetDir, "page_watches.json"));
				}
				case 25: {
					ResultChecks.throwOnFailure(result);
					ParserConfig config = (ParserConfig) this.state;
					Context context = config.context;
					File filesDir = context.getFilesDir();
					String tempPath = new File(filesDir, "passwords.json").getPath() + ".tmp";
					File file = new File(tempPath);
					// This uses the same temp-then-rename rule, for passwords.json.
					FileUtils.writeText(file, config.json.encodeToString((KSerializer) SearchResults.Companion.serializer(),
							(SearchResults) this.arg));
					File targetDir = context.getFilesDir();
					return file.renameTo(new File(targetDir, "passwords.json"));
				}
				case 27:
					ResultChecks.throwOnFailure(result);
					// Duration 0 is Toast.LENGTH_SHORT.
					Toast.makeText(((FileDownloader) this.state).context, (String) this.arg, 0).show();
					return unit;
				case 28:
					return this.collectBatch(result);
				default: {
					Uri uri = (Uri) this.arg;
					ResultChecks.throwOnFailure(result);
					try {
						int sdk = Build.VERSION.SDK_INT;
						Context activity = (QrScanActivity) this.state;
						Bitmap bitmap;
						// ImageDecoder is used from API 28. Older versions decode from a stream.
						// Any exception, or a picture that does not decode, gives null.
						if (sdk >= 28) {
							bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(activity.getContentResolver(), uri),
									new DecodeListener());
						} else {
							InputStream stream = activity.getContentResolver().openInputStream(uri);
							if (stream == null) {
								bitmap = null;
							} else {
								try {
									bitmap = BitmapFactory.decodeStream(stream);
								} catch (Throwable e) {
									try {
										throw e;
									} finally {
										CloseableKt.closeFinally(stream, e);
									}
								}
								stream.close();
							}
						}
						if (bitmap != null) {
							return BarcodeDecoder.decodeBarcode(bitmap);
						}
					} catch (Exception e) {
						return null;
					}
					return null;
				}
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * The resumed value is the first element. Everything queued after it, up to the end marker, is
	 * drained into the same buffer before the sink sees it.
	 */
	private final Object collectBatch(Object result) {
		ResultChecks.throwOnFailure(result);
		Object first = this.state;
		SessionTabsManager manager = (SessionTabsManager) this.arg;
		ElementStack buffer = (ElementStack) manager.buffer;
		buffer.addLast(first);
		ElementSource source = (ElementSource) manager.source;
		// Drain everything already queued up to the end marker
		for (Object item = source.next(); !(item instanceof EndMarker); item = source.next()) {
			// Each drained item must hold a value and not a failure before it is buffered.
			ResultHolder.requireValue(item);
			buffer.addLast(item);
		}
		Objects.toString(buffer);
		((Mapper) manager.sink).apply(buffer);
		return UnitValue.INSTANCE;
	}

	/**
	 * Checked exceptions pass through unchanged and unwrapped. The return type only lets callers
	 * write throw rethrow(...).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
