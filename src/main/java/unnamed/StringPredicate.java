package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Kind 17: whether an offered file (a TransferFileUri) is the one with {@link #id}; TransferFileAction
 * drops the matches from the transfer's offered list.
 */
public final class StringPredicate implements Function1 {
    public final String id;
    public final byte kind;

    public StringPredicate(String id, byte kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object item) {
        return ((TransferFileUri) item).file.id.equals(id);
    }
}
