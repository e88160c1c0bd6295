/*
 * Runs one of several background jobs as a Kotlin coroutine body, chosen by the byte taskId that
 * each instance carries. The jobs are: reading the newest allow-list row, sealing and opening a
 * password-protected sync envelope with AES-GCM, updating or stopping the download service
 * notification, saving JSON lists through temporary files, scaling and storing a wallpaper,
 * parsing a bookmark HTML file, and reading a barcode from an image. A caller runs a job through
 * invoke, which calls create to build a fresh instance with the same taskId, state and arg, then
 * runs that instance's invokeSuspend. No job suspends, so each runs straight through to its result
 * in one call. Any throwable, checked or not, leaves invokeSuspend through rethrow unchanged.
 */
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
 * Every taskId that create does not list (for example 1, 2 or 3) ends up in the default branches,
 * which build and run the image-barcode job as taskId 29.
 */
public final class WorkerTask extends SuspendLambda implements Function2<Object, Object, Object> {
	/**
	 * Selects the job in invoke, create and invokeSuspend; copied unchanged into each instance
	 * that create builds.
	 */
	public final byte taskId;
	public final Object arg;
	/**
	 * Not final, because the two-argument constructor leaves it null and create sets it afterwards
	 * for job 12, where it holds the download list.
	 */
	public Object state;

	/**
	 * Used by every job that needs both an owner object (state) and an input (arg).
	 */
	public WorkerTask(Object state, Object arg, Continuation completion, byte taskId) {
		super(2, completion);
		this.taskId = taskId;
		this.state = state;
		this.arg = arg;
	}

	/**
	 * Only job 12 uses this form, and state is filled in later from the value passed to invoke.
	 */
	public WorkerTask(Object arg, Continuation completion, byte taskId) {
		super(2, completion);
		this.taskId = taskId;
		this.arg = arg;
	}

	/**
	 * The String comes first in this constructor so it can differ from the (state, arg) form.
	 * Case 4 uses it, with arg as the String.
	 */
	public WorkerTask(String arg, Object state, Continuation completion, byte taskId) {
		super(2, completion);
		this.taskId = taskId;
		this.arg = arg;
		this.state = state;
	}

