/*
 * Applies a wrapped int function to one 32-bit half of an IntSize's packed long and repacks the
 * result as an IntSize or IntOffset, the half and output type chosen by the variant byte. Variants
 * 0 and 1 keep the high half; 2 and 4 move the mapped high half into an offset with a zero low
 * half; 3 and the default put the mapped low half into an offset with a zero high half.
 */
package unnamed;

import androidx.compose.ui.unit.IntSize;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LongWordMapper extends Lambda implements Function1 {

    public final byte variant;
    public final Function1 mapper;

    public LongWordMapper(Function1 mapper, byte b) {
        super(1);
        this.variant = b;
        this.mapper = mapper;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.variant;
        Function1 mapper = this.mapper;
        switch (b) {
            case 0: {
                // Maps the low 32 bits and keeps the high 32 bits
                long packed = ((IntSize) obj).getPackedValue();
                int low = (int) (packed & 4294967295L);
                long high = (int) (packed >> 32);
                // Masking with 4294967295L stops a negative mapped int from sign-extending into
                // the high half; for example high 10, low 20 and a doubling mapper give (10 << 32)
                // | 40.
                return ComposeKt.intSize(((((Number) mapper.invoke(Integer.valueOf(low))).intValue() & 4294967295L) | (high << 32)));
            }
            case 1: {
                long packed = ((IntSize) obj).getPackedValue();
                int low = (int) (packed & 4294967295L);
                long high = (int) (packed >> 32);
                return ComposeKt.intSize(((((Number) mapper.invoke(Integer.valueOf(low))).intValue() & 4294967295L) | (high << 32)));
            }
            case 2:
                return ComposeKt.intOffset(((((Number) mapper.invoke(Integer.valueOf((int) (((IntSize) obj).getPackedValue() >> 32)))).intValue() & 4294967295L) << 32));
            case 3: {
                long packed = ((IntSize) obj).getPackedValue();
                return ComposeKt.intOffset((((((Number) mapper.invoke(Integer.valueOf((int) (packed & 4294967295L)))).intValue() & 4294967295L))));
            }
            case 4:
                return ComposeKt.intOffset(((((Number) mapper.invoke(Integer.valueOf((int) (((IntSize) obj).getPackedValue() >> 32)))).intValue() & 4294967295L) << 32));
            default: {
                long packed = ((IntSize) obj).getPackedValue();
                return ComposeKt.intOffset((((((Number) mapper.invoke(Integer.valueOf((int) (packed & 4294967295L)))).intValue() & 4294967295L))));
            }
        }
    }
}
