/*
 * Static table of converter objects, built once when the class loads and shared through public
 * final fields, plus one helper that evaluates a value with a fallback of FALSE. Each DualHolder
 * joins a functions variant with a checks variant and the tag 14. Each ConverterPair joins checks
 * and functions in the opposite argument order. The class is abstract and has no instance members,
 * so only its statics are used.
 */
package unnamed;

public abstract class TypeConverters {
    /**
     * Each CONVERTER_n, PAIR_n and EXTRA_CONVERTER_n field holds functions variant n. The number
     * names the functions variant, not the checks variant, so CONVERTER_8 joins functions 8 with
     * checks 25.
     */
    public static final DualHolder CONVERTER_8;
    public static final DualHolder CONVERTER_20;
    public static final DualHolder CONVERTER_27;
    public static final DualHolder CONVERTER_29;
    public static final DualHolder CONVERTER_6;
    public static final DualHolder CONVERTER_17;
    public static final DualHolder CONVERTER_28;
    public static final DualHolder EXTRA_CONVERTER_0;
    public static final DualHolder EXTRA_CONVERTER_1;
    public static final DualHolder CONVERTER_2;
    public static final DualHolder CONVERTER_3;
    public static final DualHolder CONVERTER_4;
    public static final DualHolder CONVERTER_5;
    public static final DualHolder CONVERTER_7;
    public static final DualHolder CONVERTER_10;
    /**
     * Uses the shared DefaultChecks.FALLBACK and DefaultFunctions.FALLBACK objects instead of
     * numbered variants.
     */
    public static final ConverterPair FALLBACK_PAIR;
    /**
     * PAIR fields hold ConverterPair objects and CONVERTER fields hold DualHolder objects; because
     * the field types differ, the two kinds cannot be swapped.
     */
    public static final ConverterPair PAIR_11;
    public static final ConverterPair PAIR_12;
    public static final ConverterPair PAIR_13;
    public static final DualHolder CONVERTER_14;
    public static final DualHolder CONVERTER_15;
    public static final ConverterPair PAIR_16;
    public static final ConverterPair PAIR_18;
    public static final ConverterPair PAIR_19;
    public static final DualHolder CONVERTER_21;
    public static final DualHolder CONVERTER_22;
    public static final DualHolder CONVERTER_23;
    public static final ConverterPair PAIR_24;
    public static final ConverterPair PAIR_25;
    public static final ConverterPair PAIR_26;

