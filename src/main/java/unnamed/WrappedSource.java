/*
 * Wraps an InnerSource through BaseSource in one of two modes, fixed by the constructor. Mode 0
 * records any exception that read throws in delegate before rethrowing it. Mode 1 keeps a
 * StreamHolder whose stream is closed before the base source.
 */
package unnamed;

public final class WrappedSource extends BaseSource {
    public final byte mode;
    /**
     * In mode 1 this holds the StreamHolder. In mode 0 it starts null and later holds the last
     * read failure.
     */
    public Object delegate;

    public WrappedSource(InnerSource innerSource) {
        super(innerSource);
        this.mode = 0;
    }

    public WrappedSource(InnerSource innerSource, StreamHolder holder) {
        super(innerSource);
        this.mode = 1;
        this.delegate = holder;
    }

    @Override
    public void close() {
        switch (this.mode) {
            case 1:
                ((StreamHolder) this.delegate).stream.close();
                super.close();
                return;
            default:
                super.close();
                return;
        }
    }

    @Override
    public long read(SinkBuffer sinkBuffer, long byteCount) {
        switch (this.mode) {
            case 0:
                try {
                    return super.read(sinkBuffer, byteCount);
                } catch (Exception e) {
                    // keep the failure for the owner to inspect
                    this.delegate = e;
                    // The same exception is rethrown, so recording it does not change what the
                    // caller sees.
                    throw e;
                }
            default:
                // In mode 1, reads pass straight through without recording failures.
                return super.read(sinkBuffer, byteCount);
        }
    }
}
