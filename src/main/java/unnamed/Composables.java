package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.internal.Intrinsics;

/**
 * Thin class: the name the decompiled Java (UpdateActivity) gives two library helpers it calls on
 * many lines; each member hands the call on to the library. Add members as callers need them.
 */
public final class Composables {
    private Composables() {
    }

    /** Kotlin's lateinit check: throws UninitializedPropertyAccessException naming the property. */
    public static void throwNotInitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** The modifier of an inlined Layout, its composed elements materialized (ComposedModifierKt). */
    public static Modifier materialize(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }
}
