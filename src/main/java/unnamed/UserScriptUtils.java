/*
 * Instances behave according to kind: get returns an IdClaimer for kind 7 and a FallbackEntry
 * otherwise, and toString prints a CreationExtras key label for kinds 8 and 9. The static helpers
 * compare version strings part by part, map a CameraX UseCase to a UseCaseKind, and parse a
 * userscript metadata header into a UserScript. The parser reads its key lists through
 * getFirstValue and getNonEmptyList. postGzipJson sends a body that is already compressed by HTTP
 * POST and returns the status code.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.view.GestureDetector;
import android.view.ViewConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.camera.core.internal.CameraUseCaseAdapter;
import androidx.camera.core.streamsharing.StreamSharing;

import org.apache.commons.io.IOUtils;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.CharsKt;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

public class UserScriptUtils
    implements dagger.internal.Provider, ReportSender {
  public static UserScriptUtils sInstance;

  /**
   * Chooses what get and toString do; the constructors set 15, 13 or a value chosen by the caller.
   */
  public final byte kind;

  /**
   * Sets kind to 15, so get returns a FallbackEntry and toString falls back to the default.
   */
  public UserScriptUtils(Context applicationContext, Object appUpdaterPreferenceDao) {
    this.kind = 15;
    ViewConfiguration.get(applicationContext).getScaledTouchSlop();
    new GestureDetector(applicationContext, new GestureDetector.SimpleOnGestureListener());
  }

  /**
   * Walks both part lists up to the longer length and pads the shorter one with "0". A pair that
   * both parse as long is compared by number, any other pair as strings, and the first non-zero
   * result is returned. Parts [1, 10] against [1, 9] give a positive result, and [1] against [1,
   * 0] gives 0.
   */
  public static int compareVersions(String str, String str2) {
    List parts = StringsKt.split(str, new char[]{}, false, 0);
    List otherParts = StringsKt.split(str2, new char[]{}, false, 0);
    int max = Math.max(parts.size(), otherParts.size());
    for (int index = 0; index < max; index++) {
      String part = (String) ((index >= 0 && index < parts.size()) ? parts.get(index) : "0");
      String otherPart = (String) ((index >= 0 && index < otherParts.size()) ? otherParts.get(index) : "0");
      Long number = StringsKt.toLongOrNull(part);
      Long otherNumber = StringsKt.toLongOrNull(otherPart);
      // A mixed pair falls back to String.compareTo, so "10" against "9a" compares '1' with '9'
      // and is negative.
      int r = (number == null || otherNumber == null) ? part.compareTo(otherPart) : Objects2.compareValues(number, otherNumber);
      if (r != 0) {
        return r;
      }
    }
    return 0;
  }

  public static UseCaseKind resolveUseCaseType(UseCase useCase) {
    // A null use case throws NullPointerException here, before any type check.
    useCase.getClass();
    if (useCase instanceof Preview) {
      return UseCaseKind.PREVIEW;
    } else if (useCase instanceof ImageCapture) {
      return UseCaseKind.IMAGE_CAPTURE;
    } else if (useCase instanceof ImageAnalysis) {
      return UseCaseKind.IMAGE_ANALYSIS;
    } else if (CameraUseCaseAdapter.isVideoCapture(useCase)) {
      return UseCaseKind.VIDEO_CAPTURE;
    } else {
      return useCase instanceof StreamSharing ? UseCaseKind.STREAM_SHARING :
          UseCaseKind.UNDEFINED;
    }
  }

  /**
   * Every line goes through LINE_MAPPER. Lines are dropped while the mode 1 predicate holds, then
   * one more is dropped (the first line it rejects), and lines are kept while the mode 2 predicate
   * holds; those kept lines form the header. Returns null when the header is empty or has no
   * non-blank bare name.
   */
  public static UserScript parseUserScript(String str) {
    str.getClass();
    Sequence lineReader = StringsKt.lineSequence(str);
    ScriptTextFunction lineMapper = ScriptTextFunction.LINE_MAPPER;
    Sequence mappedLines = SequencesKt.map(lineReader, lineMapper);
    HeaderBlockFunction headerFilter = new HeaderBlockFunction((byte) 1);
    Sequence headerLines = SequencesKt.drop(SequencesKt.dropWhile(mappedLines, headerFilter), 1);
    HeaderBlockFunction headerMapper = new HeaderBlockFunction((byte) 2);
    int resourceIndex = 0;
    List lines = SequencesKt.toList(SequencesKt.takeWhile(headerLines, headerMapper));
    if (!lines.isEmpty()) {
      LinkedHashMap nameEntries = new LinkedHashMap<>();
      LinkedHashMap descriptionEntries = new LinkedHashMap<>();
      LinkedHashMap otherEntries = new LinkedHashMap<>();
      for (String line : (List<String>) lines) {
        // Lines that don't fully match METADATA_PATTERN are skipped; group 1 is the key and group
        // 2, trimmed, is the value.
        MatchResult match = UserScript.METADATA_PATTERN.matchEntire(line);
        if (match == null) {
          continue;
        }
        String key = (String) ((List) match.getGroupValues()).get(1);
        String value = StringsKt.trim((CharSequence) ((List) match.getGroupValues()).get(2)).toString();
        // Keys equal to name or description, or starting with name: or description:, are matched
        // case-sensitively. They are stored under the text after the first colon, or under an
        // empty key for the bare form, and a later duplicate replaces an earlier one. Every other
        // key is lowercased with Locale.ROOT and its values are appended to a list, so repeated
        // keys such as match keep all their values in order.
        if (!Objects2.areEqual(key, "name") && !StringsKt.startsWith(key, "name:", false)) {
          if (!key.equals("description") && !StringsKt.startsWith(key, "description:", false)) {
            Locale locale = Locale.ROOT;
            locale.getClass();
            String lowerCase = key.toLowerCase(locale);
            lowerCase.getClass();
            Object obj = otherEntries.get(lowerCase);
            if (obj == null) {
              obj = new ArrayList<>();
              otherEntries.put(lowerCase, obj);
            }
            ((Collection) obj).add(value);
            continue;
          }
          descriptionEntries.put(StringsKt.substringAfter(key, ':', ""), value);
          continue;
        }
        nameEntries.put(StringsKt.substringAfter(key, ':', ""), value);
      }
      // A script that has only localized name:xx entries has no bare name, so it yields null.
      CharSequence charSequence = (CharSequence) nameEntries.get("");
      if (charSequence != null && !StringsKt.isBlank(charSequence)) {
        String namespace = getFirstValue(otherEntries, "namespace");
        String version = getFirstValue(otherEntries, "version");
        String author = getFirstValue(otherEntries, "author");
        String homepage = getFirstValue(otherEntries, "homepageurl");
        // getFirstValue does not skip empty values, so an empty first value triggers the fallback.
        // Homepage falls back from homepageurl to homepage to website, and icon from icon to
        // iconurl.
        if (homepage.length() == 0) {
          homepage = getFirstValue(otherEntries, "homepage");
        }
        if (homepage.length() == 0) {
          homepage = getFirstValue(otherEntries, "website");
        }
        String icon = getFirstValue(otherEntries, "icon");
        if (icon.length() == 0) {
          icon = getFirstValue(otherEntries, "iconurl");
        }
        ArrayList matches = getNonEmptyList(otherEntries, "match");
        ArrayList includes = getNonEmptyList(otherEntries, "include");
        ArrayList excludes = getNonEmptyList(otherEntries, "exclude");
        ArrayList excludeMatches = getNonEmptyList(otherEntries, "exclude-match");
        String runAtValue = getFirstValue(otherEntries, "run-at");
        // Only the exact values document-start and document-idle are recognized; anything else,
        // including a missing run-at, becomes DOCUMENT_END.
        RunAt runAt = runAtValue.equals("document-start") ?
            RunAt.DOCUMENT_START : runAtValue.equals("document-idle") ?
            RunAt.DOCUMENT_IDLE : RunAt.DOCUMENT_END;
        ArrayList grants = getNonEmptyList(otherEntries, "grant");
        ArrayList requires = getNonEmptyList(otherEntries, "require");
        ArrayList resources = getNonEmptyList(otherEntries, "resource");
        // Each resource value is split at the first pattern match into at most two pieces, a name
        // and a URL. A value with no match gives a single piece, so it gets no pair and is
        // dropped. MapsKt.toMap keeps the last URL given for a repeated name.
        ArrayList resourcePairs = new ArrayList<>();
        int size = resources.size();
        while (resourceIndex < size) {
          Object item = resources.get(resourceIndex);
          resourceIndex++;
          String input = (String) item;
          Pattern compile = Pattern.compile("");
          compile.getClass();
          input.getClass();
          StringsKt.requireNonNegativeLimit(2);
          Matcher matcher = compile.matcher(input);
          List parts;
          if (matcher.find()) {
            ArrayList splitParts = new ArrayList<>(2);
            int start = 0;
            do {
              splitParts.add(input.subSequence(start, matcher.start()).toString());
              start = matcher.end();
            } while (splitParts.size() != 1 && matcher.find());
            splitParts.add(input.subSequence(start, input.length()).toString());
            parts = splitParts;
          } else {
            parts = Objects2.listOf(input.toString());
          }
          String resourceUrl = (String) CollectionsKt.getOrNull(parts, 1);
          Pair pair;
          if (resourceUrl != null) {
            Object resourceName = parts.get(0);
            pair = new Pair(resourceName, resourceUrl);
          } else {
            pair = null;
          }
          if (pair != null) {
            resourcePairs.add(pair);
          }
        }
        Map resourceMap = MapsKt.toMap(resourcePairs);
        ArrayList connects = getNonEmptyList(otherEntries, "connect");
        // Only the presence of the key counts, so a noframes line with an empty value still sets
        // the flag.
        boolean noFrames = otherEntries.containsKey("noframes");
        String updateUrl = getFirstValue(otherEntries, "updateurl");
        String downloadUrl = getFirstValue(otherEntries, "downloadurl");
        return new UserScript(nameEntries, namespace, version, descriptionEntries, author, homepage, icon,
            matches, includes, excludes, excludeMatches, runAt, grants, requires, resourceMap, connects, noFrames,
            updateUrl, downloadUrl);
      }
    }
    return null;
  }

  /**
   * Returns a new list of the key's values with empty strings removed; a missing key gives an
   * empty list, never null.
   */
  public static final ArrayList getNonEmptyList(LinkedHashMap linkedHashMap, String str) {
    Iterable values = (List) linkedHashMap.get(str);
    if (values == null) {
      values = EmptyList.INSTANCE;
    }
    ArrayList arrayList = new ArrayList<>();
    for (Object value : values) {
      if (((String) value).length() > 0) {
        arrayList.add(value);
      }
    }
    return arrayList;
  }

  /**
   * Returns the first stored value even when it is empty, or an empty string when the key is
   * missing or its list is empty.
   */
  public static final String getFirstValue(LinkedHashMap linkedHashMap, String str) {
    List list = (List) linkedHashMap.get(str);
    String first = null;
    if (list != null) {
      first = (String) CollectionsKt.firstOrNull(list);
    }
    return first == null ? "" : first;
  }

  public boolean matches(CharSequence charSequence) {
    return false;
  }

  /**
   * Writes bArr unchanged under Content-Encoding gzip, so the caller must pass JSON that is
   * already compressed. Fixed-length streaming sets Content-Length from the array length.
   * Redirects are not followed, and both timeouts are 15 seconds. Connect and write failures
   * propagate as IOException, but read errors while draining the response are ignored.
   */
  public int postGzipJson(String str, byte[] bArr) throws IOException {
    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
    int responseCode;
    try {

      httpURLConnection.setRequestMethod("POST");
      httpURLConnection.setConnectTimeout(15000);
      httpURLConnection.setReadTimeout(15000);
      httpURLConnection.setDoOutput(true);
      httpURLConnection.setUseCaches(false);
      httpURLConnection.setInstanceFollowRedirects(false);
      httpURLConnection.setFixedLengthStreamingMode(bArr.length);
      httpURLConnection.setRequestProperty("Content-Type", "application/json");
      httpURLConnection.setRequestProperty("Content-Encoding", "gzip");

      OutputStream outputStream = httpURLConnection.getOutputStream();
      try {
        outputStream.write(bArr);
      } finally {
        outputStream.close();
      }
      responseCode = httpURLConnection.getResponseCode();

      // From status 400 upward the body is read through getErrorStream, because getInputStream
      // throws for error codes; the error stream may be null, hence the check. The body is read to
      // the end and thrown away.
      InputStream inputStream = responseCode >= 400 ?

          httpURLConnection.getErrorStream() : httpURLConnection.getInputStream();
      if (inputStream != null) {
        try {
          byte[] bArr2 = new byte[512];
          while (inputStream.read(bArr2) != -1) {
          }
        } catch (IOException ignored) {
        } finally {
          IOUtils.closeQuietly(inputStream);
        }
      }
    } finally {
      // disconnect runs even when writing or reading throws.
      httpURLConnection.disconnect();
    }
    return responseCode;
  }

  @Override
  public Object get() {
    // Every kind except 7, including the 15 and 13 set by the context constructors, gets a
    // FallbackEntry, and each call creates a new object.
    switch (this.kind) {
      case 7:
        return new IdClaimer();
      default:
        return new FallbackEntry();
    }
  }

  @Override
  public String toString() {
    // Kinds 8 and 9 print the identity hash in base 16 followed by the simple class name in angle
    // brackets, so hash 255 with kind 9 gives CreationExtras.Key@ff<String>. A negative hash
    // prints with a minus sign, unlike Integer.toHexString.
    switch (this.kind) {
      case 8: {
        int hashCode = hashCode();
        CharsKt.checkRadix(16);
        String num = Integer.toString(hashCode, 16);
        num.getClass();
        return ResourceUtils.concatStrings("CreationExtras.Key@", num, "<", Reflection.getOrCreateKotlinClass(Application.class).getSimpleName(), ">");
      }
      case 9: {
        int hashCode = hashCode();
        CharsKt.checkRadix(16);
        String num2 = Integer.toString(hashCode, 16);
        num2.getClass();
        return ResourceUtils.concatStrings("CreationExtras.Key@", num2, "<", Reflection.getOrCreateKotlinClass(String.class).getSimpleName(), ">");
      }
      default:
        return super.toString();
    }
  }

  public UserScriptUtils(byte kind) {
    this.kind = kind;
  }

  public UserScriptUtils(Context applicationContext) {
    // Sets kind to 13, which get and toString handle like any other kind they don't list.
    this.kind = 13;
  }
}
