/*
 * Groups static helpers that share no state: AES-GCM string encryption with a key kept in the
 * Android Keystore, mapping an incoming Intent to a launch request, okio Path conversion, and
 * package-name pattern matching. encrypt and decrypt both obtain their key through getOrCreateKey,
 * so the first call of either creates the key. decrypt relies on the layout encrypt produces: the
 * IV first, then ciphertext with its tag, Base64-encoded without line wraps. Instances carry
 * nothing but the mode byte.
 */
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

import okio.Path;

/** Shared implementation of several small callbacks; also holds the Android Keystore helpers for stored AI API keys. */
public class SecureEditorHelper {
    /**
     * Writes at error level under the fixed tag "AppLog", with the throwable's stack trace
     * attached.
     */
    public static void logError(String message, Throwable error) {
        Log.e("AppLog", message, error);
    }

  public static String encrypt(String plain) {
    // getClass serves as a null check, throwing NullPointerException for null input before any
    // keystore work is done.
    plain.getClass();
    try {
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      // Mode 1 is Cipher.ENCRYPT_MODE; no IV is passed, so the cipher generates a fresh one on
      // every call, and getIV below retrieves it.
      cipher.init(1, getOrCreateKey());
      byte[] data = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
      byte[] iv = cipher.getIV();
      iv.getClass();
      data.getClass();
      // For example, a 12-byte IV and a 5-byte plaintext give 21 bytes of data (5 plus a 16-byte
      // tag), packed into 33 bytes: the IV at 0..11, the data at 12..32.
      byte[] packed = Arrays.copyOf(iv, iv.length + data.length);
      System.arraycopy(data, 0, packed, iv.length, data.length);
      // Flag 2 is Base64.NO_WRAP, so the result is a single line; decrypt must decode with the
      // same flag.
      return Base64.encodeToString(packed, 2);
    } catch (Throwable thrown) {
      // Every failure, checked or not, leaves this method unchecked; unlike decrypt, nothing is
      // turned into a null result.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns null instead of throwing when the input is not valid Base64, is too short to hold the
   * 12-byte IV, or fails GCM authentication, for example after the keystore key has been replaced.
   */
  public static String decrypt(String encoded) {
    encoded.getClass();
    try {
      byte[] packed = Base64.decode(encoded, 2);
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      // Mode 2 is Cipher.DECRYPT_MODE; the first 12 packed bytes are read as the IV, and the tag
      // is taken to be 128 bits long.
      cipher.init(2, getOrCreateKey(), new GCMParameterSpec(128, packed, 0, 12));
      // The bytes after the IV are the ciphertext followed by its tag, which doFinal verifies
      // before returning any plaintext.
      byte[] plain = cipher.doFinal(packed, 12, packed.length - 12);
      plain.getClass();
      return new String(plain, StandardCharsets.UTF_8);
    } catch (GeneralSecurityException | IllegalArgumentException exception) {
      return null;
    }
  }

  /**
   * Loads the AndroidKeyStore and returns the AES key stored under the alias "ai_api_keys",
   * generating a 256-bit GCM key there if none exists; the key material stays inside the keystore.
   */
  public static SecretKey getOrCreateKey()
      throws InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException,
          NoSuchProviderException, UnrecoverableKeyException, CertificateException {
    try {
      KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
      // The keystore must be loaded before getKey can be called; null means no input stream and no
      // password.
      keyStore.load(null);
      Key existing = keyStore.getKey("ai_api_keys", null);

      if (existing instanceof SecretKey) {
          return (SecretKey) existing;
      } else {
          KeyGenerator keyGenerator =
              KeyGenerator.getInstance("AES", "AndroidKeyStore");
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
     * Switches on hashCode, and each equals check guards against a hash collision. WEB_SEARCH with
     * a blank query returns null at once, while an unknown action, a null action or a null intent
     * falls back to the intent's data string.
     */
    public static LaunchRequest parseIntent(Intent intent) {
        OpenUrlRequest emailDecoratorUrlMemory;
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            switch (action.hashCode()) {
                case -1173171990:
                    if (!action.equals("android.intent.action.VIEW")) {
                        break;
                    }

                    emailDecoratorUrlMemory = null;
                    String viewData = intent.getDataString();
                    if (viewData != null) {
                        emailDecoratorUrlMemory = new OpenUrlRequest(viewData);
                    }

                    return emailDecoratorUrlMemory;
                case 958786877:
                    // A panic trigger maps to the shared PanicRequest instance and ignores the
                    // intent's data.
                    if (action.equals("info.guardianproject.panic.action.TRIGGER")) {
                        return PanicRequest.INSTANCE;
                    }
                    break;
                case 1937529752:
                    if (action.equals("android.intent.action.WEB_SEARCH")) {
                        String query = intent.getStringExtra("query");
                        if (query != null && !StringsKt.isBlank(query)) {
                            return new SearchRequest(query);
                        }

                        return null;
                    }
            }
        }

        // Fallback: any intent carrying data opens it as a URL, whatever its action.
        emailDecoratorUrlMemory = null;
        String dataString = intent != null ? intent.getDataString() : null;
        if (dataString != null) {
            emailDecoratorUrlMemory = new OpenUrlRequest(dataString);
        }

        return emailDecoratorUrlMemory;
  }

  public static Path fromString(String string) {
    string.getClass();
    return Path.get(string);
  }

  /**
   * Converts the File through its toString form, so a relative File stays a relative Path.
   */
  public static Path fromFile(File file) {
    String separator = Path.DIRECTORY_SEPARATOR;
    String path = file.toString();
    path.getClass();
    return fromString(path);
  }

   public SecureEditorHelper(FrameLayout view, byte mode) {
    this.mode = mode;
   }

   public SecureEditorHelper(byte mode) {
    this.mode = mode;
   }

public static boolean matchesPackage(String packageName, String pattern) {
    packageName.getClass();
    pattern.getClass();

    // A ".*" pattern matches the prefix at the start of any dot-separated segment, and some
    // characters must follow that prefix.
    if (StringMatchUtils.endsWith(pattern, ".*", false)) {
        // Only the '*' is removed; the trailing dot is kept, so a match must end on a segment
        // boundary.
        pattern = pattern.substring(0, pattern.length() - 1);
        boolean matched = false;

        for (int index = 0; index < packageName.length(); index++) {
            if (StringMatchUtils.regionMatches(index, packageName, pattern, false)
                    && packageName.length() > pattern.length() + index) {
                return true;
            }

            // Jumps to the next '.'; the loop increment then places index on the first character
            // after it.
            index = StringsKt.indexOf(packageName, '.', index, false);
            if (index < 0) {
                return matched;
            }
        }
        return matched;
    }

    if (packageName.equals(pattern)) {
        return true;
    }

    // A plain pattern matches an exact name or a whole trailing run of segments: "example.app"
    // matches "com.example.app" but not "myexample.app".
    return packageName.length() > pattern.length()
            && StringMatchUtils.endsWith(packageName, pattern, false)
            && packageName.charAt(packageName.length() - pattern.length() - 1) == '.';
}

/**
 * Backtracking glob matcher that starts at patternStartIndex in packageName. '*' matches any run
 * of characters, and '^' matches one separator character or the end of the name. When
 * isWildcardSymbolAllowed is true, a failed attempt restarts the pattern one character further on.
 * Example: pattern "ad^" with "x.ad/1" from 0 fails at 0 and 1, then matches "ad/" at 2.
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
            // With requireMatchToEnd set, leftover name characters make this attempt fail, so
            // control goes on to the retry below.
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

            // '^' also matches past the end of the name, consuming only the pattern character.
            if (patternChar == '^' && patternStartIndex == packageName.length()) {
                ++patternIndex;
                continue;
            }
        }

        // Retry from the last '*' (or from the pattern start, when allowed) one character further on
        if (resumePatternIndex >= 0 && resumeSubjectIndex < packageName.length()) {
            patternStartIndex = resumeSubjectIndex + 1;
            resumeSubjectIndex = patternStartIndex;
            patternIndex = resumePatternIndex;
            continue;
        }

        // Reached when there is no resume point or the name is used up.
        return false;
    }
}

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * What the helper was made for: BrowserActivity's key and intent helpers (6, 1), the keystore
     * helper of the sync settings and the telemetry log (9).
     */
    public final byte mode;
}
