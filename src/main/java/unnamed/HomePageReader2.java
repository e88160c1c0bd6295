package unnamed;

import com.zenveria.app.html.homepage.HomePageReader;

/**
 * The implementation ViewHelpers.createJsBridge hands out for HomePageReader, the home page
 * template. The interface declares no members: the script itself is inlined where it is used.
 */
public final class HomePageReader2 implements HomePageReader {
}
