package unnamed;

import android.content.Context;

import com.zenveria.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Renders one list row, with the body chosen by kind. 0 renders Item rows, 1 renders TabItem rows,
 * and any other value renders MenuEntry rows. For kinds 0 and 1, state is cast to rf0; otherwise
 * it is cast to an iq2 handler.
 */
public final class ItemContentLambda implements zq2 {
    public final byte kind;
    public final List items;
    public final Object state;

    /**
     * items and state must match kind, because l() casts them without checks and a mismatch throws
     * ClassCastException.
     */
    public ItemContentLambda(List items, Object state, byte kind) {
        this.kind = kind;
        this.items = items;
        this.state = state;
    }

    @Override
    public final Object l(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        byte kind = this.kind;
        e64 companion = e64.X;
        pv1 nodeFactory = tk3.S0;
        List items = this.items;
        Object state = this.state;
        ac0 empty = q91.a;
        z07 unit = z07.a;
        switch (kind) {
            case 0: {
                pl3 scope = (pl3) scopeArg;
                int index = ((Number) indexArg).intValue();
                yr2 composer = (yr2) composerArg;
                int changed = ((Number) changedArg).intValue();
                rf0 listState = (rf0) state;
                int flags;
                // Bits 6 of changed describe scope. When neither is set, scope is compared through
                // composer.f and the result is recorded as 4 (changed) or 2 (same).
                if ((changed & 6) == 0) {
                    flags = (composer.f(scope) ? 4 : 2) | changed;
                } else {
                    flags = changed;
                }
                // Bits 0x30 describe index in the same way: 32 means changed, 16 means same.
                if ((changed & 0x30) == 0) {
                    flags |= composer.d(index) ? 32 : 16;
                }
                // 0x93 masks bits 0x80, 0x10, 0x02 and 0x01. The test is false only for exactly
                // 0x92 = 146. For example, flags 0x92 gives false, and 0xA2 & 0x93 = 0x82 gives
                // true.
                if (composer.N(flags & 1, (flags & 0x93) != 146)) {
                    Item item = (Item) items.get(index);
                    composer.W(591101695);
                    e64 itemCompanion = e64.X;
                    h64 animated = pl3.a(scope, qu5.d(itemCompanion, 1.0F));
                    boolean stateChanged = composer.h(listState);
                    // & binds before ^, so this is (flags & 0x70) ^ 0x30. Index marked changed
                    // (0x20) gives 16, and the (flags & 0x30) == 32 test then reports it changed.
                    // Index marked same (0x10) gives 32. With 0x40 also set, 0x50 gives 96, which
                    // is above 32, so index is compared again through composer.d.
                    int indexBits = flags & 0x70 ^ 0x30;
                    boolean clickChanged = stateChanged | (indexBits > 32 && composer.d(index) || (flags & 0x30) == 32);
                    // The stored click lambda is reused. It is rebuilt only when listState or
                    // index changed, or when nothing is stored yet (the empty sentinel).
                    Object onClick = composer.K();
                    if (clickChanged || onClick == empty) {
                        // t70 gets the same listState and index for each callback and only the
                        // byte differs: 0 and 1 here, 2, 3 and 4 in the tab branch.
                        onClick = new t70(listState, index, (byte) 0);
                        composer.f0(onClick);
                    }
                    gq2 clickAction = (gq2) onClick;
                    boolean stateChangedAgain = composer.h(listState);
                    boolean longClickChanged = (indexBits > 32 && composer.d(index) || (flags & 0x30) == 32) | stateChangedAgain;
                    Object onLongClick = composer.K();
                    if (longClickChanged || onLongClick == empty) {
                        onLongClick = new t70(listState, index, (byte) 1);
                        composer.f0(onLongClick);
                    }
                    h64 rowModifier = qu5.e(k90.k(animated, clickAction, (gq2) onLongClick), 56.0F);
                    v40 centerVertically = r42.m0;
                    me5 rowPolicy = le5.a(nb1.a, centerVertically, composer, 48);
                    // Long.hashCode folds the long into an int as (int)(v ^ (v >>> 32)). For
                    // example, 0x1_0000_0002 becomes 3.
                    int compositeKey = Long.hashCode(composer.T);
                    xr4 locals = composer.l();
                    h64 materialized = xd3.J(composer, rowModifier);
                    composer.Z();
                    // Exactly one of k(nodeFactory) or i0() runs before the b0 setters below,
                    // depending on composer.S.
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.i0();
                    }
                    // The setters run in a fixed order: policy, locals, key, then a0, then
                    // modifier.
                    nx2.b0(r42.G0, composer, rowPolicy);
                    nx2.b0(r42.F0, composer, locals);
                    Integer keyValue = compositeKey;
                    nx2.b0(r42.H0, composer, keyValue);
                    nx2.a0(composer);
                    nx2.b0(r42.E0, composer, materialized);
                    ContentType content = item.content;
                    // NoContent takes the folder icon branch and ColorContent takes the image
                    // branch. Any other type closes its group, calls td1.a() and returns null.
                    if (!content.equals(NoContent.INSTANCE)) {
                        if (!(content instanceof ColorContent)) {
                            composer.W(75194971);
                            composer.p(false);
                            td1.a();
                            return null;
                        }
                        // Two groups open here. The inner one (75214919) is closed at the p(false)
                        // after the drawable is built, and the outer one at the p(false) after the
                        // image call.
                        composer.W(-1963371300);
                        composer.W(75214919);
                        mq1 density = (mq1) composer.j(qa1.h);
                        String name = item.name;
                        // An empty name yields no initial, so pd5.j is called and the lambda
                        // returns null instead of unit.
                        if (name.length() == 0) {
                            pd5.j("Char sequence is empty.");
                            return null;
                        }
                        // Placeholder shows the first letter on a color picked from that letter
                        char initial = name.charAt(0);
                        // Sizes are converted through density: a 24 square bitmap, 6 corner
                        // radius, and a text size of 14 routed through nx2.N and G0.
                        int size = (int) density.e0(24.0F);
                        float textSize = density.G0(nx2.N(14));
                        float cornerRadius = density.e0(6.0F);
                        // Lowercasing gives 'A' and 'a' the same color. A char is never negative,
                        // so the result is always 0 to 3 and the final else cannot be reached. For
                        // example, 'A' becomes 'a' = 97, and 97 % 4 = 1 gives GREEN.
                        int colorIndex = Character.toLowerCase(initial) % 4;
                        AvatarColor color;
                        if (colorIndex == 0) {
                            color = AvatarColor.BLUE;
                        } else if (colorIndex == 1) {
                            color = AvatarColor.GREEN;
                        } else if (colorIndex == 2) {
                            color = AvatarColor.RED;
                        } else if (colorIndex == 3) {
                            color = AvatarColor.ORANGE;
                        } else {
                            v12.m("Impossible result from modulus 4");
                            return null;
                        }
                        int argb = i5.O(gb4.i(color.colorRes, composer));
                        LetterDrawable letter = new LetterDrawable(textSize, cornerRadius, initial, size, argb);
                        // The same size is used for width and height, so the placeholder is
                        // square.
                        SizedDrawable initials = new SizedDrawable(letter, size, size);
                        composer.p(false);
                        // The same painter instance fills all three painter slots of the wl5
                        // passed to vt.b.
                        m63 painter = new m63(initials);
                        k32 localContext = tf.b;
                        Context context = (Context) composer.j(localContext);
                        z63 requestBuilder = new z63(context);
                        requestBuilder.c = ((ColorContent) content).data;
                        c73 request = requestBuilder.a();
                        h64 imageModifier = vt.S(qu5.k(itemCompanion, 56.0F), 16.0F, 0.0F, 2);
                        w40 g0 = r42.g0;
                        Context loaderContext = (Context) composer.j(localContext);
                        AtomicReference loaderRef = gu5.a;
                        Object current = loaderRef.get();
                        g75 loader;
                        // Fast path: the value in gu5.a is used only if it is already a g75. null
                        // or any other object falls through to the publish loop.
                        if (current instanceof g75) {
                            loader = (g75) current;
                        } else {
                            loader = null;
                        }
                        if (loader == null) {
                            // Reuse the shared image loader, or build one and publish it
                            g75 created = null;
                            // Loop on gu5.a. If another thread has already published a g75, that
                            // one is used. Otherwise one loader is built, at most once per call,
                            // because created survives retries. The inner loop retries
                            // compareAndSet while the reference still equals existing. If the
                            // reference changes, the outer loop reads it again. If existing is
                            // already a g75, the CAS swaps it with itself and succeeds.
                            search:
                            while (true) {
                                Object existing = loaderRef.get();
                                if (existing instanceof g75) {
                                    loader = (g75) existing;
                                } else {
                                    if (created == null) {
                                        // The loader is kept in the static gu5.a beyond this
                                        // composition, so it is given the application context
                                        // rather than the composition's context.
                                        Context applicationContext = loaderContext.getApplicationContext();
                                        v32 v3 = new v32(applicationContext);
                                        ld2 extras = (ld2) v3.d0;
                                        ac3 key = iu5.a;
                                        Map tag = extras.a;
                                        // The entry under iu5.a is put into tag before tag is
                                        // passed to vw3.B below.
                                        tag.put(key, unit);
                                        Context handle = (Context) v3.Y;
                                        a73 handler = (a73) v3.Z;
                                        md2 last = new md2(vw3.B(tag));
                                        pf2 multipleFile = handler.a;
                                        nf1 attribute = handler.b;
                                        nf1 property = handler.c;
                                        nf1 part = handler.d;
                                        rn0 store = handler.e;
                                        rn0 continuation = handler.f;
                                        rn0 messages = handler.g;
                                        iq2 session = handler.h;
                                        iq2 components = handler.i;
                                        iq2 navigator = handler.j;
                                        su5 encoding = handler.k;
                                        tg5 log = handler.l;
                                        ox4 encryption = handler.m;
                                        // Copies every field of handler and replaces only the last
                                        // argument with md2.
                                        a73 properties = new a73(multipleFile, attribute, property, part, store, continuation, messages, session, components, navigator, encoding, log, encryption, last);
                                        pv1 decoder = new pv1((byte) 15);
                                        ta6 compressionMethod0 = new ta6(decoder);
                                        do1 fileName = new do1(v3, (byte) 12);
                                        ta6 compressedSize = new ta6(fileName);
                                        pv1 compressionMethod = new pv1((byte) 16);
                                        ta6 localFileHeaderCodec = new ta6(compressionMethod);
                                        s62 emptyList = s62.X;
                                        // All five lists start as the same empty s62.X.
                                        c81 c81 = new c81(emptyList, emptyList, emptyList, emptyList, emptyList);
                                        d75 options = new d75(handle, properties, compressionMethod0, compressedSize, localFileHeaderCodec, c81);
                                        created = new g75(options);
                                    }
                                    loader = created;
                                }
                                do {
                                    if (loaderRef.compareAndSet(existing, loader)) {
                                        break search;
                                    }
                                } while (loaderRef.get() == existing);
                            }
                        }
                        iu imageLoaderHolder = (iu) composer.j(nt3.a);
                        su painterState = new su(imageLoaderHolder, request, loader);
                        vt.b(painterState, imageModifier, new wl5(painter, painter, painter, (byte) 13), null, g0, od1.a, composer, 1573296, 0);
                        composer.p(false);
                    } else {
                        composer.W(-1963861255);
                        // The folder icon is 56 wide with 16 of horizontal padding.
                        h64 iconModifier = vt.S(qu5.k(itemCompanion, 56.0F), 16.0F, 0.0F, 2);
                        long tint = ((p51) composer.j(s51.a)).q;
                        r43.c(fd2.G(R.drawable.ic_folder, 0, composer), "test", iconModifier, tint, composer, 440, 0);
                        composer.p(false);
                    }
                    h64 textModifier = qu5.d(vt.U(itemCompanion, 0.0F, 0.0F, 16.0F, 0.0F, 11), 1.0F).y(new kl3(1.0F, false));
                    ho6 textStyle = ((kz6) composer.j(mz6.a)).j;
                    in6.b(item.name, textModifier, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, textStyle, composer, 0, 24960, 110588);
                    // p(true) pairs with Z() before the row node, and p(false) closes the group
                    // opened by W(591101695).
                    composer.p(true);
                    composer.p(false);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 1: {
                pl3 scope = (pl3) scopeArg;
                int index = ((Number) indexArg).intValue();
                yr2 composer = (yr2) composerArg;
                int changed = ((Number) changedArg).intValue();
                rf0 listState = (rf0) state;
                int flags;
                if ((changed & 6) == 0) {
                    flags = (composer.f(scope) ? 4 : 2) | changed;
                } else {
                    flags = changed;
                }
                if ((changed & 0x30) == 0) {
                    flags |= composer.d(index) ? 32 : 16;
                }
                if (composer.N(flags & 1, (flags & 0x93) != 146)) {
                    TabItem tab = (TabItem) items.get(index);
                    composer.W(171621834);
                    // Each tab is a fixed 200 by 36, clipped to dr1.a before its background is
                    // drawn.
                    h64 widthModifier = qu5.o(companion, 200.0F);
                    ce5 shape = dr1.a;
                    h64 clipped = q00.p(pl3.a(scope, qu5.e(widthModifier, 36.0F)), dr1.a);
                    k32 colors;
                    long background;
                    // Selected tabs use background p and text q; other tabs use G and s.
                    if (tab.selected) {
                        composer.W(172000064);
                        // colors is assigned in both branches, so it is definitely set for the
                        // text color lookup further down.
                        colors = s51.a;
                        background = ((p51) composer.j(colors)).p;
                        composer.p(false);
                    } else {
                        composer.W(172110579);
                        colors = s51.a;
                        background = ((p51) composer.j(colors)).G;
                        composer.p(false);
                    }
                    h64 backgroundModifier = vw3.e(clipped, background, q00.F);
                    boolean tabChanged = composer.h(tab);
                    Object semantics = composer.K();
                    // The semantics lambda captures tab, so it is rebuilt whenever tab compares
                    // changed.
                    if (tabChanged || semantics == empty) {
                        semantics = new bj(tab, (byte) 3);
                        composer.f0(semantics);
                    }
                    h64 semanticsModifier = xv.N(backgroundModifier, (iq2) semantics);
                    boolean stateChanged = composer.h(listState);
                    int indexBits = flags & 0x70 ^ 0x30;
                    boolean clickChanged = stateChanged | (indexBits > 32 && composer.d(index) || (flags & 0x30) == 32);
                    Object onClick = composer.K();
                    if (clickChanged || onClick == empty) {
                        onClick = new t70(listState, index, (byte) 2);
                        composer.f0(onClick);
                    }
                    gq2 clickAction = (gq2) onClick;
                    // | rather than || evaluates both operands, so composer.h(listState) always
                    // runs.
                    boolean longClickChanged = composer.h(listState) | (indexBits > 32 && composer.d(index) || (flags & 0x30) == 32);
                    Object onLongClick = composer.K();
                    if (longClickChanged || onLongClick == empty) {
                        onLongClick = new t70(listState, index, (byte) 3);
                        composer.f0(onLongClick);
                    }
                    h64 rowModifier = vt.U(k90.k(semanticsModifier, clickAction, (gq2) onLongClick), 12.0F, 0.0F, 4.0F, 0.0F, 10);
                    v40 centerVertically = r42.m0;
                    me5 rowPolicy = le5.a(nb1.a, centerVertically, composer, 48);
                    int compositeKey = Long.hashCode(composer.T);
                    xr4 locals = composer.l();
                    h64 materialized = xd3.J(composer, rowModifier);
                    composer.Z();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.i0();
                    }
                    nx2.b0(r42.G0, composer, rowPolicy);
                    nx2.b0(r42.F0, composer, locals);
                    Integer keyValue = compositeKey;
                    nx2.b0(r42.H0, composer, keyValue);
                    nx2.a0(composer);
                    nx2.b0(r42.E0, composer, materialized);
                    vf6.b(tab, qu5.k(companion, 18.0F), composer, 48, 0);
                    h64 titleModifier = vt.U(new kl3(1.0F, true), 8.0F, 0.0F, 0.0F, 0.0F, 14);
                    ho6 titleStyle = ((kz6) composer.j(mz6.a)).k;
                    long textColor;
                    if (tab.selected) {
                        composer.W(903237386);
                        textColor = ((p51) composer.j(colors)).q;
                        composer.p(false);
                    } else {
                        composer.W(903341763);
                        textColor = ((p51) composer.j(colors)).s;
                        composer.p(false);
                    }
                    in6.b(tab.title, titleModifier, textColor, 0L, null, 0L, null, 0L, 2, false, 1, 0, titleStyle, composer, 0, 24960, 110584);
                    h64 closeModifier = qu5.k(companion, 28.0F);
                    // Close uses t70 byte 4 with the same listState and index as the click and
                    // long-click lambdas.
                    boolean closeChanged = composer.h(listState) | (indexBits > 32 && composer.d(index) || (flags & 0x30) == 32);
                    Object onClose = composer.K();
                    if (closeChanged || onClose == empty) {
                        onClose = new t70(listState, index, (byte) 4);
                        composer.f0(onClose);
                    }
                    xd3.f((gq2) onClose, closeModifier, false, null, null, q00.e, composer, 1572912, 60);
                    composer.p(true);
                    composer.p(false);
                } else {
                    composer.Q();
                }
                return unit;
            }
            default: {
                pl3 scope = (pl3) scopeArg;
                int index = ((Number) indexArg).intValue();
                yr2 composer = (yr2) composerArg;
                int changed = ((Number) changedArg).intValue();
                ts rowArrangement = nb1.a;
                v40 centerVertically = r42.m0;
                // In this branch state holds the handler passed to every qo3 lambda.
                iq2 handler = (iq2) state;
                int flags;
                if ((changed & 6) == 0) {
                    flags = changed | (composer.f(scope) ? 4 : 2);
                } else {
                    flags = changed;
                }
                if ((changed & 0x30) == 0) {
                    flags |= composer.d(index) ? 32 : 16;
                }
                if (composer.N(flags & 1, (flags & 0x93) != 146)) {
                    // items must be an ArrayList here; any other List throws ClassCastException.
                    MenuEntry item3 = (MenuEntry) ((ArrayList) items).get(index);
                    composer.W(-1051711929);
                    h64 columnModifier = qu5.d(companion, 1.0F);
                    us columnArrangement = nb1.c;
                    u40 startAlignment = r42.o0;
                    b61 columnPolicy = z51.a(columnArrangement, startAlignment, composer, 0);
                    int compositeKey = Long.hashCode(composer.T);
                    xr4 locals = composer.l();
                    h64 materialized = xd3.J(composer, columnModifier);
                    composer.Z();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.i0();
                    }
                    u81 setPolicy = r42.G0;
                    nx2.b0(setPolicy, composer, columnPolicy);
                    u81 setLocals = r42.F0;
                    nx2.b0(setLocals, composer, locals);
                    Integer keyValue = compositeKey;
                    u81 setKey = r42.H0;
                    nx2.b0(setKey, composer, keyValue);
                    nx2.a0(composer);
                    u81 setModifier = r42.E0;
                    nx2.b0(setModifier, composer, materialized);
                    // A null entry, or an entry of none of the three types, falls through to the
                    // td1.a() path and returns null.
                    if (item3 != null) {
                        if (item3 instanceof ChildEntry) {
                            composer.W(-2119050972);
                            h64 rowModifier = qu5.e(qu5.d(companion, 1.0F), 48.0F);
                            ChildEntry child = (ChildEntry) item3;
                            String label = child.label;
                            // The lambda is rebuilt when either handler or the entry compares
                            // changed.
                            boolean clickChanged = composer.f(handler) | composer.h(item3);
                            Object onClick = composer.K();
                            if (clickChanged || onClick == empty) {
                                // qo3 gets byte 0 for ChildEntry and 1 for DetailEntry, with the
                                // same handler.
                                onClick = new qo3(handler, item3, (byte) 0);
                                composer.f0(onClick);
                            }
                            h64 clickable = vt.S(k90.j(rowModifier, false, label, (gq2) onClick, 13), 16.0F, 0.0F, 2);
                            me5 rowPolicy = le5.a(rowArrangement, centerVertically, composer, 48);
                            int rowKey = Long.hashCode(composer.T);
                            xr4 rowLocals = composer.l();
                            h64 rowMaterialized = xd3.J(composer, clickable);
                            composer.Z();
                            if (composer.S) {
                                composer.k(nodeFactory);
                            } else {
                                composer.i0();
                            }
                            nx2.b0(setPolicy, composer, rowPolicy);
                            nx2.b0(setLocals, composer, rowLocals);
                            ae1.v(rowKey, composer, setKey, composer);
                            nx2.b0(setModifier, composer, rowMaterialized);
                            z92.e(composer, qu5.o(companion, 8.0F));
                            h64 lineModifier = qu5.c(companion, 1.0F);
                            k32 colors = s51.a;
                            // Two lines of stroke 3, in colors f then j, separated by spacers of
                            // 8, 16 and 8 before the text.
                            wy6.g(lineModifier, 3.0F, ((p51) composer.j(colors)).f, composer, 54);
                            z92.e(composer, qu5.o(companion, 16.0F));
                            wy6.g(qu5.c(companion, 1.0F), 3.0F, ((p51) composer.j(colors)).j, composer, 54);
                            z92.e(composer, qu5.o(companion, 8.0F));
                            in6.b(child.text, null, ((p51) composer.j(colors)).s, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                                    ((kz6) composer.j(mz6.a)).j, composer, 0, 0, 131066);
                            // The first pair closes the row; the second closes the column and the
                            // group opened at W(-1051711929).
                            composer.p(true);
                            composer.p(false);
                            composer.p(true);
                            composer.p(false);
                            return unit;
                        }
                        if (item3 instanceof DetailEntry) {
                            composer.W(-2117338067);
                            h64 modifier = qu5.d(companion, 1.0F);
                            DetailEntry item4 = (DetailEntry) item3;
                            String str2 = item4.subtitle;
                            boolean handlerChanged = composer.f(handler) | composer.h(item3);
                            Object onClick = composer.K();
                            if (handlerChanged || onClick == empty) {
                                onClick = new qo3(handler, item3, (byte) 1);
                                composer.f0(onClick);
                            }
                            h64 clickable = vt.S(k90.j(modifier, false, str2, (gq2) onClick, 13), 16.0F, 0.0F, 2);
                            b61 detailPolicy = z51.a(columnArrangement, startAlignment, composer, 0);
                            int detailKey = Long.hashCode(composer.T);
                            xr4 detailLocals = composer.l();
                            h64 detailMaterialized = xd3.J(composer, clickable);
                            composer.Z();
                            if (composer.S) {
                                composer.k(nodeFactory);
                            } else {
                                composer.i0();
                            }
                            nx2.b0(setPolicy, composer, detailPolicy);
                            nx2.b0(setLocals, composer, detailLocals);
                            ae1.v(detailKey, composer, setKey, composer);
                            nx2.b0(setModifier, composer, detailMaterialized);
                            // Spacers of 16 above and below the title and subtitle.
                            z92.e(composer, qu5.e(companion, 16.0F));
                            String title = item4.title;
                            k32 typography = mz6.a;
                            in6.b(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((kz6) composer.j(typography)).g, composer, 0,
                                    0, 131070);
                            in6.b(str2, null, ((p51) composer.j(s51.a)).s, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                                    ((kz6) composer.j(typography)).n, composer, 0, 0, 131066);
                            z92.e(composer, qu5.e(companion, 16.0F));
                            composer.p(true);
                            composer.p(false);
                            composer.p(true);
                            composer.p(false);
                            return unit;
                        }
                        if (item3 instanceof ParentEntry) {
                            composer.W(-2116183317);
                            h64 modifier = qu5.e(vt.S(qu5.d(companion, 1.0F), 16.0F, 0.0F, 2), 48.0F);
                            me5 rowPolicy = le5.a(rowArrangement, centerVertically, composer, 48);
                            int rowKey = Long.hashCode(composer.T);
                            xr4 rowLocals = composer.l();
                            h64 rowMaterialized = xd3.J(composer, modifier);
                            composer.Z();
                            if (composer.S) {
                                composer.k(nodeFactory);
                            } else {
                                composer.i0();
                            }
                            nx2.b0(setPolicy, composer, rowPolicy);
                            nx2.b0(setLocals, composer, rowLocals);
                            ae1.v(rowKey, composer, setKey, composer);
                            nx2.b0(setModifier, composer, rowMaterialized);
                            z92.e(composer, qu5.o(companion, 8.0F));
                            wy6.g(qu5.c(companion, 1.0F), 3.0F, ((p51) composer.j(s51.a)).f, composer, 54);
                            z92.e(composer, qu5.o(companion, 8.0F));
                            in6.b(((ParentEntry) item3).title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                                    ((kz6) composer.j(mz6.a)).h, composer, 0, 0, 131070);
                            composer.p(true);
                            composer.p(false);
                            composer.p(true);
                            composer.p(false);
                            return unit;
                        }
                    }
                    // Reached for null or unsupported entries. unit is set to null so the method
                    // returns null.
                    composer.W(1040021984);
                    composer.p(false);
                    td1.a();
                    unit = null;
                } else {
                    composer.Q();
                }
                return unit;
            }
        }
    }
}
