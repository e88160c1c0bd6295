/*
 * Converts a Macro to and from kotlinx.serialization's structured form, so MacroStore can keep
 * macros as a list. The static block creates one shared instance and the descriptor that every
 * method reads. Decoding collects elements in whatever order the decoder reports them, then passes
 * the values and a presence mask to Macro's decoding constructor. Encoding writes the elements in
 * index order. The steps element's serializer comes lazily from slot 3 of Macro's
 * $childSerializers, and childSerializers reports that same serializer.
 */
package unnamed;

import java.util.List;
import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serializer for Macro. Indexes 0 to 4 are id, name, page, steps and autoRun; autoRun is the only
 * optional element and is written only when it is true or defaults are encoded.
 */
public final class MacroSerializer implements GeneratedSerializer<Macro> {
    public static final MacroSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    @Override
    public final Macro deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder structure = decoder.beginStructure(serialDescriptor);
        // Only slot 3 (steps) is used here; its Lazy resolves the list serializer on the first
        // getValue.
        final Lazy[] array = Macro.$childSerializers;
        String id = null;
        String name = null;
        String page = null;
        List steps = null;
        // Starts false, so input without element 4 yields false; absent strings and steps stay
        // null, and the mask tells the constructor which elements were missing.
        boolean autoRun = false;
        // One bit per element read, handed to the decoding constructor, which checks the required
        // ones.
        int seenMask = 0;
        boolean reading = true;
        while (reading) {
            // A repeated index overwrites the earlier value; for steps, the earlier list is passed
            // in as the previous value.
            int index = structure.decodeElementIndex(serialDescriptor);
            switch (index) {
                case CompositeDecoder.DECODE_DONE:
                    reading = false;
                    break;
                case 0:
                    id = structure.decodeStringElement(serialDescriptor, 0);
                    // Example: input with id, name, page and steps but no autoRun ends with the
                    // mask 1|2|4|8 = 15.
                    seenMask |= 1;
                    break;
                case 1:
                    name = structure.decodeStringElement(serialDescriptor, 1);
                    seenMask |= 2;
                    break;
                case 2:
                    page = structure.decodeStringElement(serialDescriptor, 2);
                    seenMask |= 4;
                    break;
                case 3:
                    steps = (List) structure.decodeSerializableElement(serialDescriptor, 3, (KSerializer) array[3].getValue(), steps);
                    seenMask |= 8;
                    break;
                case 4:
                    autoRun = structure.decodeBooleanElement(serialDescriptor, 4);
                    seenMask |= 16;
                    break;
                default:
                    // Any index other than 0 to 4 or DECODE_DONE stops decoding.
                    throw new UnknownFieldException(index);
            }
        }
        // Must run after the loop so the decoder can finish the object before Macro is built.
        structure.endStructure(serialDescriptor);
        return new Macro(seenMask, id, name, page, steps, autoRun);
    }

    @Override
    public final void serialize(Encoder encoder, Macro macro) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder structure = encoder.beginStructure(serialDescriptor);
        final Lazy[] array = Macro.$childSerializers;
        structure.encodeStringElement(serialDescriptor, 0, macro.id);
        structure.encodeStringElement(serialDescriptor, 1, macro.name);
        structure.encodeStringElement(serialDescriptor, 2, macro.page);
        structure.encodeSerializableElement(serialDescriptor, 3, (KSerializer) array[3].getValue(), macro.steps);
        if (structure.shouldEncodeElementDefault(serialDescriptor, 4) || macro.autoRun) {
            structure.encodeBooleanElement(serialDescriptor, 4, macro.autoRun);
        }
        structure.endStructure(serialDescriptor);
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        final Lazy[] array = Macro.$childSerializers;
        // Order must match the descriptor's element indexes, 0 to 4.
        return new KSerializer[] { StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, (KSerializer) array[3].getValue(), BooleanSerializer.INSTANCE };
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        MacroSerializer serializer;
        // INSTANCE is set first because the descriptor is built around this serializer.
        INSTANCE = serializer = new MacroSerializer();
        PluginGeneratedSerialDescriptor elements = new PluginGeneratedSerialDescriptor("unnamed.Macro", serializer, 5);
        elements.addElement("id", false);
        elements.addElement("name", false);
        elements.addElement("page", false);
        elements.addElement("steps", false);
        // The true flag marks autoRun optional, so input that lacks it still decodes.
        elements.addElement("autoRun", true);
        descriptor = elements;
    }
}
