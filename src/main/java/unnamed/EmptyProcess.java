/*
 * Process that passes -1 and "Empty Process" to its base and answers every create call with the
 * owner's EMPTY result.
 */
package unnamed;

public final class EmptyProcess extends BaseProcess {
    public final ProcessHost owner;

    public EmptyProcess(ProcessHost owner) {
        super(owner, -1, "Empty Process");
        this.owner = owner;
    }

    @Override
    public final ProcessResult create(long pid, long ppid, String initialData) {
        return owner.EMPTY;
    }
}
