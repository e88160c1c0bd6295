package unnamed

// Minified Jetpack Compose names in the decompiled Kotlin files, named once here (add to it).

/** androidx.compose.runtime.MutableState. */
typealias ma4 = androidx.compose.runtime.MutableState<Any?>
