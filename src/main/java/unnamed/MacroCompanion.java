package unnamed;

import kotlinx.serialization.KSerializer;

/** Macro's companion: hands out the serializer of a Macro (MacroStore keeps a list of them). */
public final class MacroCompanion {

    public final KSerializer<Macro> serializer() {
        return MacroSerializer.INSTANCE;
    }
}
