/*
 * Turns a Markdown string into a list of Block objects and emits them through the composer.
 * Markdown classifies each line into headings, bullet and numbered list items, single-line quotes,
 * fenced code or paragraph text, then draws the blocks inside one column node. Each kind is styled
 * from style and two theme colours. parseInline builds the AnnotatedText for every non-code block,
 * giving spans to text enclosed in **, __, ` or single * markers. flushParagraph turns the lines
 * gathered so far into one PlainText block. Every W or node-opening call must stay matched by its
 * p call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class MarkdownRenderer {

    /**
     * Matched against the trimmed line. Group 1 is the run of one to six '#' characters and group
     * 2 the text after the whitespace, so "### Intro" gives level 3 and text "Intro".
     */
    public static final RegexPattern HEADING_PATTERN   = new RegexPattern("^(#{1,6})\\s+(.*)$");
    /**
     * Matched against the untrimmed line so that group 1, the leading whitespace, survives to give
     * the nesting depth. Group 2 is the text after a -, * or + marker and at least one whitespace.
     */
    public static final RegexPattern BULLET_PATTERN    = new RegexPattern("^(\\s*)[-*+]\\s+(.*)$");
    /**
     * Group 2 keeps the number with its '.' or ')', so the shown marker is, for example, "3)".
     * Group 3 is the item text.
     */
    public static final RegexPattern NUMBERED_PATTERN  = new RegexPattern("^(\\s*)(\\d+[.)])\\s+(.*)$");

    public static final void Markdown(String text, ho6 style, h64 modifier, yr2 composer, int changed) {
        u81 setModifier = r42.E0;
        u81 setCompositeKeyHash = r42.H0;
        u81 setLocals = r42.F0;
        u81 setMeasurePolicy = r42.G0;
        // Throws NullPointerException on null text before any composer call is made.
        text.getClass();
        SpanStyleData baseStyle = style.a;
        composer.X(-938314410);
        // Builds a change mask. Bit 4 or 2 comes from composer.f(text), bit 32 or 16 from
        // composer.f(style), and 384 is always set. Example: changed 0, f(text) true and f(style)
        // false give 4 | 16 | 384 = 404.
        int cpIndex = changed | (composer.f(text) ? 4 : 2) | (composer.f(style) ? 32 : 16) | 384;
        h64 modifier2;
        // Masking with 147 keeps bits 1, 2, 16 and 128, and bit 128 is always set here. The test
        // is therefore false only when bits 2 and 16 are set and bit 1 is clear. For 404 the
        // masked value is 144, so the body runs.
        if (composer.N(cpIndex & 1, (cpIndex & 147) != 146)) {
            // True when bit 4 came from composer.f(text). This forces the blocks to be rebuilt
            // even if K() holds an earlier list.
            boolean invalid = (cpIndex & 14) == 4;
            Object rememberedValue = composer.K();
            if (invalid || rememberedValue == q91.a) {
                ArrayList<Block> blocks = new ArrayList<>();
                StringBuilder paraBuilder = new StringBuilder();
                boolean inCodeBlock = false;
                StringBuilder codeBuilder = null;

                // Each line from M0 is handled in turn. Fence, heading, quote, blank and rule
                // checks use trimmed, while list patterns see the raw line so indentation counts.
                Iterator<?> it = StringUtils.M0(text).iterator();
                while (it.hasNext()) {
                    String line = (String) it.next();
                    String trimmed = StringUtils.d1(line).toString();

                    // A fence line toggles code mode and is not kept itself. Opening a fence
                    // flushes the pending paragraph and starts a fresh buffer; closing it stores
                    // the buffer as a CodeBlock.
                    if (Base64Util.v0(trimmed, "```", false)) {
                        if (!inCodeBlock) {
                            flushParagraph(paraBuilder, blocks);
                            inCodeBlock = true;
                            codeBuilder = new StringBuilder();
                        } else {
                            inCodeBlock = false;
                            // Each code line was appended with a trailing '\n', and the buffer
                            // goes through g1 with '\n' before it is stored.
                            String code = StringUtils.g1(codeBuilder.toString(), '\n');
                            blocks.add(new CodeBlock(code));
                            codeBuilder = null;
                        }
                        continue;
                    }

                    // Inside a fence, lines are kept raw with their indentation and no markup test
                    // runs, so a "# x" line stays code.
                    if (inCodeBlock) {
                        codeBuilder.append(line).append('\n');
                        continue;
                    }

                    // All three lookups run for every non-code line. The if-chain below gives
                    // headings priority over bullets, and bullets over numbered items.
                    dy3 headingMatch  = RegexPattern.a(HEADING_PATTERN, trimmed);
                    dy3 bulletMatch   = RegexPattern.a(BULLET_PATTERN, line);
                    dy3 numberedMatch = RegexPattern.a(NUMBERED_PATTERN, line);

                    // A blank line only ends the current paragraph and adds no block of its own. A
                    // run of blank lines just flushes an already cleared buffer.
                    if (trimmed.length() == 0) {
                        flushParagraph(paraBuilder, blocks);
                        continue;
                    }

                    if (headingMatch != null) {
                        flushParagraph(paraBuilder, blocks);
                        // Example: "## Setup" gives a '#' run of length 2, so level 2 with text
                        // "Setup".
                        int level    = ((String) ((MatchGroups) headingMatch.a()).get(1)).length();
                        String text2 = (String) ((MatchGroups) headingMatch.a()).get(2);
                        blocks.add(new Heading(level, text2));
                    } else if (bulletMatch != null) {
                        flushParagraph(paraBuilder, blocks);
                        String content = (String) ((MatchGroups) bulletMatch.a()).get(2);
                        // Integer division by 2: four leading spaces give depth 2 and three give
                        // depth 1. A tab counts as one character.
                        int depth = ((String) ((MatchGroups) bulletMatch.a()).get(1)).length() / 2;
                        // Every bullet shows "•" whatever its source marker was.
                        blocks.add(new ListItem("•", depth, content));
                    } else if (numberedMatch != null) {
                        flushParagraph(paraBuilder, blocks);
                        // The number is kept as written, so lists are never renumbered.
                        String num     = (String) ((MatchGroups) numberedMatch.a()).get(2);
                        String content = (String) ((MatchGroups) numberedMatch.a()).get(3);
                        int depth = ((String) ((MatchGroups) numberedMatch.a()).get(1)).length() / 2;
                        blocks.add(new ListItem(num, depth, content));
                    } else if (Base64Util.v0(trimmed, ">", false)) {
                        flushParagraph(paraBuilder, blocks);
                        String quoteText = StringUtils.d1(StringUtils.Q0(trimmed, ">")).toString();
                        blocks.add(new Quote(quoteText));
                    } else {
                        // A line of only '-', '*' or '_', at least three long, is a horizontal rule
                        int ruleIndex = 0;
                        while (ruleIndex < trimmed.length()) {
                            char ch = trimmed.charAt(ruleIndex);
                            if (ch != '-' && ch != '*' && ch != '_') {
                                break;
                            }
                            ruleIndex++;
                        }
                        // Example: "---" or "***" stops with ruleIndex 3, equal to the length, so
                        // the paragraph is flushed and no block is added. "--" is too short and
                        // "-x-" stops early, so both join the paragraph text.
                        if (ruleIndex == trimmed.length() && trimmed.length() >= 3) {
                            flushParagraph(paraBuilder, blocks);
                        } else {
                            // Paragraph lines are joined with '\n', so line breaks inside a
                            // paragraph are kept.
                            if (paraBuilder.length() > 0) paraBuilder.append('\n');
                            paraBuilder.append(StringUtils.f1(line).toString());
                        }
                    }
                }

                // A fence still open at the end of input yields a CodeBlock from whatever was
                // gathered.
                if (inCodeBlock && codeBuilder != null) {
                    String code = StringUtils.g1(codeBuilder.toString(), '\n');
                    blocks.add(new CodeBlock(code));
                }

                flushParagraph(paraBuilder, blocks);
                // The fresh list goes to composer.f0 and is then used directly for this pass.
                composer.f0(blocks);
                rememberedValue = blocks;
            }
            List blocks2 = (List) rememberedValue;

            // headingColor, theme field r, is the linkColor passed to parseInline for every block
            // kind and is also passed to Coroutines.e for code blocks. boldColor, field s, is used
            // only by quotes.
            long headingColor = ((ThemeConfig) composer.j(s51.a)).r;
            long boldColor    = ((ThemeConfig) composer.j(s51.a)).s;

            CoroutineErrors vertical = new CoroutineErrors((byte) 5);
            b61 measurePolicy = z51.a(new ws(6.0f, vertical), r42.o0, composer, 6);
            long j = composer.T;
            int hashCode = Long.hashCode(j);
            xr4 map = composer.l();
            e64 emptyModifier = e64.X;
            h64 materialized = Objects2.J(composer, emptyModifier);
            l91.i.getClass();
            // The column node is opened with k(nodeFactory) or i0() depending on composer.S. Its
            // measure policy, locals, key hash and modifier are then applied in this order, and
            // list items repeat the same sequence for their row.
            composer.Z();
            boolean changed2 = composer.S;
            pv1 nodeFactory = tk3.S0;
            if (changed2) {
                composer.k(nodeFactory);
            } else {
                composer.i0();
            }

            RtlUtils.b0(setMeasurePolicy, composer, measurePolicy);
            RtlUtils.b0(setLocals, composer, map);
            RtlUtils.b0(setCompositeKeyHash, composer, hashCode);
            RtlUtils.a0(composer);
            RtlUtils.b0(setModifier, composer, materialized);

            // Each block branch opens with its own W key and ends with p(false). The ListItem
            // branch adds p(true) to match its own k or i0 call, as the p(true) after the loop
            // does for the column.
            composer.W(1305532577);
            Iterator done = blocks2.iterator();
            Block block;
            while (true) {
                if (!done.hasNext()) {
                    composer.p(false);
                    composer.p(true);
                    break;
                }
                block = (Block) done.next();

                if (block instanceof Heading) {
                    composer.W(2073330860);
                    Heading b = (Heading) block;

                    AnnotatedText annotated = parseInline(b.text, headingColor);

                    long blClr = baseStyle.b;
                    // Levels 1 and 2 multiply lo6.c of baseStyle.b by 1.15 and deeper levels by
                    // 1.05. A value of 16 becomes 18.4 or 16.8, and the 0xFF00000000 mask carries
                    // bits 32 to 39 of the original into RtlUtils.X.
                    float sz   = (b.level <= 2) ? 1.15F : 1.05F;
                    RtlUtils.t(blClr);
                    ho6 mdStyle = ho6.a(style,
                            0L, RtlUtils.X(lo6.c(blClr) * sz, blClr & 0xFF00000000L), FontStyleValue.e0, null, 0L, 0L, null, 16777209);

                    in6.c(annotated,
                            null, 0L, 0L, 0L, 0L, 0, false, 0, 0,
                            null, null,
                            mdStyle,
                            composer, 0, 0, 262142);

                    composer.p(false);
                } else if (block instanceof PlainText) {
                    composer.W(2073341440);
                    AnnotatedText annotated = parseInline(((PlainText) block).text, headingColor);
                    in6.c(annotated,
                            null, 0L, 0L, 0L, 0L, 0, false, 0, 0,
                            null, null,
                            style, composer,
                            0, cpIndex << 21 & 0xE000000, 262142);
                    composer.p(false);
                } else if (block instanceof Quote) {
                    composer.W(-150824017);
                    // Quotes pass 8.0F as vt.U's first value after the modifier and copy style
                    // with boldColor.
                    h64 io2 = vt.U(emptyModifier, 8.0F, 0.0F, 0.0F, 0.0F, 14);
                    AnnotatedText annotated = parseInline(((Quote) block).text, headingColor);
                    in6.c(annotated,
                            io2, 0L, 0L, 0L, 0L, 0, false, 0, 0,
                            null, null,
                            ho6.a(style,
                                    boldColor, 0L, null, null, 0L, 0L, null, 16777214),
                            composer, 48, 0, 262140);

                    composer.p(false);
                } else if (block instanceof ListItem) {
                    composer.W(2073352783);
                    ListItem item = (ListItem) block;
                    // The first value grows by 12 per nesting level, so depth 2 gives 24.
                    h64 rowModifier = vt.U(emptyModifier, item.depth * 12, 0.0F, 0.0F, 0.0F, 14);

                    me5 boxMeasure = le5.a(nb1.a, r42.l0, composer, 0);
                    long j2 = composer.T;
                    int hashCode2 = Long.hashCode(j2);
                    xr4 map2 = composer.l();
                    h64 tmpModifier2 = Objects2.J(composer, rowModifier);

                    l91.i.getClass();
                    composer.Z();
                    boolean changed3 = composer.S;
                    if (changed3) {
                        composer.k(nodeFactory);
                    } else {
                        composer.i0();
                    }

                    RtlUtils.b0(setMeasurePolicy, composer, boxMeasure);
                    RtlUtils.b0(setLocals, composer, map2);
                    RtlUtils.b0(setCompositeKeyHash, composer, hashCode2);
                    RtlUtils.a0(composer);
                    RtlUtils.b0(setModifier, composer, tmpModifier2);

                    h64 weightModifier = qu5.p(emptyModifier, 0.0F, 2);
                    in6.b(item.marker,
                            weightModifier, 0L, 0L, null, 0L,
                            null, 0L, 0, false, 0, 0,
                            style, composer,
                            48, cpIndex << 18 & 0x1C00000, 131068);

                    in6.c(parseInline(item.text, headingColor),
                            null, 0L, 0L, 0L, 0L, 0, false, 0, 0,
                            null, null,
                            style, composer,
                            0, cpIndex << 21 & 0xE000000, 262142);

                    composer.p(true);
                    composer.p(false);
                } else if (block instanceof CodeBlock) {
                    composer.W(-150171312);
                    h64 codeModifier = qu5.d(emptyModifier, 1.0F);
                    h64 style2 = Coroutines.e(codeModifier, headingColor, de5.b(8.0F));
                    h64 cbMod        = Counter.z(style2, Counter.t(composer), false);

                    h64 bgMod = vt.Q(cbMod, 10.0F);
                    // Code text goes straight to in6.b as a plain string without parseInline, so
                    // markers inside fences stay literal. Its style multiplies lo6.c of
                    // baseStyle.b by 0.9.
                    String code = ((CodeBlock) block).code;
                    long codeColor = baseStyle.b;
                    RtlUtils.t(codeColor);
                    ho6 codeStyle  = ho6.a(style,
                            0L, RtlUtils.X(lo6.c(codeColor) * 0.9F, codeColor & 0xFF00000000L), null, tm2.d, 0L, 0L, null, 16777181);

                    in6.b(code,
                            bgMod, ((ColorConstants) composer.j(zc1.a)).a, 0L, null, 0L,
                            null, 0L, 0, false, 0, 0,
                            codeStyle, composer, 0, 3072, 122872);

                    composer.p(false);
                } else {
                    // Any other Block type closes its group and ends through td1.a(), which also
                    // skips the update-scope step below.
                    composer.W(2073330606);
                    composer.p(false);
                    td1.a();
                    return;
                }
            }
            modifier2 = emptyModifier;
        } else {
            composer.Q();
            modifier2 = modifier;
        }

        UpdateScope childUpdateScope = composer.r();
        if (childUpdateScope != null) {
            // The v3 built with tag 12 captures text, style, modifier2 and the caller's changed
            // value, not cpIndex. It is stored only when r() returned a scope.
            childUpdateScope.d = new v3(text, style, modifier2, changed, (byte) 12);
        }
    }

    /**
     * Adds a PlainText only when J0 rejects the buffer, and clears the buffer either way. Callers
     * can therefore flush before every block without adding duplicates.
     */
    public static final void flushParagraph(StringBuilder buf, ArrayList<Block> out) {
        if (!StringUtils.J0(buf)) {
            out.add(new PlainText(StringUtils.d1(buf.toString()).toString()));
        }
        buf.setLength(0);
    }

    /**
     * Walks raw left to right, checking ** before __, then `, then a single *, so "**" is never
     * read as two single stars. A marker with an accepted closer becomes a styled span. Otherwise
     * the current character is copied literally and scanning advances by one, so a lone "**" can
     * still start a single-star span one position later.
     */
    public static final AnnotatedText parseInline(String raw, long linkColor) {
        AnnotatedBuilder builder = new AnnotatedBuilder();
        int i = 0;
        while (i < raw.length()) {
            String marker = null;

            if (Base64Util.u0(i, raw, "**", false)) {
                marker = "**";
            } else if (Base64Util.u0(i, raw, "__", false)) {
                marker = "__";
            } else if (raw.charAt(i) == '`') {
                marker = "`";
            } else if (raw.charAt(i) == '*') {
                // A single '*' opens emphasis only when followed by a non-whitespace character
                Character next = StringUtils.D0(i + 1, raw);
                if (next != null && !FloatDecay.A(next)) {
                    marker = "*";
                }
            }

            Integer close = null;
            int markerLen = 0;

            if (marker != null) {
                markerLen = marker.length();
                // Searching starts just past the opener. Only a result greater than that start is
                // accepted, so a closer found right at the start or a negative result gives no
                // span.
                int found = StringUtils.H0(raw, marker, i + markerLen, false, 4);
                if (found > i + markerLen) {
                    close = found;
                }
            }

            if (marker != null && close != null) {
                // Example: in "a **b** c", if the closer is found at 5 the inner text is "b" and
                // scanning resumes at 7.
                String inner = raw.substring(i + markerLen, close);
                SpanStyleData spanStyle;

                // Code spans get their own size, tm2.d and linkColor, and single * gets its own
                // style. ** and __ share the last branch, so they render alike.
                if (marker.equals("`")) {
                    long codeSize = RtlUtils.X(0.9F, 8589934592L);
                    spanStyle = new SpanStyleData(0L, codeSize, null, null, null, tm2.d, null, 0L, null, null, null,
                            linkColor, null, null, 63453);
                } else if (marker.equals("*")) {
                    spanStyle = new SpanStyleData(0L, 0L, null, new on2(1), null, null, null, 0L, null, null, null,
                            0L, null, null, 65527);
                } else {
                    spanStyle = new SpanStyleData(0L, 0L, FontStyleValue.e0, null, null, null, null, 0L, null, null,
                            null, 0L, null, null, 65531);
                }

                // The span starts at the current output length and is pushed on both spans and
                // styles. pop(idx) in finally closes it even if appendInline throws. Inner text is
                // not passed back through parseInline, so nested markers are not parsed here.
                SpanRange range = new SpanRange(spanStyle, builder.text.length(), 0, 12);
                List spans2 = builder.spans;
                spans2.add(range);
                builder.styles.add(range);

                int idx = spans2.size() - 1;
                try {
                    builder.appendInline(inner);
                } finally {
                    builder.pop(idx);
                }

                i = close + markerLen;

            } else {
                builder.text.append(raw.charAt(i));
                i++;
            }
        }
        return builder.build();
    }
}
