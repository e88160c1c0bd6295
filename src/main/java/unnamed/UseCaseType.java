/*
 * Lists six use case kinds as plain constants with no fields or behavior.
 */
package unnamed;

public enum UseCaseType {
    IMAGE_CAPTURE,
    PREVIEW,
    IMAGE_ANALYSIS,
    VIDEO_CAPTURE,
    STREAM_SHARING,
    METERING_REPEATING
}
