/*
 * Touch consumer holding its listener target, pointer state and a consumed flag, plus a
 * ServiceHolder created with this handler.
 */
package unnamed;

public final class TouchHandler implements TouchConsumer
{
    public TouchListener target;
    public PointerState pointer;
    public boolean consumed;
    public final ServiceHolder gestureHelper;

    public TouchHandler() {
        super();
        this.gestureHelper = new ServiceHolder(this);
    }
    
    public final Mapper getTouchTarget() {
        final TouchListener target = this.target;
        // Reading the target before it is assigned throws through throwUninitialized.
        if (target == null) {
            Objects2.throwUninitialized("onTouchEvent");
            throw null;
        }
        return target;
    }
}
