/*
 * Holds small suspend tasks that each capture an owner and an index at construction. They resolve
 * an image file path, await a page result, navigate, scroll, and react to single steps.
 */
package unnamed

import java.io.File
import kotlin.math.abs
import kotlinx.coroutines.coroutineScope

class ImagePathLoader(
    private val owner: ImageStore,
    private val index: Int
) {
    public final suspend fun load(): String {
        val directory = owner.directoryProvider.fetchDirectory() as File;
        // The file is named after the index inside the provider's directory, so index 3 gives
        // 3.png in that directory.
        val imageFile = File(directory, "$index.png");
        val path = imageFile.getPath();
        return path;
    }
}

class PageResultLoader(
    private val owner: PageHost,
    private val index: Int
) {
    public final suspend fun load(): Any? {
        val handle = owner.pages().handleAt(index) as PageHandleImpl;
        // Suspends until the page handle at the index completes and returns its result; the cast
        // throws if the handle is another implementation.
        return handle.await();
    }
}

class PreviousIndexNavigator(
    private val navigator: IndexedNavigator,
    private val index: Int
) {
    public final suspend fun run() {
        // Moves to the entry before the stored index, so index 0 targets -1.
        navigator.moveTo(index - 1);
    }
}

class BoundIndexNavigator(
    private val owner: NavigatorHost,
    private val index: Int
) {
    public final suspend fun run() {
        owner.binding.navigator.moveTo(index);
    }
}

class RelativeScroller(
    private val owner: ScrollTarget,
    private val index: Int
) {
    public final suspend fun run() {
        val state = owner.state;
        // Scrolls by the distance from the current position to the target index
        ScrollHelper.scrollBy(state, index - state.layout.currentIndex(), owner.spec);
    }
}

class StepHandler(
    private val owner: StepHost
) {
    public final suspend fun run(step: Int) {
        // Only a step of exactly +1 or -1 triggers the callback. A step of 0, a larger jump or a
        // missing callback does nothing.
        if (abs(step) == 1) {
            val callback = owner.stepCallback;
            if (callback != null) {
                coroutineScope { callback.onStep() };
            }
        }
    }
}
