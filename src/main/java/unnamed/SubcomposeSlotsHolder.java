/*
 * Holds a parent w56, three r56 objects built with this holder and tags 0, 1 and 2, and a state
 * that must be attached before getState runs. Otherwise it reports through Logger3.j and returns
 * null.
 */
package unnamed;

public final class SubcomposeSlotsHolder
{
    public final w56 parent;
    public hl3 state;

    public final r56 first;
    public final r56 second;
    public final r56 third;

    public SubcomposeSlotsHolder(w56 parent)
    {
        this.parent = parent;

        first = new r56(this, (byte) 0);
        second = new r56(this, (byte) 1);
        third = new r56(this, (byte) 2);
    }

    public final hl3 getState()
    {
        hl3 state = this.state;
        if (state != null) return state;
        Logger3.j("SubcomposeLayoutState is not attached to SubcomposeLayout");
        return null;
    }
}
