/*
 * Composable content lambda that emits one layout node. It decorates the stored modifier with
 * fill, a background in the elevation-resolved color and shape with the shadow converted to
 * pixels, and click handling with an indication. It then creates or reuses the node, writes its
 * measure policy, density, key hash and modifier, and composes the stored content inside before
 * closing the node. All inputs are fixed at construction, so repeated invocations rebuild the node
 * from the same values.
 */
package unnamed;

public final class TextStyledContent implements BiCallable {

    public final UiModifier modifier;
    public final PageRequestFactory shape;
    public final long color;
    public final float elevation;
    public final BorderSpec border;
    public final GoalInfo interactionSource;
    public final boolean enabled;
    public final NoArgCallable onClick;
    public final float shadowElevation;
    public final ContentLambda content;

    public TextStyledContent(UiModifier modifier, PageRequestFactory shape, long color, float elevation, BorderSpec border, GoalInfo interactionSource, boolean enabled, NoArgCallable onClick, float shadowElevation, ContentLambda content) {
        this.modifier = modifier;
        this.shape = shape;
        this.color = color;
        this.elevation = elevation;
        this.border = border;
        this.interactionSource = interactionSource;
        this.enabled = enabled;
        this.onClick = onClick;
        this.shadowElevation = shadowElevation;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        int intValue = ((Number) obj2).intValue();
        // The test is whether the two low flag bits differ from 2, with bit 0 passed alongside;
        // when it fails, the group is skipped below.
        if (composer.shouldCompose(intValue & 1, (intValue & 3) != 2)) {
            ThemeDefaults themeDefaults = ThemeDefaultsHolder.DEFAULT;
            FillKt fill = FillKt.INSTANCE;
            UiModifier modifier2 = this.modifier.then(fill);
            long resolvedColor = ContentKt.resolveColor(this.color, this.elevation, composer);
            Object density = composer.consume(LocalsKt.LOCAL_DENSITY);
            float shadowElevation = this.shadowElevation;
            // The shadow elevation becomes pixels through the density read from the composition
            // before it reaches the background.
            float shadowPx = ((LaunchParams) density).toPx(shadowElevation);
            UiModifier createBackground = ContentKt.createBackground(modifier2, this.shape, resolvedColor, this.border, shadowPx);
            IndicationSpec indication = IndicationFactory.create(0.0f, 7, 0L, false);
            NoArgCallable onClick = this.onClick;
            UiModifier withBorder = Dimensions.withBorder(ClickableModifiers.clickable(createBackground, this.interactionSource, indication, this.enabled, null, onClick, 24));
            LayoutPolicy rememberBox = BoxLayouts.rememberBoxPolicy(LayoutConstants.DEFAULT_ALIGNMENT, true);
            int currentCompositeKeyHash = CompositionHelpers.currentCompositeKeyHash(composer);
            ScreenDensity currentDensity = composer.currentDensity();
            UiModifier materialize = Objects2.materialize(composer, withBorder);
            ComposeUiNodes.INSTANCE.getClass();
            composer.startNode();
            // A first composition creates the node and later ones reuse it; the setters below
            // update it in both cases.
            if (composer.inserting) {
                composer.createNode(ComposeUiNodeFactory.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            RtlUtils.updateNode(LayoutConstants.SET_MEASURE_POLICY, composer, rememberBox);
            RtlUtils.updateNode(LayoutConstants.SET_DENSITY, composer, currentDensity);
            ChunkedSharedFile setCompositeKeyHash = LayoutConstants.SET_COMPOSITE_KEY_HASH;
            // The key hash is written only on insertion or when it differs from the remembered
            // value.
            if (composer.inserting || !Objects2.equals(composer.rememberedValue(), currentCompositeKeyHash)) {
                FormatBits.applyKeyHash(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash);
            }
            RtlUtils.updateNode(LayoutConstants.SET_MODIFIER, composer, materialize);
            // The content is composed between startNode and endNode, so its nodes become children
            // of this one; it receives changed flags 0.
            this.content.invoke(composer, 0);
            composer.endNode(true);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
