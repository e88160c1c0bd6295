/*
 * Empty implementation of zc3 that declares no members of its own.
 */
package unnamed;

public final class NoOpCallback implements zc3 {
}
