package unnamed;

public final class ProgressiveExtractor implements gd2 {

    public int bytesRead;

    // 1 while reading, 2 once the input is exhausted
    public byte state;

    public id2 extractorOutput;

    public final int headerSize;

    public final String label;

    public final int magic;

    public dv6 trackOutput;

    public ProgressiveExtractor(int magic, String label, int headerSize) {
        this.magic = magic;
        this.headerSize = headerSize;
        this.label = label;
    }

    @Override
    public final void f(id2 output) {
        this.extractorOutput = output;
        dv6 track = output.r(1024, 4);
        this.trackOutput = track;
        wn2 trackFormat = new wn2();
        trackFormat.n = a54.n(this.label);
        trackFormat.o = a54.n(this.label);
        ti6.f(trackFormat, track);
        this.extractorOutput.m();
        this.extractorOutput.u(new cu5());
        this.state = 1;
    }

    @Override
    public final boolean c(hd2 extractorInput) {
        int length = this.headerSize;
        int signature = this.magic;
        // Both magic and headerSize must be set (not -1). Then headerSize bytes are read and
        // compared with magic.
        t42.x(signature != -1 && length != -1);
        wo4 buffer = new wo4(length);
        ((kl1) extractorInput).d(buffer.a, 0, length, false);
        return buffer.G() == signature;
    }

    @Override
    public final void d(long position, long timeUs) {
        // A seek to 0 always restarts reading. A seek elsewhere restarts only while in state 1, so
        // a finished extractor stays finished.
        if (position != 0 && this.state != 1) {
            return;
        }
        this.state = 1;
        this.bytesRead = 0;
    }

    @Override
    public final int b(hd2 extractorInput, ki2 positionHolder) {
        byte current = this.state;
        if (current != 1) {
            if (current == 2) {
                // Returns -1 for every call once the input is exhausted.
                return -1;
            }
            pd5.i();
            return 0;
        }
        dv6 trackOutput = this.trackOutput;
        trackOutput.getClass();
        // Reads at most 1024 bytes per call; -1 marks the end of input.
        int result = trackOutput.f(extractorInput, 1024, true);
        if (result == -1) {
            this.state = 2;
            // The whole input becomes one sample at time 0, with flags 1 and size bytesRead.
            this.trackOutput.a(0L, 1, this.bytesRead, 0, null);
            this.bytesRead = 0;
            return 0;
        }
        this.bytesRead += result;
        return 0;
    }

    @Override
    public final void a() {
    }
}
