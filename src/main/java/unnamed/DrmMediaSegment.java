/*
 * Extends wy2 with two flags, isEncrypted and hasDrmInit. Every other constructor argument goes to
 * the superclass unchanged and in the same order.
 */
package unnamed;

import androidx.media3.common.DrmInitData;

public final class DrmMediaSegment extends wy2 {
		public final boolean isEncrypted;
		public final boolean hasDrmInit;

		public DrmMediaSegment(
			   String uri,
			   vy2 segment,
			   long startTimeUs,
			   long durationUs,
			   int relativeDiscontinuitySequence,
			   long relativeStartTimeUs,
				DrmInitData drmInitData,
			   String fullSegmentEncryptionKeyUri,
			   String encryptionIV,
			   long byteRangeOffset,
			   long byteRangeLength,
			   boolean hasGapTag,
			   boolean isEncrypted,
				boolean hasDrmInit) {
				super(uri, segment, startTimeUs, durationUs, relativeDiscontinuitySequence, relativeStartTimeUs,
						drmInitData, fullSegmentEncryptionKeyUri, encryptionIV, byteRangeOffset, byteRangeLength,
						hasGapTag);
			// The flags can only be set after the superclass constructor returns, since Java
			// requires the super call to come first.
			this.isEncrypted = isEncrypted;
			this.hasDrmInit = hasDrmInit;
		}
	}
