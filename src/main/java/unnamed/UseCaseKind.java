package unnamed;

/**
 * What a CameraX use case is, as UserScriptUtils.resolveUseCaseType tells (the feature-group use
 * case types of CameraX; the served camera-core has no image-analysis type).
 */
public enum UseCaseKind {
    PREVIEW,
    IMAGE_CAPTURE,
    IMAGE_ANALYSIS,
    VIDEO_CAPTURE,
    STREAM_SHARING,
    UNDEFINED
}
