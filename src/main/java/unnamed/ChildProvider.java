package unnamed;

import kotlinx.serialization.KSerializer;

/**
 * A KSerializer that exposes its nested KSerializer items through children().
 */
public interface ChildProvider extends KSerializer {
    KSerializer[] children();
}
