/*
 * Serializable function reference holding a receiver, a type, a name, a tag and packed flags;
 * equality and hashing use all seven fields, and toString uses Kotlin's lambda renderer.
 */
package unnamed;

import java.io.Serializable;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Reflection;

public class c7 implements FunctionBase, Serializable {
    public final Object X;
    public final Class Y;
    public final String Z;
    public final String d0;
    public final boolean e0;
    public final byte f0;
    public final int g0;

    // Bit 0 of the flags is kept as a boolean, the remaining bits shifted down.
    public c7(int kind, Object receiver, Class type, String name, String tag, int flags) {
        // E.g. flags 5 give e0 true and g0 2; kind is cast to a byte and reported as the arity.
        X = receiver;
        Y = type;
        Z = name;
        this.d0 = tag;
        e0 = (flags & 1) == 1;
        this.f0 = (byte) kind;
        g0 = flags >> 1;
    }

    @Override
    public final int getArity() {
        return f0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof c7) {
                c7 other = (c7) obj;
                if (e0 == other.e0 && f0 == other.f0 && g0 == other.g0 && xd3.j(X, other.X) && Y.equals(other.Y)
                        && Z.equals(other.Z) && d0.equals(other.d0)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object obj = X;
        int hash = (obj != null ? obj.hashCode() : 0) * 31;
        // Combines fields with multiplier 31, using 1231 and 1237 for the boolean as
        // Boolean.hashCode does; a null receiver contributes 0.
        return (((((Y.hashCode() + hash) * 31 + Z.hashCode()) * 31 + d0.hashCode()) * 31 + (e0 ? 1231 : 1237)) * 31 + f0) * 31 + g0;
    }

    @Override
    public final String toString() {
        return Reflection.renderLambdaToString(this);
    }
}
