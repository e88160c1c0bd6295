package unnamed

/**
 * The common text-field key table (SecureEditorHelper mode 7: copy, paste, undo, arrows, ...) that
 * the platform table of the other modes falls back to for keys it does not map itself.
 */
object KeyMappings {
    @JvmField
    val fallback = SecureEditorHelper(7.toByte())
}