    static {
        new DualHolder(new ConverterFunctions((byte) 1), new ConverterChecks((byte) 13), (byte) 14);
        // No ConverterChecks or ExtraConverterChecks variant appears twice in this block;
        // ConverterChecks runs from 12 to 29 and ExtraConverterChecks from 0 to 12.
        CONVERTER_8 = new DualHolder(new ConverterFunctions((byte) 8), new ConverterChecks((byte) 25), (byte) 14);
        CONVERTER_20 = new DualHolder(new ConverterFunctions((byte) 20), new ExtraConverterChecks((byte) 7), (byte) 14);
        CONVERTER_27 = new DualHolder(new ConverterFunctions((byte) 27), new ExtraConverterChecks((byte) 9), (byte) 14);
        CONVERTER_29 = new DualHolder(new ConverterFunctions((byte) 29), new ExtraConverterChecks((byte) 10), (byte) 14);
        CONVERTER_6 = new DualHolder(new ConverterFunctions((byte) 6), new ConverterChecks((byte) 22), (byte) 14);
        CONVERTER_17 = new DualHolder(new ConverterFunctions((byte) 17), new ExtraConverterChecks((byte) 3), (byte) 14);
        CONVERTER_28 = new DualHolder(new ConverterFunctions((byte) 28), new ExtraConverterChecks((byte) 11), (byte) 14);
        // The two EXTRA_CONVERTER fields are the only DualHolders built from
        // ExtraConverterFunctions.
        EXTRA_CONVERTER_0 = new DualHolder(new ExtraConverterFunctions((byte) 0), new ExtraConverterChecks((byte) 12), (byte) 14);
        EXTRA_CONVERTER_1 = new DualHolder(new ExtraConverterFunctions((byte) 1), new ConverterChecks((byte) 12), (byte) 14);
        CONVERTER_2 = new DualHolder(new ConverterFunctions((byte) 2), new ConverterChecks((byte) 14), (byte) 14);
        CONVERTER_3 = new DualHolder(new ConverterFunctions((byte) 3), new ConverterChecks((byte) 15), (byte) 14);
        CONVERTER_4 = new DualHolder(new ConverterFunctions((byte) 4), new ConverterChecks((byte) 16), (byte) 14);
        CONVERTER_5 = new DualHolder(new ConverterFunctions((byte) 5), new ConverterChecks((byte) 17), (byte) 14);
        CONVERTER_7 = new DualHolder(new ConverterFunctions((byte) 7), new ConverterChecks((byte) 18), (byte) 14);
        new DualHolder(new ConverterFunctions((byte) 9), new ConverterChecks((byte) 19), (byte) 14);
        CONVERTER_10 = new DualHolder(new ConverterFunctions((byte) 10), new ConverterChecks((byte) 20), (byte) 14);
        FALLBACK_PAIR = new ConverterPair(DefaultChecks.FALLBACK, DefaultFunctions.FALLBACK);
        PAIR_11 = new ConverterPair(new ConverterChecks((byte) 21), new ConverterFunctions((byte) 11));
        PAIR_12 = new ConverterPair(new ConverterChecks((byte) 23), new ConverterFunctions((byte) 12));
        PAIR_13 = new ConverterPair(new ConverterChecks((byte) 24), new ConverterFunctions((byte) 13));
        CONVERTER_14 = new DualHolder(new ConverterFunctions((byte) 14), new ConverterChecks((byte) 26), (byte) 14);
        CONVERTER_15 = new DualHolder(new ConverterFunctions((byte) 15), new ConverterChecks((byte) 27), (byte) 14);
        PAIR_16 = new ConverterPair(new ConverterChecks((byte) 28), new ConverterFunctions((byte) 16));
        PAIR_18 = new ConverterPair(new ConverterChecks((byte) 29), new ConverterFunctions((byte) 18));
        PAIR_19 = new ConverterPair(new ExtraConverterChecks((byte) 0), new ConverterFunctions((byte) 19));
        CONVERTER_21 = new DualHolder(new ConverterFunctions((byte) 21), new ExtraConverterChecks((byte) 1), (byte) 14);
        CONVERTER_22 = new DualHolder(new ConverterFunctions((byte) 22), new ExtraConverterChecks((byte) 2), (byte) 14);
        CONVERTER_23 = new DualHolder(new ConverterFunctions((byte) 23), new ExtraConverterChecks((byte) 4), (byte) 14);
        PAIR_24 = new ConverterPair(new ExtraConverterChecks((byte) 5), new ConverterFunctions((byte) 24));
        PAIR_25 = new ConverterPair(new ExtraConverterChecks((byte) 6), new ConverterFunctions((byte) 25));
        // Static initialization ends here, so every field is assigned before any static method of
        // the class can run.
        PAIR_26 = new ConverterPair(new ExtraConverterChecks((byte) 8), new ConverterFunctions((byte) 26));
    }

    // Evaluates the value in the given environment; a null value or result yields FALSE.
    public static final Object evaluateOrFalse(Object obj, Evaluator evaluator, Environment env) {
        // When obj is null, the evaluator is not called at all.
        if (obj != null) {
            // The evaluator receives env first and the value second, the reverse of this method's
            // parameter order.
            Object result = evaluator.evaluate(env, obj);
            if (result != null) {
                // A non-null result is returned as is, so with obj = "x" and a result of 5, the
                // method returns 5, not a Boolean.
                return result;
            }
        }
        return Boolean.FALSE;
    }
}
