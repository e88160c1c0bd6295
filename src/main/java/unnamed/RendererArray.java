/*
 * Wraps renderer entries in a public array stored as passed, uncopied.
 */
package unnamed;

public final class RendererArray {
    public final RendererEntry[] entries;

    public RendererArray(RendererEntry... entries) {
        this.entries = entries;
    }
}
