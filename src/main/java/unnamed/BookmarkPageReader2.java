package unnamed;

import com.zenveria.app.html.bookmark.BookmarkPageReader;

/**
 * The implementation ViewHelpers.createJsBridge hands out for BookmarkPageReader, the bookmark
 * page template. The interface declares no members: the script itself is inlined where it is used.
 */
public final class BookmarkPageReader2 implements BookmarkPageReader {
}
