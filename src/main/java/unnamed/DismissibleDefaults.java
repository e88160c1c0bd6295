/*
 * Makes isDismissible default to false for any implementer of Dismissible.
 */
package unnamed;

public interface DismissibleDefaults extends Dismissible {

    @Override
    default boolean isDismissible() {
        return false;
    }
}
