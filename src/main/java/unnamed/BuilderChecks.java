package unnamed;

import dagger.internal.Preconditions;

/**
 * Dagger's builder check, for the Kotlin component builder (DataHolder kind 20): Dagger's
 * Preconditions is null-marked, so Kotlin cannot hand it a value that was never set.
 */
public final class BuilderChecks {
    private BuilderChecks() {
    }

    /** Throws IllegalStateException "<type> must be set" when value is null. */
    public static <T> void requireSet(T value, Class<T> type) {
        Preconditions.checkBuilderRequirement(value, type);
    }
}
