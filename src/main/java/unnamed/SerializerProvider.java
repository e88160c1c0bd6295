package unnamed;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.JsonObject;

/**
 * Makes a child serializer on first use (the lazy slots of a class's child serializers). Kind 8:
 * the steps of a Macro, each step the JSON object the page's automation script recorded.
 */
public final class SerializerProvider implements Function0<Object> {
    public final byte kind;

    public SerializerProvider(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 8:
                return BuiltinSerializersKt.ListSerializer(JsonObject.Companion.serializer());
            default:
                throw new IllegalStateException("No serializer of kind " + kind);
        }
    }
}
