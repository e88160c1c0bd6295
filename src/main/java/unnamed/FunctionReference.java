package unnamed;

/**
 * A callable reference that also stores its arity. Equality uses name, signature, receiver and
 * owner.
 */
public class FunctionReference extends CallableRef implements ArityFunction, CallableSymbol, FunctionType {
    public final byte arity;

    public FunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        // Only the lowest bit of flags reaches the base, as a boolean.
        super(receiver, owner, name, signature, (flags & 1) == 1);
        // Arity is kept in a byte, so values above 127 wrap.
        this.arity = (byte) arity;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final boolean equals(Object obj) {
        CallableSymbol symbol = this;
        if (obj != this) {
            if (obj instanceof FunctionReference) {
                CallableRef other = (FunctionReference) obj;
                // Arity is not part of equality. Two references differing only in arity are equal.
                if (this.name.equals(other.name) && this.signature.equals(other.signature) && Objects2.areEqual(this.receiver, other.receiver) && getOwner().equals(other.getOwner())) {
                    return true;
                }
            } else if (obj instanceof FunctionReference) {
                CallableSymbol cached = this.reflected;
                if (cached == null) {
                    computeReflected();
                    this.reflected = this;
                } else {
                    symbol = cached;
                }
                return obj.equals(symbol);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        getOwner();
        // The receiver is left out of the hash. Equal references still hash alike, because equals
        // requires the same owner, name and signature.
        int combined = HashUtils.combine(getOwner().hashCode() * 31, this.name, 31);
        return this.signature.hashCode() + combined;
    }

    @Override
    public final String toString() {
        CallableSymbol symbol = this.reflected;
        // On first use the cached symbol becomes this object, so the plain text below is used.
        if (symbol == null) {
            computeReflected();
            this.reflected = this;
            symbol = this;
        }
        if (symbol != this) {
            return symbol.toString();
        }
        String name = this.name;
        // "<init>" is the JVM name of a constructor.
        if ("<init>".equals(name)) {
            return "constructor (Kotlin reflection is not available)";
        }
        return StringUtils.concat("function ", name, " (Kotlin reflection is not available)");
    }

    /**
     * Builds a reference without a bound receiver, using the NoReceiver marker.
     */
    public FunctionReference(int arity, Class owner, String name, String signature, int flags) {
        this(arity, NoReceiver.INSTANCE, owner, name, signature, flags);
    }
}
