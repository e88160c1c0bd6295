/*
 * Runs one of three actions on the AppComponent behind owner.stateHolder, chosen by stage. Stage 0
 * reads the download folder, stage 1 stores a trimmed path in primary, and any other stage stores
 * urlPath in tertiary.
 */
package unnamed

public class RequestUrlBuilder(private val owner: ActionDispatcher, private val urlPath: String?,
        private val stage: Byte) {

  /**
   * Defaults to stage 0 with no path, which only reads.
   */
  constructor(owner: ActionDispatcher) : this(owner, null, 0)

  suspend fun runStage(): Any? {
    when (stage.toInt()) {
      0 -> {
        val resolvedPath = DownloadsPath.DOWNLOADS_PATH
        val primary = (owner.stateHolder as AppComponent).primary
        val folder = primary.get()
        // For example, folder "Music" gives DOWNLOADS_PATH + "/Music".
        return resolvedPath + "/" + folder
      }
      1 -> {
        val primary = (owner.stateHolder as AppComponent).primary
        // A null urlPath throws here.
        val trimmed = urlPath!!.trim()
        primary.set(trimmed)
        return Unit
      }
      else -> {
        val tertiary = (owner.stateHolder as AppComponent).tertiary
        val path = urlPath
        tertiary.set(path)
        return Unit
      }
    }
  }
}
