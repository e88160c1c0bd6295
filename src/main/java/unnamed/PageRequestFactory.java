package unnamed;

/**
 * Creates a page request for a timestamp, a key and options.
 */
public interface PageRequestFactory {
    PageRequest execute(long timestamp, RequestKey key, RequestOptions options);
}
