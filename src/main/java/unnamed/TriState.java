/*
 * Three-valued state: on, off, or neither.
 */
package unnamed;

public enum TriState {
    On, Off, Indeterminate
}
