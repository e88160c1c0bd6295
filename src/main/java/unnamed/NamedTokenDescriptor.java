package unnamed;

public final class NamedTokenDescriptor extends TokenDescriptor {

    /**
     * Only the name varies; null, false and 1 are the same for every instance.
     */
    public NamedTokenDescriptor(String loggerName) {
        super(loggerName, null, false, 1);
    }

}
