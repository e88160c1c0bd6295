/*
 * Gives the current time as the long returned by now().
 */
package unnamed;

public interface TimeSource {
    long now();
}
