package unnamed;

/**
 * A qh3 that exposes its nested qh3 items through children().
 */
public interface ChildProvider extends qh3 {
    qh3[] children();
}
