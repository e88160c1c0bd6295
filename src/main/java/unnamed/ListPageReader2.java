package unnamed;

import com.zenveria.app.html.ListPageReader;

/**
 * The implementation ViewHelpers.createJsBridge hands out for ListPageReader, the list page
 * template. The interface declares no members: the script itself is inlined where it is used.
 */
public final class ListPageReader2 implements ListPageReader {
}
