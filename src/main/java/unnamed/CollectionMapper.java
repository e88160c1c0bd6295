package unnamed;

import kotlin.collections.CollectionsKt;

/**
 * The name the decompiled code gives Kotlin's collection size helper (kotlin.collections): each
 * member hands the call on to the library.
 */
public final class CollectionMapper {
    private CollectionMapper() {
    }

    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
