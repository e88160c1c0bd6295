package unnamed;

public interface PlaybackListener {
    void onMessage(ByteReader reader) throws TokenDescriptor;
    void onTracksChanged(TrackBundle tracks, TrackSettings config);

    /**
     * Only onStart and onStop have do-nothing defaults; the rest must be implemented.
     */
    default void onStart() {}
    default void onStop() {}
    void onReset();

    void onSeek(int positionMs, long reason);
}
