package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The name the decompiled code gives Kotlin's runtime helpers (kotlin.jvm.internal.Intrinsics and
 * the collection checks of kotlin.collections): each member hands the call on to the library.
 */
public final class Objects2 {
    private Objects2() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
