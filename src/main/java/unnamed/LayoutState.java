/*
 * Holds a mutable sy1 reference plus two flags, isRunning and isDone.
 */
package unnamed;

public final class LayoutState extends ColorSpaceUtils {
		public sy1 stateHolder;

		public boolean isRunning;

		public boolean isDone;
}
