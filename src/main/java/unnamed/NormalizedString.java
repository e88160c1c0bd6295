package unnamed;

import org.jsoup.internal.Normalizer;

public final class NormalizedString extends StringToken {

    /**
     * Lowercases through jsoup's Normalizer before wrapping; the constructor stores its argument
     * unchanged.
     */
    public static NormalizedString of(String str) {
        return new NormalizedString(Normalizer.lowerCase(str));
    }

    public NormalizedString(String str) {
        super(str);
    }
}
