package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.zenveria.app.R;

/**
 * One class serves several screens: kind picks the branch in invoke, and the four Object fields
 * are cast to different types per branch. The constructor's kind must match the order the
 * arguments were given in, or the casts throw ClassCastException. Kinds 0 to 8 have their own
 * branch; any other value runs the default branch.
 */
public final class ScreenContent implements CaptureCallback {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ScreenContent(Object first, Object second, Object third, Object fourth, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Fixes kind at 5; the field order here is the order case 5 casts them back.
     */
    public ScreenContent(Function2 function2, xd1 owner, CaptureCallback captureCallback, Function0 function0) {
        this.kind = (byte) 5;
        this.first = function2;
        this.second = owner;
        this.third = captureCallback;
        this.fourth = function0;
    }

    /**
     * Draws for kind 7, with the fields read as xx5, ScopeProvider, SheetState and Mapper. It
     * returns Unit.a, or null when the stored selection falls outside 0 to 5.
     */
    private final Object drawContent(Object obj, Object obj2, Object obj3) {
        xx5 textSize = (xx5) this.first;
        ScopeProvider scopeProvider = (ScopeProvider) this.second;
        SheetState sheetState = (SheetState) this.third;
        Mapper mapper = (Mapper) this.fourth;
        c61 scope = (c61) obj;
        Composer composer = (Composer) obj2;
        int intValue = (Integer) obj3;
        scope.getClass();
        // The second argument is false only when bit 0x10 is set and bit 0x01 is clear: 16 gives
        // false, while 17 and 0 give true. The else branch runs composer.Q instead of the content.
        if (composer.N(intValue & 1, (intValue & 0x11) != 16)) {
            ModifierCompanion modifierCompanion = ModifierCompanion.X;
            Modifier rowModifier = qu5.d(vt.S(qu5.e(modifierCompanion, 64.0F), 16.0F, 0.0F, 2), 1.0F);
            v40 verticalAlignment = r42.m0;
            Measured rowPolicy = le5.a(nb1.a, verticalAlignment, composer, 48);
            // Long.hashCode folds the 64-bit value to an int, high half XOR low half:
            // 0x1_0000_0002 gives 1 ^ 2 = 3.
            int compoundKey = Long.hashCode(composer.T);
            xr4 localMap = composer.l();
            Modifier materialized = xd3.J(composer, rowModifier);
            l91.i.getClass();
            composer.Z();
            boolean inserting = composer.S;
            pv1 nodeFactory = tk3.S0;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.i0();
            }
            u81 setMeasurePolicy = r42.G0;
            nx2.b0(setMeasurePolicy, composer, rowPolicy);
            u81 setLocalMap = r42.F0;
            nx2.b0(setLocalMap, composer, localMap);
            Integer boxedKey = compoundKey;
            u81 setCompoundKey = r42.H0;
            nx2.b0(setCompoundKey, composer, boxedKey);
            nx2.a0(composer);
            u81 setModifier = r42.E0;
            nx2.b0(setModifier, composer, materialized);
            String title = x52.P(R.string.title_text_size, composer);
            ho6 style = ((kz6) composer.j(mz6.a)).h;
            long fontSize;
            // Selection 0 gives the largest size, stepping down by 4 per step: 0 gives 30, 2 gives
            // 22, and 5 gives 10. Any value outside 0 to 5 calls v12.m and returns null instead of
            // Unit.a.
            switch (textSize.r()) {
                case 0 -> fontSize = nx2.N(30);
                case 1 -> fontSize = nx2.N(26);
                case 2 -> fontSize = nx2.N(22);
                case 3 -> fontSize = nx2.N(18);
                case 4 -> fontSize = nx2.N(14);
                case 5 -> fontSize = nx2.N(10);
                default -> {
                    v12.m("Impossible selection");
                    return null;
                }
            }
            in6.b(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    ho6.a(style, 0L, fontSize, null, null, 0L, 0L, null, 16777213), composer, 0, 0, 131070);
            composer.p(true);
            Modifier sliderModifier = vt.S(qu5.d(modifierCompanion, 1.0F), 16.0F, 0.0F, 2);
            // The slider runs in the opposite direction of the stored selection.
            float sliderValue = 5 - textSize.r();
            FloatRange range = new FloatRange(0.0F, 5.0F);
            Object onValueChange = composer.K();
            ac0 empty = q91.a;
            // Built only when the slot holds q91.a; no input is compared here, so the textSize
            // captured first stays in use.
            if (onValueChange == empty) {
                onValueChange = new br1(textSize, (byte) 2);
                composer.f0(onValueChange);
            }
            pv5.a(sliderValue, (Mapper) onValueChange, sliderModifier, false, range, 4, null, null, composer, 197040);
            z92.e(composer, qu5.e(modifierCompanion, 16.0F));
            Modifier buttonRowModifier = qu5.d(modifierCompanion, 1.0F);
            Measured buttonRowPolicy = le5.a(nb1.b, r42.l0, composer, 6);
            int buttonRowKey = Long.hashCode(composer.T);
            xr4 buttonRowLocals = composer.l();
            Modifier buttonRowMaterialized = xd3.J(composer, buttonRowModifier);
            composer.Z();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.i0();
            }
            nx2.b0(setMeasurePolicy, composer, buttonRowPolicy);
            nx2.b0(setLocalMap, composer, buttonRowLocals);
            ae1.v(buttonRowKey, composer, setCompoundKey, composer);
            nx2.b0(setModifier, composer, buttonRowMaterialized);
            Modifier buttonModifier = vt.U(modifierCompanion, 0.0F, 0.0F, 16.0F, 0.0F, 11);
            // Bitwise | rather than || keeps every comparison call running even after one reports
            // a change, so the calls happen the same number of times on every pass. textSize is
            // not among the checked inputs.
            boolean changed = composer.h(scopeProvider) | composer.f(sheetState) | composer.f(mapper);
            Object onClick = composer.K();
            if (changed || onClick == empty) {
                // The handler captures textSize alongside the three checked values.
                onClick = new u8(scopeProvider, sheetState, mapper, textSize, (byte) 13);
                composer.f0(onClick);
            }
            i5.b((Function0) onClick, buttonModifier, false, null, null, null, null, null, q00.k, composer, 805306416, 508);
            composer.p(true);
        } else {
            composer.Q();
        }
        return Unit.a;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // These three values are shared by every branch. In case 8, modifier also serves as the
        // result when the wrapping conditions fail.
        Modifier modifier = ModifierCompanion.X;
        pv1 nodeFactory = tk3.S0;
        ac0 empty = q91.a;
        // Each case reads its fields with the types its constructor call supplied. Kind 7
        // delegates to drawContent, and every kind not listed runs the three-action default.
        switch (this.kind) {
            case 0: {
                pm3 prefetchState = (pm3) this.first;
                Modifier layoutModifier = (Modifier) this.second;
                cn3 measurePolicy = (cn3) this.third;
                ma4 itemProvider = (ma4) this.fourth;
                of5 stateHolder = (of5) obj;
                Composer composer = (Composer) obj2;
                ((Integer) obj3).getClass();
                // The item factory is built once per slot, so the itemProvider it captures is the
                // one present on the first pass.
                Object factory = composer.K();
                if (factory == empty) {
                    factory = new fm3(stateHolder, new dk(itemProvider, (byte) 24));
                    composer.f0(factory);
                }
                fm3 itemContentFactory = (fm3) factory;
                // The subcompose state is built once, from the first item factory, and keeps that
                // reference.
                Object state = composer.K();
                if (state == empty) {
                    state = new t56(new p92(itemContentFactory));
                    composer.f0(state);
                }
                t56 subcomposeState = (t56) state;
                // With no prefetch state, no scheduler or effect is set up, and the layout
                // modifier below is left unchanged.
                if (prefetchState != null) {
                    composer.W(1743490539);
                    composer.W(887527095);
                    String fingerprint = Build.FINGERPRINT;
                    ry4 scheduler;
                    // The null check matters because equals is called on the fingerprint. Only the
                    // exact string "robolectric" takes the view-free path, so no host view is read
                    // there.
                    if (fingerprint != null && fingerprint.equals("robolectric")) {
                        composer.W(1345548711);
                        Object remembered = composer.K();
                        if (remembered == empty) {
                            remembered = new sy4();
                            composer.f0(remembered);
                        }
                        scheduler = (sy4) remembered;
                        composer.p(false);
                    } else {
                        composer.W(1345729441);
                        View view = (View) composer.j(tf.f);
                        boolean viewChanged = composer.f(view);
                        Object remembered = composer.K();
                        if (viewChanged || remembered == empty) {
                            // One scheduler is shared per host view through its tag.
                            Object tag = view.getTag(R.id.compose_prefetch_scheduler);
                            ry4 existing = tag instanceof ry4 ? (ry4) tag : null;
                            if (existing == null) {
                                remembered = new fj(view);
                                view.setTag(R.id.compose_prefetch_scheduler, remembered);
                            } else {
                                remembered = existing;
                            }
                            composer.f0(remembered);
                        }
                        scheduler = (ry4) remembered;
                        composer.p(false);
                    }
                    composer.p(false);
                    // The effect is rebuilt when any of these four change; keys lists the same
                    // four objects that are checked.
                    Object[] keys = {prefetchState, itemContentFactory, subcomposeState, scheduler};
                    boolean changed = composer.f(prefetchState) | composer.h(itemContentFactory) | composer.h(subcomposeState) | composer.h(scheduler);
                    Object effect = composer.K();
                    if (changed || effect == empty) {
                        xi disposable = new xi(prefetchState, itemContentFactory, subcomposeState, scheduler, (byte) 7);
                        composer.f0(disposable);
                        effect = disposable;
                    }
                    n90.g(keys, (Mapper) effect, composer);
                    composer.p(false);
                } else {
                    composer.W(1744076749);
                    composer.p(false);
                }
                int prefetchKey = qm3.a;
                if (prefetchState != null) {
                    Modifier withPrefetch = layoutModifier.y(new ux6(prefetchState));
                    // A null result from y keeps the original modifier instead of passing null on.
                    if (withPrefetch != null) {
                        layoutModifier = withPrefetch;
                    }
                }
                boolean changed = composer.f(itemContentFactory) | composer.f(measurePolicy);
                Object measure = composer.K();
                // Rebuilt when either the item factory or the measure policy changes.
                if (changed || measure == empty) {
                    measure = new o8(itemContentFactory, measurePolicy, (byte) 22);
                    composer.f0(measure);
                }
                q00.e(subcomposeState, layoutModifier, (Function2) measure, composer, 8);
                return Unit.a;
            }
            case 1: {
                gb0 tab = (gb0) this.first;
                u16 controller = (u16) this.second;
                rf0 viewModel = (rf0) this.third;
                FrameLayout frameLayout = (FrameLayout) this.fourth;
                tm4 innerPadding = (tm4) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                innerPadding.getClass();
                // When neither of bits 2 and 4 is set, one of them is filled in from whether
                // innerPadding changed: 4 if it did, 2 if not.
                if ((intValue & 6) == 0) {
                    intValue |= composer.f(innerPadding) ? 4 : 2;
                }
                // False only when bits 0x10 and 0x02 are set and bit 0x01 is clear. For example,
                // 16 with an unchanged innerPadding becomes 18, and 18 & 0x13 is 18, so the Q
                // branch runs.
                if (composer.N(intValue & 1, (intValue & 0x13) != 18)) {
                    n90.a(tab, controller, composer, 0);
                    cg2 fillMaxSize = qu5.c;
                    Modifier boxModifier = vt.P(fillMaxSize, innerPadding);
                    w40 alignment = r42.Z;
                    yz3 boxPolicy = x90.c(alignment, false);
                    int compoundKey = Long.hashCode(composer.T);
                    xr4 localMap = composer.l();
                    Modifier materialized = xd3.J(composer, boxModifier);
                    l91.i.getClass();
                    composer.Z();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.i0();
                    }
                    u81 setMeasurePolicy = r42.G0;
                    nx2.b0(setMeasurePolicy, composer, boxPolicy);
                    u81 setLocalMap = r42.F0;
                    nx2.b0(setLocalMap, composer, localMap);
                    Integer boxedKey = compoundKey;
                    u81 setCompoundKey = r42.H0;
                    nx2.b0(setCompoundKey, composer, boxedKey);
                    nx2.a0(composer);
                    u81 setModifier = r42.E0;
                    nx2.b0(setModifier, composer, materialized);
                    b61 columnPolicy = z51.a(nb1.c, r42.o0, composer, 0);
                    int columnKey = Long.hashCode(composer.T);
                    xr4 columnLocals = composer.l();
                    Modifier columnMaterialized = xd3.J(composer, fillMaxSize);
                    composer.Z();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.i0();
                    }
                    nx2.b0(setMeasurePolicy, composer, columnPolicy);
                    nx2.b0(setLocalMap, composer, columnLocals);
                    ae1.v(columnKey, composer, setCompoundKey, composer);
                    nx2.b0(setModifier, composer, columnMaterialized);
                    u42.p(64, tab, viewModel, composer);
                    Modifier progressModifier = qu5.e(modifier, 2.0F);
                    yz3 progressPolicy = x90.c(alignment, false);
                    int progressKey = Long.hashCode(composer.T);
                    xr4 progressLocals = composer.l();
                    Modifier progressMaterialized = xd3.J(composer, progressModifier);
                    composer.Z();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.i0();
                    }
                    nx2.b0(setMeasurePolicy, composer, progressPolicy);
                    nx2.b0(setLocalMap, composer, progressLocals);
                    ae1.v(progressKey, composer, setCompoundKey, composer);
                    nx2.b0(setModifier, composer, progressMaterialized);
                    // Progress content is added only while tab.f.r() is under 100; at 100 or more
                    // the branch adds nothing. Both sides pair W with p(false), so a call added to
                    // one side needs its match.
                    if (tab.f.r() < 100) {
                        composer.W(279440576);
                        q00.a(tab, composer, 0);
                        composer.p(false);
                    } else {
                        composer.W(279527066);
                        composer.p(false);
                    }
                    composer.p(true);
                    boolean layoutChanged = composer.h(frameLayout);
                    Object viewFactory = composer.K();
                    // Rebuilt when frameLayout changes, so the factory never holds a layout the
                    // caller has replaced.
                    if (layoutChanged || viewFactory == empty) {
                        viewFactory = new wl(frameLayout, (byte) 5);
                        composer.f0(viewFactory);
                    }
                    gy0.b((Mapper) viewFactory,
                            vw3.e(xb2.H(0.0F, innerPadding, composer, 0).y(fillMaxSize), ((p51) composer.j(s51.a)).E, q00.F)
                            .y(new kl3(1.0F, false)), null, composer, 0, 4);
                    d.b(64, tab, viewModel, composer);
                    composer.p(true);
                    sf.f(64, tab, viewModel, composer);
                    composer.p(true);
                } else {
                    composer.Q();
                }
                return Unit.a;
            }
            case 2: {
                String folderName = (String) this.first;
                ScopeProvider scopeProvider = (ScopeProvider) this.second;
                SheetState sheetState = (SheetState) this.third;
                Mapper mapper = (Mapper) this.fourth;
                c61 scope = (c61) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                scope.getClass();
                if (composer.N(intValue & 1, (intValue & 0x11) != 16)) {
                    ModifierCompanion modifierCompanion = ModifierCompanion.X;
                    Modifier rowModifier = qu5.e(modifierCompanion, 64.0F);
                    v40 verticalAlignment = r42.m0;
                    Measured rowPolicy = le5.a(nb1.a, verticalAlignment, composer, 48);
                    int compoundKey = Long.hashCode(composer.T);
                    xr4 localMap = composer.l();
                    Modifier materialized = xd3.J(composer, rowModifier);
                    l91.i.getClass();
                    composer.Z();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.i0();
                    }
                    u81 setMeasurePolicy = r42.G0;
                    nx2.b0(setMeasurePolicy, composer, rowPolicy);
                    u81 setLocalMap = r42.F0;
                    nx2.b0(setLocalMap, composer, localMap);
                    Integer boxedKey = compoundKey;
                    u81 setCompoundKey = r42.H0;
                    nx2.b0(setCompoundKey, composer, boxedKey);
                    nx2.a0(composer);
                    u81 setModifier = r42.E0;
                    nx2.b0(setModifier, composer, materialized);
                    in6.b(x52.P(R.string.title_rename_folder, composer), vt.U(modifierCompanion, 16.0F, 0.0F, 0.0F, 0.0F, 14), 0L, 0L,
                            null, 0L, null, 0L, 0, false, 0, 0, ((kz6) composer.j(mz6.a)).g, composer, 48, 0, 131068);
                    composer.p(true);
                    // The field starts from folderName.
                    mm6 textState = h72.U(folderName, composer, 2);
                    nx2.g(textState, qu5.d(vt.U(modifierCompanion, 16.0F, 0.0F, 16.0F, 16.0F, 2), 1.0F), false, null, null, null, gy0.p,
                            null, null, null, null, null, null, composer, 12582960, 0, 33554300);
                    Modifier buttonRowModifier = qu5.d(modifierCompanion, 1.0F);
                    Measured buttonRowPolicy = le5.a(nb1.b, r42.l0, composer, 6);
                    int buttonRowKey = Long.hashCode(composer.T);
                    xr4 buttonRowLocals = composer.l();
                    Modifier buttonRowMaterialized = xd3.J(composer, buttonRowModifier);
                    composer.Z();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.i0();
                    }
                    nx2.b0(setMeasurePolicy, composer, buttonRowPolicy);
                    nx2.b0(setLocalMap, composer, buttonRowLocals);
                    ae1.v(buttonRowKey, composer, setCompoundKey, composer);
                    nx2.b0(setModifier, composer, buttonRowMaterialized);
                    Modifier buttonModifier = vt.U(modifierCompanion, 0.0F, 0.0F, 16.0F, 0.0F, 11);
                    // textState is checked together with the sheet inputs, so the saved click
                    // handler always refers to the current field state.
                    boolean changed = composer.h(scopeProvider) | composer.f(sheetState) | composer.f(mapper) | composer.f(textState);
                    Object onClick = composer.K();
                    if (changed || onClick == empty) {
                        onClick = new o70(scopeProvider, sheetState, mapper, textState, (byte) 0);
                        composer.f0(onClick);
                    }
                    i5.b((Function0) onClick, buttonModifier, false, null, null, null, null, null, gy0.q, composer, 805306416, 508);
                    composer.p(true);
                } else {
                    composer.Q();
                }
                return Unit.a;
            }
            case 3: {
                d70 source = (d70) this.first;
                rf0 viewModel = (rf0) this.second;
                ScopeProvider scopeProvider = (ScopeProvider) this.third;
                hj5 searchState = (hj5) this.fourth;
                c61 scope = (c61) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                scope.getClass();
                if (composer.N(intValue & 1, (intValue & 0x11) != 16)) {
                    // The merged source is built once, when the slot holds q91.a. A later change
                    // to source or its i0 field does not rebuild it.
                    Object flow = composer.K();
                    if (flow == empty) {
                        js5 queryState = (js5) source.i0;
                        ga queryReader = new ga(queryState, (byte) 5);
                        // The queries source is shared by the four v66 readers below, so they all
                        // draw on one query stream.
                        pj2 queries = u42.s(new bf0(queryReader, (byte) 8), 1, jl0.DROP_OLDEST);
                        v66 firstResults = new v66(queries, source, (byte) 0);
                        uf4 firstHandler = new uf4(2, null, (byte) 3);
                        ak2 firstFlow = new ak2(firstHandler, firstResults);
                        v66 secondResults = new v66(queries, source, (byte) 1);
                        uf4 secondHandler = new uf4(2, null, (byte) 1);
                        ak2 secondFlow = new ak2(secondHandler, secondResults);
                        v66 thirdResults = new v66(queries, source, (byte) 2);
                        uf4 thirdHandler = new uf4(2, null, (byte) 4);
                        ak2 thirdFlow = new ak2(thirdHandler, thirdResults);
                        v66 fourthResults = new v66(queries, source, (byte) 3);
                        uf4 fourthHandler = new uf4(2, null, (byte) 2);
                        // Array order is the byte-1, byte-3, byte-0 and byte-2 sources, not their
                        // build order; reordering changes which entry bf0 sees first.
                        pj2[] flows = {secondFlow, new ak2(fourthHandler, fourthResults), firstFlow, thirdFlow};
                        bf0 merged = new bf0(flows, (byte) 9);
                        composer.f0(merged);
                        flow = merged;
                    }
                    for (hf7 suggestion : (Iterable<hf7>) x52.f((pj2) flow, s62.X, composer, 48, 2).getValue()) {
                        ModifierCompanion modifierCompanion = ModifierCompanion.X;
                        Modifier itemModifier = qu5.d(modifierCompanion, 1.0F);
                        // The handler is rebuilt per suggestion when any captured input changes,
                        // so each row's click is bound to its own suggestion.
                        boolean changed = composer.h(viewModel) | composer.h(suggestion) | composer.h(scopeProvider) | composer.f(searchState);
                        Object onClick = composer.K();
                        if (changed || onClick == empty) {
                            onClick = new u8(viewModel, suggestion, scopeProvider, searchState, (byte) 4);
                            composer.f0(onClick);
                        }
                        Modifier clickable = k90.j(itemModifier, false, null, (Function0) onClick, 15);
                        yz3 boxPolicy = x90.c(r42.Z, false);
                        int compoundKey = Long.hashCode(composer.T);
                        xr4 localMap = composer.l();
                        Modifier materialized = xd3.J(composer, clickable);
                        l91.i.getClass();
                        composer.Z();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.i0();
                        }
                        u81 setMeasurePolicy = r42.G0;
                        nx2.b0(setMeasurePolicy, composer, boxPolicy);
                        u81 setLocalMap = r42.F0;
                        nx2.b0(setLocalMap, composer, localMap);
                        Integer boxedKey = compoundKey;
                        u81 setCompoundKey = r42.H0;
                        nx2.b0(setCompoundKey, composer, boxedKey);
                        nx2.a0(composer);
                        u81 setModifier = r42.E0;
                        nx2.b0(setModifier, composer, materialized);
                        Modifier rowModifier = vt.R(modifierCompanion, 16.0F, 8.0F);
                        v40 verticalAlignment = r42.m0;
                        Measured rowPolicy = le5.a(nb1.a, verticalAlignment, composer, 48);
                        int rowKey = Long.hashCode(composer.T);
                        xr4 rowLocals = composer.l();
                        Modifier rowMaterialized = xd3.J(composer, rowModifier);
                        composer.Z();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.i0();
                        }
                        nx2.b0(setMeasurePolicy, composer, rowPolicy);
                        nx2.b0(setLocalMap, composer, rowLocals);
                        ae1.v(rowKey, composer, setCompoundKey, composer);
                        nx2.b0(setModifier, composer, rowMaterialized);
                        // A null suggestion, or one of none of the four listed types (icon 0),
                        // calls ErrorHandler.a and returns null. The rest of the list is then
                        // skipped, and the box and row opened above are left without their closing
                        // p(true) calls.
                        if (suggestion != null) {
                            // The icon depends on the subtype: n60 bookmark, vx2 history, rj5
                            // search, lu5 webpage. Any other subtype yields 0.
                            int icon = suggestion instanceof n60 ? R.drawable.ic_bookmark : suggestion instanceof vx2 ? R.drawable.ic_history : suggestion instanceof rj5 ? R.drawable.ic_search : suggestion instanceof lu5 ? R.drawable.ic_webpage : 0;
                            if (icon == 0) {
                                ErrorHandler.a();
                                return null;
                            }
                            Modifier iconModifier = qu5.k(modifierCompanion, 24.0F);
                            r43.c(fd2.G(icon, 0, composer), "test", iconModifier, 0L, composer, 440, 8);
                            Modifier columnModifier = qu5.d(vt.U(modifierCompanion, 16.0F, 0.0F, 0.0F, 0.0F, 14), 1.0F).y(new kl3(1.0F, false));
                            b61 columnPolicy = z51.a(nb1.c, r42.o0, composer, 0);
                            int columnKey = Long.hashCode(composer.T);
                            xr4 columnLocals = composer.l();
                            Modifier columnMaterialized = xd3.J(composer, columnModifier);
                            composer.Z();
                            if (composer.S) {
                                composer.k(nodeFactory);
                            } else {
                                composer.i0();
                            }
                            nx2.b0(setMeasurePolicy, composer, columnPolicy);
                            nx2.b0(setLocalMap, composer, columnLocals);
                            ae1.v(columnKey, composer, setCompoundKey, composer);
                            nx2.b0(setModifier, composer, columnMaterialized);
                            in6.b(suggestion.a(), null, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, ((kz6) composer.j(mz6.a)).h,
                                    composer, 0, 24960, 110590);
                            in6.b(u46.v0(suggestion.b(), "https://", false) ? n46.X0(suggestion.b(), "https://") : suggestion.b(), null, 0L,
                                    0L, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 0, 24960, 241662);
                            composer.p(true);
                            // Tracks only viewModel and suggestion, the two values t3 captures.
                            boolean fillChanged = composer.h(viewModel) | composer.h(suggestion);
                            Object onFill = composer.K();
                            if (fillChanged || onFill == empty) {
                                onFill = new t3(viewModel, suggestion, (byte) 15);
                                composer.f0(onFill);
                            }
                            xd3.f((Function0) onFill, null, false, null, null, d.f, composer, 1572864, 62);
                            composer.p(true);
                            composer.p(true);
                        } else {
                            ErrorHandler.a();
                            return null;
                        }
                    }
                } else {
                    composer.Q();
                }
                return Unit.a;
            }
            case 4: {
                ScopeProvider scopeProvider = (ScopeProvider) this.first;
                hj5 searchState = (hj5) this.second;
                rf0 viewModel = (rf0) this.third;
                t16 queryState = (ma4) this.fourth;
                Function2 innerTextField = (Function2) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                innerTextField.getClass();
                if ((intValue & 6) == 0) {
                    intValue |= composer.h(innerTextField) ? 4 : 2;
                }
                if (composer.N(intValue & 1, (intValue & 0x13) != 18)) {
                    v40 verticalAlignment = r42.m0;
                    Measured rowPolicy = le5.a(nb1.a, verticalAlignment, composer, 48);
                    int compoundKey = Long.hashCode(composer.T);
                    xr4 localMap = composer.l();
                    Modifier materialized = xd3.J(composer, modifier);
                    l91.i.getClass();
                    composer.Z();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.i0();
                    }
                    u81 setMeasurePolicy = r42.G0;
                    nx2.b0(setMeasurePolicy, composer, rowPolicy);
                    u81 setLocalMap = r42.F0;
                    nx2.b0(setLocalMap, composer, localMap);
                    Integer boxedKey = compoundKey;
                    u81 setCompoundKey = r42.H0;
                    nx2.b0(setCompoundKey, composer, boxedKey);
                    nx2.a0(composer);
                    u81 setModifier = r42.E0;
                    nx2.b0(setModifier, composer, materialized);
                    kl3 weight = new kl3(1.0F, true);
                    yz3 boxPolicy = x90.c(r42.Z, false);
                    int boxKey = Long.hashCode(composer.T);
                    xr4 boxLocals = composer.l();
                    Modifier boxMaterialized = xd3.J(composer, weight);
                    composer.Z();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.i0();
                    }
                    nx2.b0(setMeasurePolicy, composer, boxPolicy);
                    nx2.b0(setLocalMap, composer, boxLocals);
                    ae1.v(boxKey, composer, setCompoundKey, composer);
                    nx2.b0(setModifier, composer, boxMaterialized);
                    // The hint is only shown while the query is empty.
                    if (((sm6) queryState.getValue()).a.Y.length() == 0) {
                        composer.W(-1182203917);
                        in6.b(x52.P(R.string.search_hint, composer), null, ((p51) composer.j(s51.a)).s, 0L, null, 0L, null, 0L,
                                0, false, 0, 0, null, composer, 0, 0, 262138);
                        composer.p(false);
                    } else {
                        composer.W(-1181943486);
                        composer.p(false);
                    }
                    // Only bits 1 to 3 of the flags go on with innerTextField.
                    kf1.q(intValue & 0xe, innerTextField, composer, true);
                    Modifier scanModifier = qu5.k(modifier, 22.0F);
                    // Rebuilt when scopeProvider, searchState or viewModel changes; these three
                    // are exactly the values yf0 captures.
                    boolean changed = composer.h(scopeProvider) | composer.f(searchState) | composer.h(viewModel);
                    Object onScan = composer.K();
                    if (changed || onScan == empty) {
                        onScan = new yf0(scopeProvider, viewModel, searchState);
                        composer.f0(onScan);
                    }
                    Modifier clickable = k90.j(scanModifier, false, null, (Function0) onScan, 15);
                    r43.c(fd2.G(R.drawable.ic_menu_scan, 0, composer), x52.P(R.string.scan_title, composer), clickable,
                            ((p51) composer.j(s51.a)).s, composer, 8, 0);
                    composer.p(true);
                } else {
                    composer.Q();
                }
                return Unit.a;
            }
            case 5: {
                Function2 label = (Function2) this.first;
                xd1 owner = (xd1) this.second;
                CaptureCallback captureCallback = (CaptureCallback) this.third;
                Function0 function0 = (Function0) this.fourth;
                wd1 dialogScope = (wd1) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                if ((intValue & 6) == 0) {
                    intValue |= composer.f(dialogScope) ? 4 : 2;
                }
                if (composer.N(intValue & 1, (intValue & 0x13) != 18)) {
                    // The label is read on every pass through this branch, not cached.
                    String labelText = (String) label.n(composer, 0);
                    // A blank label goes to sa3.c; the call below runs with that label only if
                    // sa3.c returns.
                    if (n46.J0(labelText)) {
                        sa3.c("Label must not be blank");
                    }
                    owner.getClass();
                    // (intValue << 9) & 0x1c00 moves bits 1 to 3 up to bits 10 to 12: 4 becomes
                    // 0x800 and 0xe becomes 0x1c00. The parameters take precedence in that order.
                    vt.l.m(labelText, Boolean.TRUE, dialogScope, captureCallback, function0, composer, intValue << 9 & 0x1c00);
                } else {
                    composer.Q();
                }
                return Unit.a;
            }
            case 6: {
                ip5 prompt = (ip5) this.first;
                ScopeProvider scopeProvider = (ScopeProvider) this.second;
                SheetState sheetState = (SheetState) this.third;
                Mapper mapper = (Mapper) this.fourth;
                c61 scope = (c61) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                scope.getClass();
                if (composer.N(intValue & 1, (intValue & 0x11) != 16)) {
                    ModifierCompanion modifierCompanion = ModifierCompanion.X;
                    Modifier titleRowModifier = qu5.d(vt.S(qu5.e(modifierCompanion, 64.0F), 16.0F, 0.0F, 2), 1.0F);
                    v40 verticalAlignment = r42.m0;
                    ts arrangement = nb1.a;
                    Measured titleRowPolicy = le5.a(arrangement, verticalAlignment, composer, 48);
                    int compoundKey = Long.hashCode(composer.T);
                    xr4 localMap = composer.l();
                    Modifier materialized = xd3.J(composer, titleRowModifier);
                    l91.i.getClass();
                    composer.Z();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.i0();
                    }
                    u81 setMeasurePolicy = r42.G0;
                    nx2.b0(setMeasurePolicy, composer, titleRowPolicy);
                    u81 setLocalMap = r42.F0;
                    nx2.b0(setLocalMap, composer, localMap);
                    Integer boxedKey = compoundKey;
                    u81 setCompoundKey = r42.H0;
                    nx2.b0(setCompoundKey, composer, boxedKey);
                    nx2.a0(composer);
                    u81 setModifier = r42.E0;
                    nx2.b0(setModifier, composer, materialized);
                    String title = prompt.a;
                    k32 typography = mz6.a;
                    in6.b(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((kz6) composer.j(typography)).g, composer, 0, 0,
                            131070);
                    composer.p(true);
                    String message = prompt.b;
                    // A null message skips the whole message row, leaving the title row and then
                    // the text field. Both sides pair W with p(false).
                    if (message == null) {
                        composer.W(-100346059);
                        composer.p(false);
                    } else {
                        composer.W(-100346058);
                        Modifier messageRowModifier = qu5.d(vt.S(qu5.e(modifierCompanion, 48.0F), 16.0F, 0.0F, 2), 1.0F);
                        Measured messageRowPolicy = le5.a(arrangement, verticalAlignment, composer, 48);
                        int messageRowKey = Long.hashCode(composer.T);
                        xr4 messageRowLocals = composer.l();
                        Modifier messageRowMaterialized = xd3.J(composer, messageRowModifier);
                        composer.Z();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.i0();
                        }
                        nx2.b0(setMeasurePolicy, composer, messageRowPolicy);
                        nx2.b0(setLocalMap, composer, messageRowLocals);
                        ae1.v(messageRowKey, composer, setCompoundKey, composer);
                        nx2.b0(setModifier, composer, messageRowMaterialized);
                        in6.b(message, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((kz6) composer.j(typography)).i, composer, 0, 0,
                                131070);
                        composer.p(true);
                        composer.p(false);
                    }
                    // The field starts from prompt.d.
                    mm6 textState = h72.U(prompt.d, composer, 2);
                    nx2.g(textState, qu5.d(vt.S(modifierCompanion, 16.0F, 0.0F, 2), 1.0F), false, null, null, null,
                            k90.G(1914012212, new w75(prompt, (byte) 3), composer), null, null, null, null, null, null, composer,
                            12582960, 0, 33554300);
                    z92.e(composer, qu5.e(modifierCompanion, 16.0F));
                    Modifier buttonRowModifier = qu5.d(modifierCompanion, 1.0F);
                    Measured buttonRowPolicy = le5.a(nb1.b, r42.l0, composer, 6);
                    int buttonRowKey = Long.hashCode(composer.T);
                    xr4 buttonRowLocals = composer.l();
                    Modifier buttonRowMaterialized = xd3.J(composer, buttonRowModifier);
                    composer.Z();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.i0();
                    }
                    nx2.b0(setMeasurePolicy, composer, buttonRowPolicy);
                    nx2.b0(setLocalMap, composer, buttonRowLocals);
                    ae1.v(buttonRowKey, composer, setCompoundKey, composer);
                    nx2.b0(setModifier, composer, buttonRowMaterialized);
                    Modifier buttonModifier = vt.U(modifierCompanion, 0.0F, 0.0F, 16.0F, 0.0F, 11);
                    // textState is among the checked inputs, so the handler is rebuilt whenever
                    // the text field's state object changes.
                    boolean changed = composer.h(scopeProvider) | composer.f(sheetState) | composer.f(mapper) | composer.f(textState);
                    Object onClick = composer.K();
                    if (changed || onClick == empty) {
                        onClick = new o70(scopeProvider, sheetState, mapper, textState, (byte) 1);
                        composer.f0(onClick);
                    }
                    i5.b((Function0) onClick, buttonModifier, false, null, null, null, null, null, xv.k, composer, 805306416, 508);
                    composer.p(true);
                } else {
                    composer.Q();
                }
                return Unit.a;
            }
            case 7:
                return drawContent(obj, obj2, obj3);
            case 8: {
                ty5 config = (ty5) this.first;
                do3 focusState = (do3) this.second;
                sm6 textValue = (sm6) this.third;
                nh4 layoutState = (nh4) this.fourth;
                Modifier composedModifier = (Modifier) obj;
                Composer composer = (Composer) obj2;
                ((Integer) obj3).getClass();
                composer.W(-84507373);
                // The flag is read on every pass; enabledState is rebuilt only when it differs
                // from the saved one.
                boolean enabled = (Boolean) composer.j(qa1.y);
                boolean enabledChanged = composer.g(enabled);
                Object remembered = composer.K();
                if (enabledChanged || remembered == empty) {
                    remembered = new zg1(enabled);
                    composer.f0(remembered);
                }
                zg1 enabledState = (zg1) remembered;
                // Any config.a other than 16 passes; exactly 16 disables the drawing path.
                boolean notSixteen = config.a != 16L;
                // All four tests must pass to wrap composedModifier. If any fails, the branch
                // returns the plain ModifierCompanion.X held in modifier, not composedModifier.
                if (((rn3) composer.j(qa1.u)).a() && focusState.b() && wn6.d(textValue.b) && notSixteen) {
                    composer.W(-707487962);
                    fo text = textValue.a;
                    long selection = textValue.b;
                    wn6 range = new wn6(selection);
                    boolean stateChanged = composer.h(enabledState);
                    Object effect = composer.K();
                    if (stateChanged || effect == empty) {
                        effect = new m66(enabledState, null, (byte) 3);
                        composer.f0(effect);
                    }
                    n90.i(text, range, (Function2) effect, composer);
                    // All five values the drawer captures are checked, so a change in any one
                    // replaces it.
                    boolean changed = composer.h(enabledState) | composer.h(layoutState) | composer.f(textValue) | composer.h(focusState) | composer.f(config);
                    Object draw = composer.K();
                    if (changed || draw == empty) {
                        t5 drawer = new t5(enabledState, layoutState, textValue, focusState, config, (byte) 6);
                        composer.f0(drawer);
                        draw = drawer;
                    }
                    // modifier is reassigned here so the single return below covers both outcomes.
                    modifier = xv.P(composedModifier, (Mapper) draw);
                    composer.p(false);
                } else {
                    composer.W(-705473241);
                    composer.p(false);
                }
                composer.p(false);
                // Unlike the other kinds, this one returns a Modifier rather than Unit.a. It is
                // either the xv.P result or the ModifierCompanion.X set at the top of invoke.
                return modifier;
            }
            default: {
                Function0 firstAction = (Function0) this.first;
                Function0 secondAction = (Function0) this.second;
                Function0 thirdAction = (Function0) this.third;
                ma4 menuState = (ma4) this.fourth;
                c61 scope = (c61) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                scope.getClass();
                // Same flag test as the other kinds: the content is skipped only when bit 0x10 is
                // set and bit 0x01 is clear.
                if (composer.N(intValue & 1, (intValue & 0x11) != 16)) {
                    e81 firstIcon = i5.u;
                    // Only the action is checked for changes; menuState is captured but never
                    // compared, so a new menuState alone does not replace the handler. The same
                    // holds for the other two actions.
                    boolean firstChanged = composer.f(firstAction);
                    Object onFirst = composer.K();
                    if (firstChanged || onFirst == empty) {
                        onFirst = new rv1(firstAction, menuState, (byte) 5);
                        composer.f0(onFirst);
                    }
                    ai.b(firstIcon, (Function0) onFirst, null, null, false, null, null, composer, 6, 508);
                    e81 secondIcon = i5.v;
                    boolean secondChanged = composer.f(secondAction);
                    Object onSecond = composer.K();
                    if (secondChanged || onSecond == empty) {
                        onSecond = new rv1(secondAction, menuState, (byte) 6);
                        composer.f0(onSecond);
                    }
                    ai.b(secondIcon, (Function0) onSecond, null, null, false, null, null, composer, 6, 508);
                    e81 thirdIcon = i5.w;
                    boolean thirdChanged = composer.f(thirdAction);
                    Object onThird = composer.K();
                    if (thirdChanged || onThird == empty) {
                        onThird = new rv1(thirdAction, menuState, (byte) 7);
                        composer.f0(onThird);
                    }
                    ai.b(thirdIcon, (Function0) onThird, null, null, false, null, null, composer, 6, 508);
                } else {
                    composer.Q();
                }
                return Unit.a;
            }
        }
    }
}
