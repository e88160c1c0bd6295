/*
 * Callback contract for payload handling: implementers must supply onMessage, onTracksChanged,
 * onReset and onSeek, while onStart and onStop default to doing nothing.
 */
package unnamed;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.ts.TsPayloadReader;

public interface PlaybackListener {
    void onMessage(ParsableByteArray reader) throws ParserException;
    void onTracksChanged(ExtractorOutput tracks, TsPayloadReader.TrackIdGenerator config);

    default void onStart() {}
    default void onStop() {}
    void onReset();

    void onSeek(int positionMs, long reason);
}
