package unnamed;

/**
 * Composable body that shows a titled message, with both texts loaded from the resource ids given
 * to the constructor.
 */
public final class ComposeContentLambda2 implements wq2 {
    public final int titleResId;
    public final int messageResId;

    public ComposeContentLambda2(int titleResId, int messageResId) {
        this.titleResId = titleResId;
        this.messageResId = messageResId;
    }

    @Override
    public final Object n(Object object, Object object2) {
        yr2 composer = (yr2) object;
        int changed = (Integer) object2;
        // Passes bit 0 of changed and whether its low two bits differ from 2; when false, only Q()
        // is called and nothing is emitted.
        if (composer.N(changed & 1, (changed & 3) != 2)) {
            h64 modifier = qu5.k(e64.X, 22.0F);
            r43.c(fd2.G(this.titleResId, 0, composer), x52.P(this.messageResId, composer), modifier, 0L, composer, 392, 8);
        } else {
            composer.Q();
        }
        return z07.a;
    }
}