	/**
	 * Casts the value only to check its type; only job 12 passes it on (as the download list), and
	 * jobs 12, 14 and 17 drop the job's result and return Unit instead.
	 */
	@Override
	public final Object invoke(Object value, Object completion) {
		Unit unit = UnitValue.INSTANCE;
		switch (this.taskId) {
			case 0: {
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
			case 9: {
				CoroutineScope scope = (CoroutineScope) value;
				return ((WorkerTask) this.create((Continuation) completion, scope)).invokeSuspend(unit);
			}
			case 12: {
				List list = (List) value;
				((WorkerTask) this.create((Continuation) completion, list)).invokeSuspend(unit);
				return unit;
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
			case 17: {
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
			default: {
				CoroutineScope scope = (CoroutineScope) value;
				return ((WorkerTask) this.create((Continuation) completion, scope)).invokeSuspend(unit);
			}
		}
	}

	/**
	 * Forwards with the arguments swapped to the overload below, so both entry points build the
	 * same instance.
	 */
	@Override
	public final Continuation create(Object value, Continuation completion) {
		return create(completion, value);
	}

	/**
	 * Builds a new instance for each run, so one template task can be started many times without
	 * sharing per-run state.
	 */
	public final Continuation create(Continuation completion, Object value) {
		switch (this.taskId) {
			case 0:
				return new WorkerTask((AllowListStore) this.state, (String) this.arg, completion, (byte) 0);
			case 4:
				return new WorkerTask((String) this.arg, (String) this.state, completion, (byte) 4);
			case 5:
				return new WorkerTask((RemoteFile) this.state, (String) this.arg, completion, (byte) 5);
			case 9:
				return new WorkerTask((Context) this.state, (Uri) this.arg, completion, (byte) 9);
			// Here the value given to invoke, not the template's state, becomes the new task's
			// state, so each run sees the list it was called with.
			case 12: {
				WorkerTask task = new WorkerTask((DownloadService) this.arg, completion, (byte) 12);
				task.state = value;
				return task;
			}
			case 14:
				return new WorkerTask((FilterListRepository) this.state, (FilterSourceResult) this.arg, completion, (byte) 14);
			case 15:
				return new WorkerTask((FilterListRepository) this.state, (FilterFile) this.arg, completion, (byte) 15);
			case 17:
				return new WorkerTask((WallpaperStore) this.state, (Uri) this.arg, completion, (byte) 17);
			case 22:
				return new WorkerTask((MacroStore) this.state, (List) this.arg, completion, (byte) 22);
			case 23:
				return new WorkerTask((ContextHolder) this.state, (Uri) this.arg, completion, (byte) 23);
			case 24:
				return new WorkerTask((OptionsRepository) this.state, (List) this.arg, completion, (byte) 24);
			case 25:
				return new WorkerTask((ParserConfig) this.state, (SearchResults) this.arg, completion, (byte) 25);
			default:
				return new WorkerTask((QrScanActivity) this.state, (Uri) this.arg, completion, (byte) 29);
		}
	}

	/**
	 * Each branch first calls ResultChecks.throwOnFailure on the resumed result, as any coroutine
	 * body does, and then does its work in one pass.
	 */
	@Override
	public final Object invokeSuspend(Object result) {
		try {
			Unit unit = UnitValue.INSTANCE;
			switch (this.taskId) {
				case 0: {
					ResultChecks.throwOnFailure(result);
					AllowListStore store = (AllowListStore) this.state;
					// The order "created DESC" with limit "1" picks the newest row for the URL;
					// columns 1 and 2 become the entry's value and creation time.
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
						// An empty result gives null, so callers can tell a missing URL from a
						// stored one.
						cursor.close();
						entry = null;
					}
					return entry;
				}
				case 4: {
					ResultChecks.throwOnFailure(result);
					Json format = SyncCrypto.json;
					String plain = (String) this.arg;
					Charset utf8 = Charsets.UTF_8;
					byte[] bytes = plain.getBytes(utf8);
					String password = (String) this.state;
					// A new random 16-byte salt and 12-byte IV for each call means sealing the
					// same text twice gives different output.
					byte[] salt = new byte[16];
					SecureRandom random = SyncCrypto.random;
					random.nextBytes(salt);
					byte[] iv = new byte[12];
					random.nextBytes(iv);
					String saltText = Base64.encodeToString(salt, 2);
					String ivText = Base64.encodeToString(iv, 2);
					// Built with an empty ciphertext first, so the header bytes used as associated
					// data match what decryption rebuilds with withCiphertext(envelope, "").
					SyncEnvelope envelope = new SyncEnvelope("zenveria-sync", 1, "PBKDF2WithHmacSHA256", 310000, saltText,
							"AES/GCM/NoPadding", ivText, "");
					Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
					// Mode 1 is Cipher.ENCRYPT_MODE; the key comes from the password and salt with
					// 310000 iterations, the same count written into the header.
					cipher.init(1, SyncCrypto.deriveKey(310000, password, salt), new GCMParameterSpec(128, iv));
					// The header without ciphertext is authenticated as associated data
					cipher.updateAAD(SyncCrypto.headerBytes(envelope));
					// In Java's AES/GCM the 128-bit tag is appended to the ciphertext, so the
					// decrypting side needs nothing else to check it.
					byte[] sealed = cipher.doFinal(bytes);
					Json output = SyncCrypto.json;
					KSerializer serializer = (KSerializer) SyncEnvelope.Companion.serializer();
					String sealedText = Base64.encodeToString(sealed, 2);
					// Returns UTF-8 JSON bytes of the complete envelope, with salt, IV and sealed
					// data in Base64 without line wrapping (flag 2 is Base64.NO_WRAP).
					return output.encodeToString(serializer, SyncEnvelope.withCiphertext(envelope, sealedText)).getBytes(utf8);
				}
				case 5: {
					ResultChecks.throwOnFailure(result);
					Json format = SyncCrypto.json;
					byte[] data = ((RemoteFile) this.state).data;
					String password = (String) this.arg;
					SyncEnvelope envelope;
					try {
						// Both malformed JSON and bytes that do not fit the envelope are reported
						// as "Not a sync file" before any key work.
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
					// Accepts an iteration count from 100000 through 10000000; for example 310000,
					// the value written by the sealing job, passes, while 99999 or 10000001 are
					// rejected.
					if (!Intrinsics.areEqual(fileFormat, "zenveria-sync") || version != 1
							|| !Intrinsics.areEqual(envelope.kdf, "PBKDF2WithHmacSHA256")
							|| !Intrinsics.areEqual(envelope.cipher, "AES/GCM/NoPadding") || 100000 > iterations
							|| iterations >= 10000001) {
						String message = "Unsupported sync file version " + version;
						throw new SyncFileException(message, null);
					}
					try {
						byte[] salt = Base64.decode(envelope.salt, 2);
						byte[] iv = Base64.decode(envelope.iv, 2);
						Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
						// Mode 2 is Cipher.DECRYPT_MODE; the key is derived with the count read
						// from the file, not a fixed one.
						cipher.init(2, SyncCrypto.deriveKey(iterations, password, salt), new GCMParameterSpec(128, iv));
						cipher.updateAAD(SyncCrypto.headerBytes(SyncEnvelope.withCiphertext(envelope, "")));
						return cipher.doFinal(Base64.decode(envelope.ciphertext, 2));
					} catch (GeneralSecurityException e) {
						throw new SyncFileException("Wrong password or damaged file", e);
					} catch (IllegalArgumentException e) {
						throw new SyncFileException("Damaged file", e);
					}
				}
				case 9:
					ResultChecks.throwOnFailure(result);
					try {
						Context context = (Context) this.state;
						// Returns null instead of throwing when the context or resolver is missing
						// or the stream cannot be opened.
						if (context != null) {
							ContentResolver contentResolver = context.getContentResolver();
							if (contentResolver != null) {
								return contentResolver.openOutputStream((Uri) this.arg);
							}
						}
					} catch (IOException e) {}
					return null;
				case 12: {
					DownloadService service = (DownloadService) this.arg;
					Iterable downloads = (List) this.state;
					ResultChecks.throwOnFailure(result);
					// Only downloads whose isActive() is true go into the notification.
					ArrayList active = new ArrayList<>();
					for (Object item : downloads) {
						if (((DownloadInfo) item).isActive()) {
							active.add(item);
						}
					}
					// With nothing active, the notification is removed (flag 1 is
					// STOP_FOREGROUND_REMOVE) and the service stops itself.
					if (active.isEmpty()) {
						service.stopForeground(1);
						service.stopSelf();
					} else {
						// Posting under the fixed id 7301 replaces the previous notification each
						// time.
						service.getSystemService(NotificationManager.class).notify(7301, service.buildNotification(active));
					}
					return unit;
				}
				case 14: {
					ResultChecks.throwOnFailure(result);
					FilterListRepository repository = (FilterListRepository) this.state;
					File filesDir = repository.context.getFilesDir();
					File directory = new File(filesDir, "adblock");
					directory.mkdirs();
					File listFile = new File(directory, "lists.json");
					// AtomicFile writes to a side file and swaps it in at finishWrite, so a failed
					// save leaves the previous lists.json in place.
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
					// Returns the Boolean from File.delete, false when the file was not there or
					// could not be removed.
					return ((FilterListRepository) this.state).files.fileFor((FilterFile) this.arg).delete();
				case 17: {
					ResultChecks.throwOnFailure(result);
					// The first pass reads only the image size, without allocating pixels, to
					// choose a sample size.
					BitmapFactory.Options bounds = new BitmapFactory.Options();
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
					// A stream that could not be opened, or that did not decode as an image,
					// leaves the bounds at zero or below and is treated as not a picture.
					if (bounds.outWidth > 0 && bounds.outHeight > 0) {
						int sampleSize = 1;
						// Halve the picture until both sides fit under 1440 px
						while (true) {
							int outWidth = bounds.outWidth;
							int doubled = sampleSize * 2;
							// The test uses the doubled factor, so a 4000x3000 image stops at
							// sampleSize 2 (since 1000 and 750 are under 1440) and decodes to
							// about 2000x1500, while a 1000x800 image stays at sampleSize 1.
							if (outWidth / doubled < 1440 && bounds.outHeight / doubled < 1440) {
								InputStream sampledStream = context.getContentResolver().openInputStream(uri);
								if (sampledStream != null) {
									Bitmap bitmap;
									try {
										BitmapFactory.Options options = new BitmapFactory.Options();
										// Doubling from 1 keeps the sample size a power of two,
										// which BitmapFactory applies exactly.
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
										// Writing to a .tmp file and renaming it means a failed
										// write never replaces an existing wallpaper with a
										// partial file.
										String tempPath = file.getPath() + ".tmp";
										File tempFile = new File(tempPath);
										FileOutputStream output = new FileOutputStream(tempFile);
										try {
											// Saved as JPEG at quality 85 whatever the source
											// format was.
											bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output);
										} catch (Throwable e) {
											try {
												throw e;
											} finally {
												CloseableKt.closeFinally(output, e);
											}
										}
										output.close();
										// The bitmap is recycled only after compress has written
										// it, freeing its pixels before the rename.
										bitmap.recycle();
										if (tempFile.renameTo(file)) {
											return unit;
										}
										Errors.raise("Unable to save the wallpaper");
										break;
									}
								}
								Errors.raise("Not a picture");
								break;
							}
							sampleSize = doubled;
						}
					} else {
						Errors.raise("Not a picture");
					}
					return null;
				}
				case 22: {
					ResultChecks.throwOnFailure(result);
					MacroStore store = (MacroStore) this.state;
					Context context = store.context;
					File filesDir = context.getFilesDir();
					// The same temp-then-rename pattern is used by jobs 22, 24 and 25, each
					// returning rename's Boolean as its result.
					String tempPath = new File(filesDir, "macros.json").getPath() + ".tmp";
					File file = new File(tempPath);
					// writeText replaces any leftover .tmp file from an earlier run.
					FilesKt.writeText(file, store.json.encodeToString((KSerializer) store.serializer, (List) this.arg), Charsets.UTF_8);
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
						// Jsoup reads the stream as UTF-8 with an empty base URI.
						Document document = Jsoup.parse(stream, "UTF-8", "");
						ArrayList children = document.body().children();
						int size = children.size();
						int index = 0;
						Object found;
						Element element;
						// Walks the body's direct children in order and stops at the first one
						// whose tag name StringUtils.sameText matches with "DL".
						do {
							if (index >= size) {
								Failures.noSuchElement("Collection contains no element matching the predicate.");
								return folder;
							}
							found = children.get(index);
							index++;
							element = (Element) found;
						} while (!StringUtils.sameText(element.tagName(), "DL"));
						// Only that first DL element is parsed, starting with an empty folder
						// name; later siblings are ignored.
						folder = ContextHolder.parseFolder("", (Element) found);
					}
					return folder;
				}
				case 24: {
					ResultChecks.throwOnFailure(result);
					OptionsRepository repository = (OptionsRepository) this.state;
					Context context = repository.getApplication();
					File filesDir = context.getFilesDir();
					String tempPath = new File(filesDir, "page_watches.json").getPath() + ".tmp";
					File file = new File(tempPath);
					// The Json instance is obtained lazily through getJson().getValue(), unlike
					// the other save jobs, which hold one directly.
					FilesKt.writeText(file, ((Json) repository.getJson().getValue()).encodeToString((KSerializer) repository.getSerializer(), (List) this.arg), Charsets.UTF_8);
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
					// Stores SearchResults under the name passwords.json, using the same
					// temp-then-rename steps.
					FilesKt.writeText(file, config.json.encodeToString((KSerializer) SearchResults.Companion.serializer(),
							(SearchResults) this.arg), Charsets.UTF_8);
					File targetDir = context.getFilesDir();
					return file.renameTo(new File(targetDir, "passwords.json"));
				}
				default: {
					Uri uri = (Uri) this.arg;
					ResultChecks.throwOnFailure(result);
					try {
						// API 28 and later use ImageDecoder; older versions fall back to
						// BitmapFactory.
						int sdk = Build.VERSION.SDK_INT;
						Context activity = (QrScanActivity) this.state;
						Bitmap bitmap;
						if (sdk >= 28) {
							// Decoded into software memory, so that the decoder can read its pixels.
							bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(activity.getContentResolver(), uri),
									(decoder, info, source) -> decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE));
						} else {
							// A null stream gives a null bitmap and so a null result.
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
							// The decoded bitmap goes to BarcodeDecoder, and its value is the
							// job's result.
							return BarcodeDecoder.decodeBarcode(bitmap);
						}
					} catch (Exception e) {
						return null;
					}
					return null;
				}
			}
		} catch (Throwable thrown) {
			// Passes every throwable, checked ones included, to the coroutine machinery unchanged.
			throw rethrow(thrown);
		}
	}

	/**
	 * The unchecked cast lets a checked exception be thrown without a throws clause; the declared
	 * RuntimeException return type only lets callers write "throw rethrow(e)", and the method
	 * never returns normally.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
