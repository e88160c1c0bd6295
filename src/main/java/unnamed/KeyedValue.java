package unnamed;

public interface KeyedValue extends Keyable {

    @Override
    public default KeyType getKey() {
        return LineBreakMode.KEY;
    }

    float getWeight();
}
