/*
 * Serializer for a whole JSON element tree. Decoding asks the JSON decoder for the next element,
 * and encoding picks the primitive, object or array serializer by the element's type. The
 * descriptor is built once when the class loads.
 */
package unnamed;

public final class JsonElementSerializer implements SerialCodec {
    public static final JsonElementSerializer INSTANCE = new JsonElementSerializer();
    public static final DescriptorImpl descriptor;

    static {
        Descriptor[] typeParameters = new Descriptor[0];
        Mapper block = new BuilderActions((byte) 7);
        DescriptorImpl built = null;
        // The name must be non-blank and the kind must differ from ClassKind.INSTANCE. If either
        // check fails, Logger3.fail is called and built stays null for descriptor.
        if (!StringUtils.isBlank("kotlinx.serialization.json.JsonElement")) {
            ClassKind classKind = ClassKind.INSTANCE;
            ElementKind elementKind = ElementKind.INSTANCE;
            if (!elementKind.equals(classKind)) {
                DescriptorBuilder builder = new DescriptorBuilder("kotlinx.serialization.json.JsonElement");
                // block must fill the builder first, because the element count passed below is
                // read from builder.elementNames afterwards.
                block.map(builder);
                built = new DescriptorImpl("kotlinx.serialization.json.JsonElement", elementKind, builder.elementNames.size(), CollectionUtils.toList(typeParameters), builder);
            } else {
                Logger3.fail("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
            }
        } else {
            Logger3.fail("Blank serial names are prohibited");
        }
        descriptor = built;
    }

    @Override
    public Object deserialize(ValueDecoder decoder) {
        return Flow3.asJsonDecoder(decoder).decodeJsonElement();
    }

    @Override
    public Descriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        // The cast makes any value that is not a JsonValueNode fail with ClassCastException; a
        // subtype other than the three below reaches Unreachable.fail.
        JsonValueNode element = (JsonValueNode) value;
        Flow3.asJsonEncoder(encoder);
        if (element instanceof PrimitiveElement) {
            encoder.encodeValue(PrimitiveElementSerializer.INSTANCE, element);
            return;
        }
        if (element instanceof ObjectElement) {
            encoder.encodeValue(ObjectElementSerializer.INSTANCE, element);
            return;
        }
        if (element instanceof ArrayElement) {
            encoder.encodeValue(ArrayElementSerializer.INSTANCE, element);
            return;
        }
        Unreachable.fail();
    }
}
