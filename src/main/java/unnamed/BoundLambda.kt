package unnamed

/**
 * The lazy prefix of UserScriptBridge (kind 7, the only kind the app builds): the user-script
 * runtime's function text from the bridge's UserScripts, read once on the first injection.
 */
class BoundLambda(private val bridge: UserScriptBridge, @Suppress("UNUSED_PARAMETER") kind: Byte) : () -> String {
    override fun invoke(): String = bridge.userScripts.provideJs()
}
