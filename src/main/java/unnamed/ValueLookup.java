package unnamed;

public interface ValueLookup extends ValueSource, Mapper {
    Object get(Object key);

    void flush();
}
