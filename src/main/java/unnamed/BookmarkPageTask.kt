package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * BookmarkPageFactory.createPage's work on the io dispatcher: writes the bookmark pages and their
 * icons (FolderIconWriter) and gives the root page's file URL.
 */
internal class BookmarkPageTask(private val factory: BookmarkPageFactory) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String = with(FolderIconWriter(factory)) { scope.write() }
}
