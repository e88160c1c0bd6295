/*
 * Holds a FieldSet and provides the steps for freezing it and for writing single field values to a
 * CodedOutputStream. writeField writes a tag built from the field number and the type's wireType,
 * then encodes the value by the type's ordinal; GROUP is handled separately by placing the nested
 * message between tags of wire types 3 and 4. makeImmutable freezes nested messages and then the
 * set's maps. The int constructor runs makeImmutable and the no-arg one does not, while equals and
 * hashCode depend only on the field set.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class MessageSerializer {

    public final static int EMPTY_INT;

    static {
        EMPTY_INT = 0;
        // Builds and drops one instance during class initialization, so FieldSet.f and
        // makeImmutable run as soon as the class loads.
        new MessageSerializer(0);
    }

    /**
     * Set at the end of makeImmutable; once it is true, later calls return immediately.
     */
    public boolean frozen;
    public final FieldSet fields;

    public MessageSerializer(int ignored) {
        this.fields = FieldSet.f();
        makeImmutable();
        // Has no effect when the first call reached the end and set frozen.
        makeImmutable();
    }


    public static void writeField(CodedOutputStream output, WireType type, int fieldNumber, Object value) {
        if (type == WireType.GROUP) {
            output.B(fieldNumber, 3);
            ((MessageLite) value).b(output);
            output.B(fieldNumber, 4);
            return;
        }
        output.B(fieldNumber, type.wireType);
        // Cases follow the declaration order of WireType.
        switch (type.ordinal()) {
            // Floating values go out as their raw IEEE bit patterns, 64 bits for double and 32 for
            // float, so NaN payloads are kept.
            case 0:
                double d = (Double) value;
                output.u(Double.doubleToRawLongBits(d));
                break;
            case 1:
                float fl = (Float) value;
                output.s(Float.floatToRawIntBits(fl));
                break;
            // Several ordinals share one encoder: 2 and 3 both use F, 4 and 13 use w, 5 and 15 use
            // u, and 6 and 14 use s.
            case 2:
                output.F((Long) value);
                break;
            case 3:
                output.F((Long) value);
                break;
            case 4:
                output.w((Integer) value);
                break;
            case 5:
                output.u((Long) value);
                break;
            case 6:
                output.s((Integer) value);
                break;
            case 7:
                boolean v = (Boolean) value;
                // A boolean becomes a single byte, 1 for true and 0 for false.
                output.m((byte) (v ? 1 : 0));
                break;
            case 8:
                // A ByteString is passed through whole; any other value must be a String or the
                // cast fails with ClassCastException.
                if (value instanceof ByteString) {
                    output.q((ByteString) value);
                } else {
                    output.A((String) value);
                }
                break;
            case 9:
                ((MessageLite) value).b(output);
                break;
            case 10:
                // Unlike case 9, the message here is preceded by D of the value returned from
                // a(null).
                output.D(((GeneratedMessage) value).a(null));
                ((MessageLite) value).b(output);
                break;
            case 11:
                if (value instanceof ByteString) {
                    output.q((ByteString) value);
                } else {
                    // A raw array passes its length to D, then hands all its bytes from offset 0
                    // to n.
                    byte[] bytes = (byte[]) value;
                    int length = bytes.length;
                    output.D(length);
                    output.n(bytes, 0, length);
                }
                break;
            case 12:
                output.D((Integer) value);
                break;
            case 13:
                output.w((Integer) value);
                break;
            case 14:
                output.s((Integer) value);
                break;
            case 15:
                output.u((Long) value);
                break;
            case 16:
                // ZigZag encoding of a signed 32-bit value.
                int val = (Integer) value;
                // For example, -1 becomes 1, 1 becomes 2 and -2 becomes 3, so small magnitudes of
                // either sign stay small.
                output.D(val >> 31 ^ val << 1);
                break;
            case 17:
                // ZigZag encoding of a signed 64-bit value.
                long longValue = (Long) value;
                // Same mapping over 64 bits; the arithmetic shift by 63 spreads the sign bit
                // across the whole word.
                output.F(longValue >> 63 ^ longValue << 1);
                break;
            // Unknown ordinals leave only the tag written.
            default:
                break;
        }
    }

    public final void makeImmutable() {
        if (this.frozen) {
            return;
        }
        // Each GeneratedMessage value in X is frozen through the schema registered for its class,
        // and then h is called on it.
        for (int i = 0; i < this.fields.X.size(); i++) {
            Map.Entry entry = this.fields.c(i);
            if (entry.getValue() instanceof GeneratedMessage) {
                GeneratedMessage generatedMessage = (GeneratedMessage) entry.getValue();
                generatedMessage.getClass();
                SchemaRegistry.instance.schemaFor(generatedMessage.getClass()).makeImmutable(generatedMessage);
                generatedMessage.h();

            }
        }
        FieldSet fore = this.fields;
        // If Z has not yet marked the set, any entry in X or in d leads to
        // ExtensionErrors.unsupported and a return that leaves frozen false, so the next call
        // tries again.
        if (!fore.Z) {
            if (fore.X.size() > 0) {
                fore.c(0).getKey().getClass();
                ExtensionErrors.unsupported();
                return;
            }
            Iterator iterator = fore.d().iterator();
            if (iterator.hasNext()) {
                ((Map.Entry) iterator.next()).getKey().getClass();
                ExtensionErrors.unsupported();
                return;
            }
        }
        if (!fore.Z) {
            // Empty maps are replaced by the shared EMPTY_MAP and the others are wrapped
            // read-only; setting Z keeps this from running twice.
            fore.Y = (fore.Y.isEmpty()) ? Collections.EMPTY_MAP : Collections.unmodifiableMap(fore.Y);
            fore.e0 = (fore.e0.isEmpty()) ? Collections.EMPTY_MAP : Collections.unmodifiableMap(fore.e0);
            fore.Z = true;
        }
        this.frozen = true;
    }

    @Override
    public final Object clone() {
        // Only a set with no entries in X or d yields a copy, which is a new unfrozen instance
        // with its own FieldSet.f().
        MessageSerializer clone = new MessageSerializer();
        FieldSet fieldSet = this.fields;
        if (fieldSet.X.size() <= 0) {
            Iterator iterator = fieldSet.d().iterator();
            if (!iterator.hasNext()) {
                return clone;
            }
            Map.Entry entry = (Map.Entry) iterator.next();
            if ((entry.getKey()) == null) {
                entry.getValue();
                throw null;
            }
            ExtensionErrors.unsupported();
            return null;
        } else {
            Map.Entry firstEntry = fieldSet.c(0);
            if ((firstEntry.getKey()) != null) {
                ExtensionErrors.unsupported();
                return null;
            } else {
                firstEntry.getValue();
                throw null;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageSerializer)) {
            return false;
        }
        MessageSerializer messageSerializer = (MessageSerializer) obj;
        // Only fields is compared, not frozen, so a frozen and an unfrozen instance with equal
        // sets are equal; hashCode follows the same rule.
        return this.fields.equals(messageSerializer.fields);
    }

    @Override
    public final int hashCode() {
        return this.fields.hashCode();
    }

    /**
     * Unlike the int constructor, this one leaves the instance unfrozen.
     */
    public MessageSerializer() {
        this.fields = FieldSet.f();
    }

}
