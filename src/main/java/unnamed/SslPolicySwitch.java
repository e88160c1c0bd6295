package unnamed;

/** The switch map the compiler makes for a switch over SslPolicy: 1 proceeds, 2 cancels. */
public final class SslPolicySwitch {
    public static final int[] $SwitchMap$unnamed$v06 = new int[SslPolicy.values().length];

    static {
        $SwitchMap$unnamed$v06[SslPolicy.PROCEED.ordinal()] = 1;
        $SwitchMap$unnamed$v06[SslPolicy.CANCEL.ordinal()] = 2;
    }

    private SslPolicySwitch() {
    }
}
