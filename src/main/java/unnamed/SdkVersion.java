/*
 * Exposes Android's SDK level as a nullable Integer, found at class load without a compile-time
 * link to Build.VERSION.
 */
package unnamed;

public abstract class SdkVersion {

    public final static Integer SDK_INT;

    // Read through reflection; null unless a positive SDK level is found.
    static {
        Integer value;
        try {
            Object field = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (field instanceof Integer) {
                value = (Integer) field;
            } else {
                value = null;
            }
        } catch (Throwable e) {
            value = null;
        }
        SDK_INT = value != null && value.intValue() > 0 ? value : null;
    }

}
