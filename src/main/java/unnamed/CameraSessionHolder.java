package unnamed;

public final class CameraSessionHolder implements z95 {
    public final iq2 provider;
    public cu1 session;

    public CameraSessionHolder(iq2 provider) {
        this.provider = provider;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
        // Calls a() on any held session, then clears it, so a second b() does nothing.
        cu1 session = this.session;
        if (session != null) {
            session.a();
        }
        this.session = null;
    }

    @Override
    public final void d() {
        // Each d() fetches a session from the provider with n90.A.
        this.session = (cu1) this.provider.b(n90.A);
    }
}
