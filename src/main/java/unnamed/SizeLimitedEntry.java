/*
 * Builds a telemetry entry whose event body is trimmed to fit a size limit. Text fields are first
 * capped one by one with TextUtil.truncate. The body is then serialized to UTF-8 JSON and, while
 * the result exceeds 49152 bytes, optional parts are cut in a fixed order and the body is
 * serialized again. The event passed in is modified in place, and truncatedLength records the
 * final byte count.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SizeLimitedEntry {
   public final long timeMillis;
   public final String key;
   public final TelemetryEvent body;
   public final int truncatedLength;

   public SizeLimitedEntry(long timeMillis, String key, TelemetryEvent body) {
      super();
      this.timeMillis = timeMillis;
      this.key = key;
      this.body = body;
      this.body.name = TextUtil.truncate(64, body.name);
      this.body.screen = TextUtil.truncate(256, body.screen);
      byte[] bytes;
      if (body.crash != null) {
         CrashInfo crash = this.body.crash;
         crash.secondary = TextUtil.truncate(256, (String) crash.secondary);
         crash = this.body.crash;
         crash.tertiary = TextUtil.truncate(1024, (String) crash.tertiary);
         crash = this.body.crash;
         crash.quaternary = TextUtil.truncate(16384, (String) crash.quaternary);
         crash = this.body.crash;
         crash.quinary = TextUtil.truncate(128, (String) crash.quinary);
      }
      bytes = TelemetryJson.toJsonString(this.body.toMap()).getBytes(TelemetryEvent.UTF_8);

      int iteration = 0;
      int currentSize = bytes.length;
      // Shrink the largest optional parts until the serialized event fits the size limit
      while (currentSize > 49152 && iteration < 64) {
         // Each pass runs only the first applicable step: shorten crash.quaternary by the
         // overshoot, drop the last props key (props becomes null once empty), shorten
         // crash.tertiary, or shorten screen; if none applies the loop stops. Example: 50000 bytes
         // gives an overshoot of 848. At most 64 passes run, so the final length can still exceed
         // 49152.
         int overBy = currentSize - 49152;
         if (this.body.crash != null && !TextUtil.isEmpty((String) this.body.crash.quaternary)) {
            CrashInfo crash = this.body.crash;
            crash.quaternary = TelemetryEvent.truncate(overBy, (String) crash.quaternary);
         } else if (this.body.props != null && !this.body.props.isEmpty()) {
            ArrayList keys = new ArrayList(this.body.props.keySet());
            Map trimmed = new LinkedHashMap(this.body.props);
            trimmed.remove(keys.get(keys.size() - 1));
            trimmed = trimmed.isEmpty() ? null : trimmed;
            this.body.props = trimmed;
         } else if (this.body.crash != null && !TextUtil.isEmpty((String) this.body.crash.tertiary)) {
            CrashInfo crash = this.body.crash;
            crash.tertiary = TelemetryEvent.truncate(overBy, (String) crash.tertiary);
         } else if (!TextUtil.isEmpty(this.body.screen)) {
            this.body.screen = TelemetryEvent.truncate(overBy, this.body.screen);
         } else {
            break;
         }
         bytes = TelemetryJson.toJsonString(this.body.toMap()).getBytes(TelemetryEvent.UTF_8);

         currentSize = bytes.length;
         iteration++;
      }

      this.truncatedLength = currentSize;
   }
}
