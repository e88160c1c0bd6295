/*
 * Provides two distinct, stateless qv3 instances: INSTANCE and SECONDARY.
 */
package unnamed;

public final class SizeModeTag implements qv3 {
    public static final SizeModeTag INSTANCE = new SizeModeTag();
    public static final SizeModeTag SECONDARY = new SizeModeTag();
}
