package unnamed;

import java.util.Objects;

public final class CreateSegmentFunction extends ir2
        implements wq2 {

    /**
     * Refers to ul0.createSegment with arity 2. The signature string must match its JVM descriptor
     * exactly.
     */
    public static final CreateSegmentFunction CREATE_SEGMENT =
            new CreateSegmentFunction(2,
                    ul0.class,
                    "createSegment",
                    "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)" +
                            "Lkotlinx/coroutines/channels/ChannelSegment;",
                    1);

    @Override
    public final Object n(Object id, Object prev) {
        long segmentId = ((Number) id).longValue();
        dz0 previous = (dz0) prev;
        dz0 seg = ul0.a;
        // previous must be non-null, and its g0 must be non-null or requireNonNull throws. The new
        // segment takes the given id and links to previous.
        dz0 newSegment = new dz0(segmentId, previous, Objects.requireNonNull(previous.g0), 0);
        return newSegment;
    }

    public CreateSegmentFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
