package unnamed;

public final class PropertyStringReader {

    /**
     * Returns null for a missing key, a non-primitive value or JSON null; otherwise the
     * primitive's content.
     */
    public static final String readString(JsonObjectNode jsonObject, String key) {
        Object obj = jsonObject.get(key);
        JsonPrimitiveNode primitive = obj instanceof JsonPrimitiveNode ? (JsonPrimitiveNode) obj : null;
        if (primitive == null) {
            return null;
        }
        JsonTypeDescriptor descriptor = JsonNodeUtils.descriptor;
        if (primitive instanceof JsonNullNode) {
            return null;
        }
        return primitive.getContent();
    }

    public final TypeSerializer serializer() {
        return PropertyStringReaderSerializer.INSTANCE;
    }
}
