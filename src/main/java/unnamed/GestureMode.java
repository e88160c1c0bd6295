package unnamed;

/**
 * What a touch on the player does, chosen once per gesture by PlayerGestureListener (which reads
 * brightness and volume by ordinal, so the order stays as it is).
 */
public enum GestureMode {
    NONE,
    SEEK,
    BRIGHTNESS,
    VOLUME
}
