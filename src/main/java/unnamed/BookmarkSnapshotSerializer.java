package unnamed;

import java.util.List;

/**
 * Serializer for BookmarkSnapshot. Index 0 is version, an optional int. Index 1 is bookmarks,
 * which is required.
 */
public final class BookmarkSnapshotSerializer implements GeneratedSerializer {
    public static final BookmarkSnapshotSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        final Lazy[] array = BookmarkSnapshot.childSerializers;
        List list = null;
        int version = 0;
        // Records which elements were read: bit 1 for version, bit 2 for bookmarks. It is handed
        // to the constructor with the values.
        int seenMask = 0;
        boolean decodeSequentialIndex = true;
        while (decodeSequentialIndex) {
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            // An index of -1 ends the structure. Any index other than 0 or 1 throws
            // UnknownFieldException, so unexpected input fields fail decoding.
            if (decodeElementIndex != -1) {
                if (decodeElementIndex != 0) {
                    if (decodeElementIndex != 1) {
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                    // The list read so far is passed back as the previous value, in case the
                    // element occurs more than once.
                    list = (List) beginStructure.decodeSerializableElement(serialDescriptor, 1, (KSerializer) array[1].getValue(), list);
                    seenMask |= 2;
                } else {
                    version = beginStructure.decodeIntElement(serialDescriptor, 0);
                    seenMask |= 1;
                }
            } else {
                decodeSequentialIndex = false;
            }
        }
        beginStructure.endStructure(serialDescriptor);
        return new BookmarkSnapshot(seenMask, version, list);
    }

    @Override
    public final void serialize(SerialEncoder encoder, Object object) {
        BookmarkSnapshot bookmarkFile = (BookmarkSnapshot) object;
        // getClass() acts as a null check on the snapshot.
        bookmarkFile.getClass();
        int version = bookmarkFile.version;
        SerialDescriptor serialDescriptor = descriptor;
        SerialEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        final Lazy[] array = BookmarkSnapshot.childSerializers;

        // the version is written when defaults are encoded or it differs from 1
        if (compositeEncoder.shouldEncodeDefaults(serialDescriptor) || version != 1) {
            compositeEncoder.encodeIntElement(0, version, serialDescriptor);
        }
        // Bookmarks are always written, unlike version.
        compositeEncoder.encodeSerializableElement(serialDescriptor, 1, (KSerializer) array[1].getValue(), bookmarkFile.bookmarks);
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public final KSerializer[] childSerializers() {
        final Lazy[] array = BookmarkSnapshot.childSerializers;
        final KSerializer[] serializerArr = new KSerializer[2];
        serializerArr[0] = IntSerializer.INSTANCE;
        serializerArr[1] = (KSerializer) array[1].getValue();
        return serializerArr;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return BookmarkSnapshotSerializer.descriptor;
    }

    static {
        BookmarkSnapshotSerializer companion;
        INSTANCE = companion = new BookmarkSnapshotSerializer();
        // The order of addElement calls fixes indexes 0 and 1 used by both directions. Reordering
        // or renaming elements changes the format. The true flag marks version as optional.
        final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.zenveria.app.sync.BookmarkSnapshot", companion, 2);
        pluginGeneratedSerialDescriptor.addElement("version", true);
        pluginGeneratedSerialDescriptor.addElement("bookmarks", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}
