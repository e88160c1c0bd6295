package unnamed;

/**
 * What UserScriptUtils.get() (a Dagger factory the minifier merged into it) makes for kinds other
 * than 7: an app object with a no-argument constructor whose class is not in the first commit. No
 * UserScriptUtils the app creates asks for it; this class only gives the call a type.
 */
public final class FallbackEntry {
}
