/*
 * Composable adapter that renders the owner's content through HostLayout.render. It passes its
 * stored flags ORed with 1 through updateChangedFlags and ignores the incoming changed argument.
 */
package unnamed;

public final class ParameterizedLambda implements SuspendFunction2 {

    public final HostState owner;
    public final SuspendFunction2 content;

    public final byte flags;

    public ParameterizedLambda(HostState owner, SuspendFunction2 content, int flags) {
        this.owner = owner;
        this.content = content;
        this.flags = (byte) flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;

        int dirty = StateHelpersKt.updateChangedFlags(flags | 1);
        HostLayout.render(owner, this.content, composer, dirty);
        return Unit.INSTANCE;
    }
}
