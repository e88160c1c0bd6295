package unnamed;

public final class SslInfoHolder implements InfoEntry {
    public final SslDialog sslDialog;

    public SslInfoHolder(SslDialog sslDialog) {
        this.sslDialog = sslDialog;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SslInfoHolder)) return false;
        SslInfoHolder other = (SslInfoHolder) obj;
        // Equality and hash depend only on sslDialog. A null sslDialog makes both throw
        // NullPointerException.
        if (!this.sslDialog.equals(other.sslDialog)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return this.sslDialog.hashCode();
    }

    @Override
    public final String toString() {
        return "SslInfo(sslDialog=" + this.sslDialog + ")";
    }
}
