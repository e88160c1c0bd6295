/*
 * Two constants telling a thumb apart from a track.
 */
package unnamed;

public enum TrackKind {
    THUMB,
    TRACK
}
