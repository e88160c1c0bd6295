package unnamed;

public interface h04 {

    /**
     * Defaults to false; implementers override only when they need true.
     */
    default boolean c() {
        return false;
    }

    void a(xu4 parameters);

    long b();

    xu4 e();
}
