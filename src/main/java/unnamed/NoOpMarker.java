/*
 * Empty implementation of Registration with no fields or methods of its own.
 */
package unnamed;

public final class NoOpMarker implements Registration {}
