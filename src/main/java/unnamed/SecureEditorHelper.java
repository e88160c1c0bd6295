package unnamed;

import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;
import android.util.Log;
import android.util.Size;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.compose.foundation.text.KeyCommand;
import androidx.compose.ui.input.key.Key_androidKt;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.NoSuchElementException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.text.StringsKt;

/** Shared implementation of several small callbacks; also holds the Android Keystore helpers for stored AI API keys. */
public class SecureEditorHelper implements SizeThreshold, IndexMapping, LongCursor, MenuModeCallback,
        AllocationPolicy, GridSource, HitTestPolicy {
    public static void logError(String message, Throwable error) {
        Log.e("AppLog", message, error);
    }

  /**
   * The result is Base64 without line breaks (flag 2) of the IV followed by the ciphertext with
   * its GCM tag, which is the layout decrypt expects. A null input throws, and any cipher or
   * keystore failure is rethrown unchecked.
   */
  public static String encrypt(String plain) {
    plain.getClass();
    try {
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      // Mode 1 is encrypt. No IV is supplied, so the cipher makes a fresh one on each call and the
      // same text encrypts differently each time.
      cipher.init(1, getOrCreateKey());
      byte[] data = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
      byte[] iv = cipher.getIV();
      iv.getClass();
      data.getClass();
      // decrypt reads the first 12 bytes as the IV, so this round-trips only while the cipher
      // produces 12-byte IVs.
      byte[] packed = Arrays.copyOf(iv, iv.length + data.length);
      System.arraycopy(data, 0, packed, iv.length, data.length);
      return Base64.encodeToString(packed, 2);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns null for bad Base64, for a wrong or regenerated key, or for altered data, since the
   * GCM tag check then fails. A null input still throws, because only security and argument errors
   * are caught.
   */
  public static String decrypt(String encoded) {
    encoded.getClass();
    try {
      byte[] packed = Base64.decode(encoded, 2);
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      // Mode 2 is decrypt, with a 128-bit tag and the IV taken from bytes 0 to 11. Input that
      // decodes to fewer than 12 bytes fails here with IllegalArgumentException and gives null.
      cipher.init(2, getOrCreateKey(), new GCMParameterSpec(128, packed, 0, 12));
      // Everything after the IV is ciphertext plus tag, e.g. 12 + 5 + 16 = 33 packed bytes for a
      // 5-byte text.
      byte[] plain = cipher.doFinal(packed, 12, packed.length - 12);
      plain.getClass();
      return new String(plain, StandardCharsets.UTF_8);
    } catch (GeneralSecurityException | IllegalArgumentException exception) {
      return null;
    }
  }

  /**
   * Looks up the AES key under alias "ai_api_keys" and generates it on first use. If the alias
   * holds anything other than a secret key, a new key is generated under the same alias, and text
   * encrypted earlier no longer decrypts.
   */
  public static SecretKey getOrCreateKey()
      throws InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException,
          NoSuchProviderException, UnrecoverableKeyException, CertificateException {
    try {
      KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
      // The Android keystore must be loaded, with no parameter, before its entries can be read.
      keyStore.load(null);
      Key existing = keyStore.getKey("ai_api_keys", null);

      if (existing instanceof SecretKey) {
          return (SecretKey) existing;
      } else {
          KeyGenerator keyGenerator =
              KeyGenerator.getInstance("AES", "AndroidKeyStore");
          // Purpose 3 is encrypt plus decrypt. The key is limited to GCM without padding, which
          // matches the transformation used by encrypt and decrypt.
          keyGenerator.init(
              new KeyGenParameterSpec.Builder("ai_api_keys", 3)
                  .setBlockModes("GCM")
                  .setEncryptionPaddings("NoPadding")
                  .setKeySize(256)
                  .build());
          SecretKey generatedKey = keyGenerator.generateKey();
          generatedKey.getClass();
          return generatedKey;
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

    /**
     * Each set bit in defaultsMask discards the matching argument: 8 forces SIMPLE, 64 drops
     * preview, 128 drops capture and 256 drops release. A null size throws.
     */
    public static OutputTarget createRenderer(
            int index,
            int defaultsMask,
            OutputKind kind,
            PreviewHandler preview,
            OutputSpec spec,
            CaptureHandler capture,
            ReleaseHandler release,
            Size size,
            String name) {
        OutputKind resolvedKind;
        if ((defaultsMask & 8) != 0) {
            resolvedKind = OutputKind.SIMPLE;
        } else {
            resolvedKind = kind;
        }

        PreviewHandler resolvedPreview;
        if ((defaultsMask & 64) != 0) {
            resolvedPreview = null;
        } else {
            resolvedPreview = preview;
        }

        CaptureHandler resolvedCapture;
        if ((defaultsMask & 128) != 0) {
            resolvedCapture = null;
        } else {
            resolvedCapture = capture;
        }

        ReleaseHandler resolvedRelease;
        if ((defaultsMask & 256) != 0) {
            resolvedRelease = null;
        } else {
            resolvedRelease = release;
        }

        size.getClass();
        EmptyEntries entries = EmptyEntries.INSTANCE;
        // CUSTOM and CUSTOM_EXTENDED always build a custom target, and MODERN and MODERN_EXTENDED
        // do so only from API 35. Below API 35 those two, like every kind other than SIMPLE, reach
        // the failure path.
        if (resolvedKind != OutputKind.CUSTOM_EXTENDED && resolvedKind != OutputKind.CUSTOM
                && ((resolvedKind != OutputKind.MODERN && resolvedKind != OutputKind.MODERN_EXTENDED)
                        || Build.VERSION.SDK_INT < 35)) {
            if (resolvedKind == OutputKind.SIMPLE) {
                return new SimpleOutputTarget(size, index, name, spec, resolvedPreview, resolvedCapture, resolvedRelease, entries);
            }
            Failures.fail("Check failed.");
            return null;
        }
        return new CustomOutputTarget(size, index, name, resolvedKind, spec, resolvedPreview, resolvedCapture, resolvedRelease, entries);
    }

  private final void onExit(ActionMenuHost menu) {}

  private final void onEnter(ActionMenuHost menu) {}

  /**
   * Mode 7 uses its own complete table and returns null for any key it lacks. Every other mode
   * tries the mask 1 and 9 moves, then Backspace and Enter, then word and paragraph moves, and
   * finally hands the event to the mapper held by KeyMappings.fallback.
   */
  public KeyCommand mapKeyEvent(KeyEvent event) {
      // These four locals are defaults that later branches return unchanged, so changing one
      // alters several bindings at once.
      KeyCommand lineAction = KeyCommand.SELECT_LINE_START;
      KeyCommand lineEndSelection = KeyCommand.SELECT_LINE_END;
      KeyCommand editAction = KeyCommand.NEW_LINE;
      KeyCommand deletePrevChar = KeyCommand.DELETE_PREV_CHAR;
      switch (this.mode) {
          case 7: {
              int modifiers = KeyModifiers.maskOf(event);
              KeyCommand redo = KeyCommand.REDO;
              // Mask 10 skips the whole table below and maps only Z, to redo.
              if (modifiers != 10) {
                  KeyCommand copy = KeyCommand.COPY;
                  KeyCommand cut = KeyCommand.CUT;
                  KeyCommand paste = KeyCommand.PASTE;
                  if (modifiers == 2) {
                      long key = Key_androidKt.Key(event.getKeyCode());
                      if (KeyCodeSet.matches(key, KeyCodeSet.KEY_C) || KeyCodeSet.matches(key, KeyCodeSet.INSERT)
                              || KeyCodeSet.matches(key, KeyCodeSet.NUMPAD_INSERT)) {
                          return copy;
                      }
                      if (!KeyCodeSet.matches(key, KeyCodeSet.KEY_V)) {
                          if (KeyCodeSet.matches(key, KeyCodeSet.KEY_X)) {
                              return cut;
                          }
                          if (KeyCodeSet.matches(key, KeyCodeSet.KEY_A)) {
                              return KeyCommand.SELECT_ALL;
                          }
                          if (KeyCodeSet.matches(key, KeyCodeSet.KEY_Y)) {
                              return redo;
                          }
                          if (KeyCodeSet.matches(key, KeyCodeSet.KEY_Z)) {
                              return KeyCommand.UNDO;
                          }
                          return null;
                      }
                  } else if (modifiers == 8) {
                      long key = Key_androidKt.Key(event.getKeyCode());
                      if (KeyCodeSet.matches(key, KeyCodeSet.DIRECTION_LEFT) || KeyCodeSet.matches(key, KeyCodeSet.NUMPAD_LEFT)) {
                          return KeyCommand.SELECT_LEFT_CHAR;
                      }
                      if (KeyCodeSet.matches(key, KeyCodeSet.DIRECTION_RIGHT) || KeyCodeSet.matches(key, KeyCodeSet.NUMPAD_RIGHT)) {
                          return KeyCommand.SELECT_RIGHT_CHAR;
                      }
                      if (KeyCodeSet.matches(key, KeyCodeSet.DIRECTION_UP) || KeyCodeSet.matches(key, KeyCodeSet.NUMPAD_UP)) {
                          return KeyCommand.SELECT_UP;
                      }
                      if (KeyCodeSet.matches(key, KeyCodeSet.DIRECTION_DOWN) || KeyCodeSet.matches(key, KeyCodeSet.NUMPAD_DOWN)) {
                          return KeyCommand.SELECT_DOWN;
                      }
                      if (KeyCodeSet.matches(key, KeyCodeSet.PAGE_UP) || KeyCodeSet.matches(key, KeyCodeSet.NUMPAD_PAGE_UP)) {
                          return KeyCommand.SELECT_PAGE_UP;
                      }
                      if (KeyCodeSet.matches(key, KeyCodeSet.PAGE_DOWN) || KeyCodeSet.matches(key, KeyCodeSet.NUMPAD_PAGE_DOWN)) {
                          return KeyCommand.SELECT_PAGE_DOWN;
                      }
                      if (KeyCodeSet.matches(key, KeyCodeSet.MOVE_HOME) || KeyCodeSet.matches(key, KeyCodeSet.NUMPAD_HOME)) {
                          return lineAction;
                      }
                      if (KeyCodeSet.matches(key, KeyCodeSet.MOVE_END) || KeyCodeSet.matches(key, KeyCodeSet.NUMPAD_END)) {
                          return lineEndSelection;
                      }
                      if (!KeyCodeSet.matches(key, KeyCodeSet.INSERT) && !KeyCodeSet.matches(key, KeyCodeSet.NUMPAD_INSERT)) {
                          return null;
                      }
                  } else {
                      if (modifiers != 0) {
                          return null;
                      }
                      long key = Key_androidKt.Key(event.getKeyCode());
                      if (KeyCodeSet.matches(key, KeyCodeSet.DIRECTION_LEFT) || KeyCodeSet.matches(key, KeyCodeSet.NUMPAD_LEFT)) {
                          return KeyCommand.LEFT_CHAR;
                      }
                      if (KeyCodeSet.matches(key, KeyCodeSet.DIRECTION_RIGHT) || KeyCodeSet.matches(key, KeyCodeSet.NUMPAD_RIGHT)) {
                          return KeyCommand.RIGHT_CHAR;
                      }
                      if (KeyCodeSet.matches(key, KeyCodeSet.DIRECTION_UP) || KeyCodeSet.matches(key, KeyCodeSet.NUMPAD_UP)) {
                          return KeyCommand.UP;
                      }
                      if (KeyCodeSet.matches(key, KeyCodeSet.DIRECTION_DOWN) || KeyCodeSet.matches(key, KeyCodeSet.NUMPAD_DOWN)) {
                          return KeyCommand.DOWN;
                      }
                      if (KeyCodeSet.matches(key, KeyCodeSet.DIRECTION_CENTER)) {
                          return KeyCommand.CENTER;
                      }
                      if (KeyCodeSet.matches(key, KeyCodeSet.PAGE_UP) || KeyCodeSet.matches(key, KeyCodeSet.NUMPAD_PAGE_UP)) {
                          return KeyCommand.PAGE_UP;
                      }
                      if (KeyCodeSet.matches(key, KeyCodeSet.PAGE_DOWN) || KeyCodeSet.matches(key, KeyCodeSet.NUMPAD_PAGE_DOWN)) {
                          return KeyCommand.PAGE_DOWN;
                      }
                      if (KeyCodeSet.matches(key, KeyCodeSet.MOVE_HOME) || KeyCodeSet.matches(key, KeyCodeSet.NUMPAD_HOME)) {
                          return KeyCommand.LINE_START;
                      }
                      if (KeyCodeSet.matches(key, KeyCodeSet.MOVE_END) || KeyCodeSet.matches(key, KeyCodeSet.NUMPAD_END)) {
                          return KeyCommand.LINE_END;
                      }
                      if (KeyCodeSet.matches(key, KeyCodeSet.ENTER) || KeyCodeSet.matches(key, KeyCodeSet.NUMPAD_ENTER)) {
                          return editAction;
                      }
                      if (KeyCodeSet.matches(key, KeyCodeSet.BACKSPACE)) {
                          return deletePrevChar;
                      }
                      if (KeyCodeSet.matches(key, KeyCodeSet.FORWARD_DELETE)) {
                          return KeyCommand.DELETE_NEXT_CHAR;
                      }
                      if (!KeyCodeSet.matches(key, KeyCodeSet.PASTE)) {
                          if (KeyCodeSet.matches(key, KeyCodeSet.CUT)) {
                              return cut;
                          }
                          if (KeyCodeSet.matches(key, KeyCodeSet.COPY)) {
                              return copy;
                          }
                          if (KeyCodeSet.matches(key, KeyCodeSet.TAB)) {
                              return KeyCommand.TAB;
                          }
                          return null;
                      }
                  }
                  // Reached by V under mask 2, by Insert under mask 8 and by the paste key under
                  // mask 0.
                  return paste;
              }
              if (!KeyCodeSet.matches(Key_androidKt.Key(event.getKeyCode()), KeyCodeSet.KEY_Z)) {
                  return null;
              }
              return redo;
          }
          default: {
              KeyCommand selectNavAction = null;
              switch (KeyModifiers.maskOf(event)) {
                  // Only masks 1 and 9 have line and document moves here. Any other mask, or an
                  // unmatched key, goes on to the rules below.
                  case 1: {
                      long key = Key_androidKt.Key(event.getKeyCode());
                      if (KeyCodeSet.matches(key, KeyCodeSet.DIRECTION_LEFT)) {
                          selectNavAction = KeyCommand.LINE_LEFT;
                      } else if (KeyCodeSet.matches(key, KeyCodeSet.DIRECTION_RIGHT)) {
                          selectNavAction = KeyCommand.LINE_RIGHT;
                      } else if (KeyCodeSet.matches(key, KeyCodeSet.DIRECTION_UP)) {
                          selectNavAction = KeyCommand.HOME;
                      } else if (KeyCodeSet.matches(key, KeyCodeSet.DIRECTION_DOWN)) {
                          selectNavAction = KeyCommand.END;
                      } else if (KeyCodeSet.matches(key, KeyCodeSet.BACKSPACE)) {
                          selectNavAction = KeyCommand.DELETE_FROM_LINE_START;
                      }
                      break;
                  }
                  case 9: {
                      long key = Key_androidKt.Key(event.getKeyCode());
                      if (KeyCodeSet.matches(key, KeyCodeSet.DIRECTION_LEFT)) {
                          selectNavAction = KeyCommand.SELECT_LINE_LEFT;
                      } else if (KeyCodeSet.matches(key, KeyCodeSet.DIRECTION_RIGHT)) {
                          selectNavAction = KeyCommand.SELECT_LINE_RIGHT;
                      } else if (KeyCodeSet.matches(key, KeyCodeSet.DIRECTION_UP)) {
                          selectNavAction = KeyCommand.SELECT_HOME;
                      } else if (KeyCodeSet.matches(key, KeyCodeSet.DIRECTION_DOWN)) {
                          selectNavAction = KeyCommand.SELECT_END;
                      }
                      break;
                  }
              }

              KeyCommand mapped = selectNavAction;
              if (selectNavAction == null) {
                  SecureEditorHelper fallback = KeyMappings.fallback;
                  int modifiers = KeyModifiers.maskOf(event);
                  long key = Key_androidKt.Key(event.getKeyCode());
                  // editAction still holds NEW_LINE at this point, so Enter under masks 0, 8, 2 or
                  // 10 maps to a new line by leaving it untouched.
                  if (KeyCodeSet.matches(key, KeyCodeSet.BACKSPACE)) {
                      if (modifiers == 0 || modifiers == 8 || modifiers == 12) {
                          editAction = deletePrevChar;
                      } else if (modifiers == 2 || modifiers == 10) {
                          editAction = KeyCommand.DELETE_PREV_WORD;
                      } else {
                          editAction = null;
                      }
                  } else if (!KeyCodeSet.matches(key, KeyCodeSet.ENTER) && !KeyCodeSet.matches(key, KeyCodeSet.NUMPAD_ENTER)
                          || modifiers != 0 && modifiers != 8 && modifiers != 2 && modifiers != 10) {
                      editAction = null;
                  }

                  if (editAction != null) {
                      mapped = editAction;
                  } else {
                      int wordModifiers = KeyModifiers.maskOf(event);
                      if (wordModifiers == 10) {
                          long wordKey = Key_androidKt.Key(event.getKeyCode());
                          if (KeyCodeSet.matches(wordKey, KeyCodeSet.DIRECTION_LEFT) || KeyCodeSet.matches(wordKey, KeyCodeSet.NUMPAD_LEFT)) {
                              lineAction = KeyCommand.SELECT_LEFT_WORD;
                          } else if (KeyCodeSet.matches(wordKey, KeyCodeSet.DIRECTION_RIGHT) || KeyCodeSet.matches(wordKey, KeyCodeSet.NUMPAD_RIGHT)) {
                              lineAction = KeyCommand.SELECT_RIGHT_WORD;
                          } else if (KeyCodeSet.matches(wordKey, KeyCodeSet.DIRECTION_UP) || KeyCodeSet.matches(wordKey, KeyCodeSet.NUMPAD_UP)) {
                              lineAction = KeyCommand.SELECT_PREV_PARAGRAPH;
                          } else if (KeyCodeSet.matches(wordKey, KeyCodeSet.DIRECTION_DOWN) || KeyCodeSet.matches(wordKey, KeyCodeSet.NUMPAD_DOWN)) {
                              lineAction = KeyCommand.SELECT_NEXT_PARAGRAPH;
                          } else {
                              lineAction = null;
                          }
                      } else if (wordModifiers == 2) {
                          long wordKey = Key_androidKt.Key(event.getKeyCode());
                          if (KeyCodeSet.matches(wordKey, KeyCodeSet.DIRECTION_LEFT) || KeyCodeSet.matches(wordKey, KeyCodeSet.NUMPAD_LEFT)) {
                              lineAction = KeyCommand.LEFT_WORD;
                          } else if (KeyCodeSet.matches(wordKey, KeyCodeSet.DIRECTION_RIGHT) || KeyCodeSet.matches(wordKey, KeyCodeSet.NUMPAD_RIGHT)) {
                              lineAction = KeyCommand.RIGHT_WORD;
                          } else if (KeyCodeSet.matches(wordKey, KeyCodeSet.DIRECTION_UP) || KeyCodeSet.matches(wordKey, KeyCodeSet.NUMPAD_UP)) {
                              lineAction = KeyCommand.PREV_PARAGRAPH;
                          } else if (KeyCodeSet.matches(wordKey, KeyCodeSet.DIRECTION_DOWN) || KeyCodeSet.matches(wordKey, KeyCodeSet.NUMPAD_DOWN)) {
                              lineAction = KeyCommand.NEXT_PARAGRAPH;
                          } else if (KeyCodeSet.matches(wordKey, KeyCodeSet.KEY_H)) {
                              lineAction = deletePrevChar;
                          } else if (KeyCodeSet.matches(wordKey, KeyCodeSet.FORWARD_DELETE)) {
                              lineAction = KeyCommand.DELETE_NEXT_WORD;
                          } else if (KeyCodeSet.matches(wordKey, KeyCodeSet.BACKSLASH)) {
                              lineAction = KeyCommand.DESELECT;
                          } else {
                              lineAction = null;
                          }
                      } else if (wordModifiers == 8) {
                          long wordKey = Key_androidKt.Key(event.getKeyCode());
                          // Home under mask 8 leaves lineAction at its initial SELECT_LINE_START.
                          if (!KeyCodeSet.matches(wordKey, KeyCodeSet.MOVE_HOME) && !KeyCodeSet.matches(wordKey, KeyCodeSet.NUMPAD_HOME)) {
                              if (KeyCodeSet.matches(wordKey, KeyCodeSet.MOVE_END) || KeyCodeSet.matches(wordKey, KeyCodeSet.NUMPAD_END)) {
                                  lineAction = lineEndSelection;
                              } else {
                                  lineAction = null;
                              }
                          }
                      } else if (wordModifiers == 1
                              && KeyCodeSet.matches(Key_androidKt.Key(event.getKeyCode()), KeyCodeSet.FORWARD_DELETE)) {
                          lineAction = KeyCommand.DELETE_TO_LINE_END;
                      } else {
                          lineAction = null;
                      }

                      if (lineAction == null) {
                          // Anything still unmatched goes to the fallback holder's target, which
                          // must be a SecureEditorHelper. That object's mode, not this one's,
                          // decides the table used.
                          mapped = fallback.mapKeyEvent(event);
                      } else {
                          mapped = lineAction;
                      }
                  }
              }

              return mapped;
          }
      }
    }

    /**
     * A null intent gives null. Actions not handled below fall back to opening the intent's data
     * string, if there is one.
     */
    public static LaunchRequest parseIntent(Intent intent) {
        OpenUrlRequest emailDecoratorUrlMemory;
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            // The switch is on the hash, and equals confirms the action. A colliding string that
            // fails equals drops out to the data fallback.
            switch (action.hashCode()) {
                case -1173171990:
                    if (!action.equals("android.intent.action.VIEW")) {
                        break;
                    }

                    // VIEW without data gives null rather than trying anything else.
                    emailDecoratorUrlMemory = null;
                    String viewData = intent.getDataString();
                    if (viewData != null) {
                        emailDecoratorUrlMemory = new OpenUrlRequest(viewData);
                    }

                    return emailDecoratorUrlMemory;
                case 958786877:
                    if (action.equals("info.guardianproject.panic.action.TRIGGER")) {
                        return PanicRequest.INSTANCE;
                    }
                    break;
                case 1937529752:
                    if (action.equals("android.intent.action.WEB_SEARCH")) {
                        String query = intent.getStringExtra("query");
                        // A missing or blank query gives null. The intent's data is not used for
                        // web searches.
                        if (query != null && !StringsKt.isBlank(query)) {
                            return new SearchRequest(query);
                        }

                        return null;
                    }
            }
        }

        emailDecoratorUrlMemory = null;
        String dataString = intent != null ? intent.getDataString() : null;
        if (dataString != null) {
            emailDecoratorUrlMemory = new OpenUrlRequest(dataString);
        }

        return emailDecoratorUrlMemory;
  }

  @Override
  public boolean bothExceedThreshold(TargetSize others) {
    SizeDimension dimension = others.width;
    if ((dimension instanceof PixelDimension ? ((PixelDimension) dimension).px : Integer.MAX_VALUE) <= 100) {
      return false;
    } else {
      dimension = others.height;
      return (dimension instanceof PixelDimension ? ((PixelDimension) dimension).px : Integer.MAX_VALUE) > 100;
    }
  }

  @Override
  public int getMaxLength() {
    return 8;
  }

  /**
   * There are no elements, so both ends throw.
   */
  @Override
  public long getFirstLong() {
    throw new NoSuchElementException();
  }

  @Override
  public long getLastLong() {
    throw new NoSuchElementException();
  }

  @Override
  public ImmutableItems createEmpty() {
    return ImmutableItems.empty();
  }

  @Override
  public void reset() {}

  @Override
  public boolean next() {
    return false;
  }

  @Override
  public int mapIndex(int index) {
    return index;
  }

  @Override
  public int mapValue(int value) {
    return value;
  }

  @Override
  public boolean accepts(HitResult keys, LayoutElement ranges) {
    return false;
  }

  @Override
  public void onChanged(ScreenState screens) {}

  @Override
  public void onConfigure(ActionMenuHost menu) {
    switch (this.mode) {
      case 19 -> {}
    }
  }

  @Override
  public boolean onMenuItemSelected(ActionMenuHost menuHost, MenuItem menuItem) {
    switch (this.mode) {
      case 19:
        return false;
    }
    return false;
  }

  @Override
  public GridModel createGrid(int width, int height) {
    return new BlankGrid();
  }

  @Override
  public boolean isSupported(ContentItem item) {
    return false;
  }

  /**
   * Caches whether the directory holds fewer than 800 entries. The directory is re-listed only on
   * the 31st call since the last count or once 30 seconds have passed. The counter and the cache
   * are shared statics, so every update stays under the lock.
   */
  @Override
  public boolean isUnderFileLimit() {
    boolean result;
    synchronized (FileDescriptorBudget.lock) {
      int count = FileDescriptorBudget.checkCount;
      FileDescriptorBudget.checkCount = count + 1;
      // Re-count the open files only every 30 calls or after 30 seconds
      if (count < 30 && SystemClock.uptimeMillis() <= FileDescriptorBudget.lastCheckTime + 30000L) {
        result = FileDescriptorBudget.hasCapacity;
        return result;
      }
      FileDescriptorBudget.checkCount = 0;
      FileDescriptorBudget.lastCheckTime = SystemClock.uptimeMillis();
      String[] listed = FileDescriptorBudget.directory.list();
      String[] files;
      // list() returns null when the directory is missing or unreadable. That counts as zero
      // entries, so the answer is then true.
      if (listed == null) {
          files = new String[0];
      } else {
          files = listed;
      }

      // The limit is strict: exactly 800 entries reports no capacity.
      result = files.length < 800;
      FileDescriptorBudget.hasCapacity = result;
      result = FileDescriptorBudget.hasCapacity;
    }

    return result;
  }

  @Override
  public boolean isNotLocked(LayoutElement element) {
    // A missing semantics config also counts as not locked. Only a config with clearing set
    // returns false.
    SemanticsConfig config = element.semantics();
    return !(config != null && config.clearing);
  }

  @Override
  public void applyValue(LayoutElement node, long value, HitResult target, int format, boolean isFinal) {
    CameraComponents cameraComponents = node.chain;
    Coordinator outer = (Coordinator) cameraComponents.outer;
    CoordinatorDefaults defaults = Coordinator.defaults;
    // The value is converted into the outer coordinator's space before the hit test against it.
    long position = outer.fromParentPosition(value);
    ((Coordinator) cameraComponents.outer).hitTest(Coordinator.pointerSource, position, target, 1, isFinal);
  }

    public float getScale(float scale) {
        return 1.0F;
    }

  @Override
  public ItemIterator createIterator() {
    return new DefaultItemIterator();
  }

  public static FilePath fromString(String string) {
    string.getClass();
    ByteSequence delimiter = PathParser.delimiter;
    TextBuffer buffer = new TextBuffer();
    buffer.write(string);
    return PathParser.toPath(buffer, false);
  }

  /**
   * Goes through the file's string form, so the result matches fromString on that same path.
   */
  public static FilePath fromFile(File file) {
    String separator = FilePath.separator;
    String path = file.toString();
    path.getClass();
    return fromString(path);
  }

    @Override
    public boolean isValid(ContentItem item) {
        return ValueChecks.isPresent(Conversions.parse(ContentKeys.describe(item), false));
    }

    public SecureEditorHelper() {
        this.mode = (byte) 14;
        ConfigEntry entry = ConfigRegistry.current;
        DefaultConfig config = DefaultConfig.INSTANCE;
    }

   public SecureEditorHelper(FrameLayout view, byte mode) {
    this.mode = mode;
   }

   public SecureEditorHelper(byte mode) {
    this.mode = mode;
   }

/**
 * A pattern ending in ".*" matches a name that has that prefix at its start or after any '.',
 * followed by at least one more character. For example, "com.example.*" matches "com.example.app"
 * and "org.com.example.app" but not "com.example.". Other patterns match exactly or as a suffix at
 * a '.' boundary.
 */
public static boolean matchesPackage(String packageName, String pattern) {
    packageName.getClass();
    pattern.getClass();

    if (StringMatchUtils.endsWith(pattern, ".*", false)) {
        // Only the '*' is dropped and the '.' is kept, so "com.example" on its own does not match
        // the prefix.
        pattern = pattern.substring(0, pattern.length() - 1);
        boolean matched = false;

        for (int index = 0; index < packageName.length(); index++) {
            if (StringMatchUtils.regionMatches(index, packageName, pattern, false)
                    && packageName.length() > pattern.length() + index) {
                return true;
            }

            index = StringsKt.indexOf$default(packageName, '.', index, false, 4, null);
            if (index < 0) {
                return matched;
            }
        }
        return matched;
    }

    if (packageName.equals(pattern)) {
        return true;
    }

    // A suffix match needs a '.' just before it: "example.com" matches "app.example.com" but not
    // "myexample.com".
    return packageName.length() > pattern.length()
            && StringMatchUtils.endsWith(packageName, pattern, false)
            && packageName.charAt(packageName.length() - pattern.length() - 1) == '.';
}

/**
 * Glob match of pattern against packageName, starting at patternStartIndex, which then moves along
 * the subject. '*' matches any run of characters, and '^' matches a separator or the end of the
 * subject. With isWildcardSymbolAllowed, a mismatch before any '*' restarts the pattern one
 * character further on, so the match may begin anywhere. Without requireMatchToEnd, using up the
 * pattern is enough.
 */
public static boolean matchesPattern(String packageName, int patternStartIndex, String pattern, boolean requireMatchToEnd, boolean isWildcardSymbolAllowed) {
    packageName.getClass();
    pattern.getClass();
    char patternChar;
    char subjectChar;
    int patternIndex = 0;
    int resumePatternIndex = isWildcardSymbolAllowed ? 0 : -1;
    int resumeSubjectIndex = patternStartIndex;

    boolean condition;
    while (true) {
        condition = patternIndex < pattern.length();
        if (!condition) {
            // If the pattern is used up but the subject is not, the backtracking below still gets
            // a chance to consume more.
            if (!requireMatchToEnd || patternStartIndex == packageName.length()) {
                return true;
            }
        } else {
            patternChar = pattern.charAt(patternIndex);
            if (patternChar == '*') {
                ++patternIndex;
                resumeSubjectIndex = patternStartIndex;
                resumePatternIndex = patternIndex;
                continue;
            }

            if (patternStartIndex < packageName.length()) {
                condition = true;
            } else {
                condition = false;
            }

            if (condition) {
                subjectChar = packageName.charAt(patternStartIndex);
                // '^' matches any single separator character
                if (patternChar == '^') {
                    // Letters, digits, '_', '-', '.' and '%' never count as separators.
                    condition = !Character.isLetterOrDigit(subjectChar) &&
                            subjectChar != '_' &&
                            subjectChar != '-' &&
                            subjectChar != '.' &&
                            subjectChar != '%';
                } else {
                    condition = patternChar == subjectChar;
                }

                if (condition) {
                    ++patternIndex;
                    ++patternStartIndex;
                    continue;
                }
            }

            // A '^' at the end of the subject matches nothing, so "a^" matches both "a/" and "a".
            if (patternChar == '^' && patternStartIndex == packageName.length()) {
                ++patternIndex;
                continue;
            }
        }

        // Retry from the last '*' (or from the pattern start, when allowed) one character further on
        if (resumePatternIndex >= 0 && resumeSubjectIndex < packageName.length()) {
            // Each retry lets the last '*' take one more character. For example, "a*c" on "abbc"
            // retries with '*' covering "b", then "bb".
            patternStartIndex = resumeSubjectIndex + 1;
            resumeSubjectIndex = patternStartIndex;
            patternIndex = resumePatternIndex;
            continue;
        }

        // No match when no '*' has been seen and restarts are off, or when the subject is used up.
        return false;
    }
}

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Chooses the key table in mapKeyEvent, where 7 has its own table, and the cases in the menu
     * callbacks. The no-argument constructor sets 14.
     */
    public final byte mode;
}
