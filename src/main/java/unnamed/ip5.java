package unnamed;

/**
 * A text prompt of the window's sheet (ScreenContent 6): its title, its message (null: none) and
 * the text its field starts from.
 */
public final class ip5 {
    public final String a;
    public final String b;
    public final String d;

    public ip5(String a, String b, String d) {
        this.a = a;
        this.b = b;
        this.d = d;
    }
}
