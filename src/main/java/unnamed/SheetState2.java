package unnamed;

/**
 * Holds the observable state of a draggable sheet. Getters and setters cast these values to by5,
 * so each one must be of that type.
 */
public final class SheetState2 {

    public final ObservableValue isDragging;

    public final ObservableValue elevation;

    public final ObservableValue anchor;

    public final ObservableValue drawerValue;

    public final ObservableValue isAnimating;

    public final ObservableValue isGestureActive;

    public final ObservableValue isFlinging;

    public final ObservableValue isSettling;

    public final ObservableValue isEnabled;

    public final ObservableValue isVisible;

    public final ObservableValue hasDismissed;

    public final ObservableValue anchoredOffset;

    public final ObservableValue targetOffset;

    public final TextState stateHolder;

    public final AnimationHandle animationSpec;

    public long lastUpdateTime;

    public final LayoutConfig layoutConfig;


    public final HandleKind getDrawerValue() {
        return (HandleKind) ((by5) this.drawerValue).getValue();
    }

    public final boolean isDragging() {
        return ((Boolean) ((by5) this.isDragging).getValue()).booleanValue();
    }
    public SheetHost host;
    public AnnotatedText coroutineContext;
    public final zp1 density;
    public NodeHandle activeNode;
    public AnchorSpec anchorSpec;
    public final FlingHandler flingBehavior;

    /**
     * Gives the node only while it reports itself active; a missing or inactive node gives null.
     */
    public final NodeHandle getActiveNode() {
        NodeHandle node = this.activeNode;
        return node!= null && node.isActive() ? node: null;
    }
    public final SheetCallback anchorChangeHandler;
    public Mapper pendingAction;
    public final SheetCallback positionalThreshold;
    public final SheetCallback velocityThreshold;
    public boolean initialized;
    public final AnchorInfo getAnchor() {
        return (AnchorInfo) ((by5) this.anchor).getValue();
    }
    /**
     * Each call wraps the offset in a new TextSpan before storing it.
     */
    public final void setTargetOffset(long offset) {
        TextSpan now = new TextSpan(offset);
        ((by5) this.targetOffset).setValue(now);
    }
    public final void setAnchoredOffset(long offset) {
        TextSpan now = new TextSpan(offset);
        ((by5) this.anchoredOffset).setValue(now);
    }

    /**
     * Starting state: not dragging, animating, flinging, settling, visible or dismissed; enabled;
     * no anchor; drawer value None; both offsets TextSpan.ZERO; lastUpdateTime unspecified.
     */
    public SheetState2(SheetHost host, LayoutConfig layoutConfig, zp1 density) {
        this.host = host;
        this.layoutConfig = layoutConfig;
        this.density = density;
        // The text state starts with empty text and a zero selection, and its buffer takes that
        // same selection.
        TextState navigator = new TextState((byte)25);
        AnnotatedText coroutineContext = SpanUtils.EMPTY;
        AnnotatedText text = coroutineContext;
        long spanStyle = TextSpan.ZERO;
        TextValue value = new TextValue(text, spanStyle, null);
        navigator.value = value;
        TextBuffer buffer = new TextBuffer(coroutineContext, value.selection);
        navigator.buffer = buffer;
        this.stateHolder = navigator;
        this.isDragging = androidx.compose.runtime.e.e(false);
        this.elevation = androidx.compose.runtime.e.e(new fy1(0f));
        this.anchor = androidx.compose.runtime.e.e(null);
        this.drawerValue = androidx.compose.runtime.e.e(HandleKind.None);
        this.isAnimating = androidx.compose.runtime.e.e(false);
        this.isGestureActive = androidx.compose.runtime.e.e(false);
        this.isFlinging = androidx.compose.runtime.e.e(false);
        this.isSettling = androidx.compose.runtime.e.e(false);
        this.initialized = true;
        this.isEnabled = androidx.compose.runtime.e.e(true);
        this.flingBehavior = new FlingHandler(density);
        this.isVisible = androidx.compose.runtime.e.e(false);
        this.hasDismissed = androidx.compose.runtime.e.e(false);
        this.pendingAction = new SwitchMapper((byte)13);
        // These callbacks receive this before animationSpec, lastUpdateTime and both offsets are
        // set. Anything they read from it during construction still has Java's default value.
        this.anchorChangeHandler = new SheetCallback(this, (byte)1);
        this.positionalThreshold = new SheetCallback(this, (byte)2);
        this.velocityThreshold = new SheetCallback(this, (byte)3);
        this.animationSpec = AppConfig.createSpec();
        this.lastUpdateTime = OffsetValue.UNSPECIFIED;
        this.anchoredOffset = androidx.compose.runtime.e.e(new TextSpan(spanStyle));
        this.targetOffset = androidx.compose.runtime.e.e(new TextSpan(spanStyle));
    }


}
