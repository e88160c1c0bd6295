package unnamed

/**
 * Read of the password store (ParserConfig.runQuery) for the password settings (PasswordSavePrompt):
 * kind 25 lists every saved login with its password decrypted, like the lookup by origin
 * (DispatchLambda 26) without the origin filter. A login whose password no longer decrypts is left
 * out.
 */
class PasswordQuery(@JvmField val store: ParserConfig, @JvmField val kind: Byte) : (SearchResults) -> List<ResolvedLink> {
    override fun invoke(results: SearchResults): List<ResolvedLink> = results.hits.mapNotNull { hit ->
        SecureEditorHelper.decrypt(hit.payload)?.let { ResolvedLink(hit.id, hit.key, hit.label, it) }
    }
}

/** Read of the password store: kind 18 counts the sites on the never-save list. */
class CountQuery(@JvmField val kind: Byte) : (SearchResults) -> Int {
    override fun invoke(results: SearchResults): Int = results.blocked.size
}
