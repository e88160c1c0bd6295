package unnamed;

import java.util.Objects;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.channels.BufferedChannelKt;
import kotlinx.coroutines.channels.ChannelSegment;

public final class CreateSegmentFunction extends FunctionReferenceImpl
        implements Function2 {

    /**
     * Refers to BufferedChannelKt.createSegment with arity 2. The signature string must match its JVM descriptor
     * exactly.
     */
    public static final CreateSegmentFunction CREATE_SEGMENT =
            new CreateSegmentFunction(2,
                    BufferedChannelKt.class,
                    "createSegment",
                    "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)" +
                            "Lkotlinx/coroutines/channels/ChannelSegment;",
                    1);

    @Override
    public final Object invoke(Object id, Object prev) {
        long segmentId = ((Number) id).longValue();
        ChannelSegment previous = (ChannelSegment) prev;

        // previous must be non-null, and its channel must be non-null or requireNonNull throws. The new
        // segment takes the given id and links to previous.
        ChannelSegment newSegment = new ChannelSegment(segmentId, previous, Objects.requireNonNull(previous.getChannel()), 0);
        return newSegment;
    }

    public CreateSegmentFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
