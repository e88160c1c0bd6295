package unnamed;

public abstract class RegexOptions {

    /**
     * Shared option set: case-insensitive matching, and dot also matches line breaks.
     */
    public static final RegexPattern IGNORE_CASE_DOT_ALL = new RegexPattern(CollectionUtils.arrayToCollection(new RegexFlag[]{RegexFlag.IGNORE_CASE, RegexFlag.DOT_MATCHES_ALL}));
}
