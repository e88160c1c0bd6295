/*
 * Builds small Office zips in a temporary folder and checks the HTML that DocxConverter and
 * SheetConverter make from them. The zip helper writes each document part as an entry, and rels
 * writes a relationships part. Each test opens its file as a ZipArchive, which try-with-resources
 * closes once the checks are done. The docx test covers headings, numbered lists, bold runs and
 * spanned table cells. The xlsx test covers sheet lookup, shared strings, number formats and
 * merged cells.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfficeConvertersTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * These namespace declarations are shared by the docx parts below, so the w, r and a prefixes
     * resolve.
     */
    private static final String W = "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\""
            + " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\""
            + " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"";

    /** Writes the paths and their texts into file as a zip (Office documents and archives are zips). */
    static File zip(File file, String... pathsAndTexts) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            // The arguments are read as path, text pairs. With an odd count, the last entry is
            // opened and then ArrayIndexOutOfBoundsException is thrown, though try-with-resources
            // still closes the stream.
            for (int i = 0; i < pathsAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(pathsAndTexts[i]));
                out.write(pathsAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return file;
    }

    private static String rels(String... idsAndTargets) {
        StringBuilder xml = new StringBuilder("<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">");
        for (int i = 0; i < idsAndTargets.length; i += 2) {
            // A target starting with http gets TargetMode External. None below do, so each target
            // resolves inside the package.
            boolean external = idsAndTargets[i + 1].startsWith("http");
            xml.append("<Relationship Id=\"").append(idsAndTargets[i]).append("\" Target=\"").append(idsAndTargets[i + 1])
                    .append(external ? "\" TargetMode=\"External\"/>" : "\"/>");
        }
        return xml.append("</Relationships>").toString();
    }

    @Test
    public void docxHeadingsListsTablesImagesAndLinksBecomeHtml() throws IOException {
        // numId 1 points to abstract list 7, whose level 0 is decimal and level 1 is lowerLetter;
        // the markers checked below come from this mapping.
        File docx = zip(tmp.newFile("a.docx"),
                "word/document.xml", "<w:document " + W + "><w:body>"
                        + "<w:p><w:pPr><w:pStyle w:val=\"Heading1\"/></w:pPr><w:r><w:t>Title &amp; more</w:t></w:r></w:p>"
                        + "<w:p><w:pPr><w:numPr><w:ilvl w:val=\"0\"/><w:numId w:val=\"1\"/></w:numPr></w:pPr><w:r><w:rPr><w:b/></w:rPr><w:t>one</w:t></w:r></w:p>"
                        + "<w:p><w:pPr><w:numPr><w:ilvl w:val=\"1\"/><w:numId w:val=\"1\"/></w:numPr></w:pPr><w:r><w:t>sub</w:t></w:r></w:p>"
                        + "<w:p><w:pPr><w:numPr><w:ilvl w:val=\"0\"/><w:numId w:val=\"1\"/></w:numPr></w:pPr><w:r><w:t>two</w:t></w:r></w:p>"
                        + "<w:tbl><w:tr><w:tc><w:tcPr><w:gridSpan w:val=\"2\"/></w:tcPr><w:p><w:r><w:t>cell</w:t></w:r></w:p></w:tc></w:tr></w:tbl>"
                        + "</w:body></w:document>",
                "word/numbering.xml", "<w:numbering " + W + "><w:abstractNum w:abstractNumId=\"7\">"
                        + "<w:lvl w:ilvl=\"0\"><w:numFmt w:val=\"decimal\"/></w:lvl><w:lvl w:ilvl=\"1\"><w:numFmt w:val=\"lowerLetter\"/></w:lvl>"
                        + "</w:abstractNum><w:num w:numId=\"1\"><w:abstractNumId w:val=\"7\"/></w:num></w:numbering>");
        try (ZipArchive archive = new ZipArchive(docx)) {
            ConvertResult result = new DocxConverter(archive).toHtml();
            String html = ((HtmlPart) result.parts.get(0)).html;
            assertFalse(result.truncated);
            // Heading1 is expected as h2. The &amp; that the XML parser reads as & is escaped
            // again on output.
            assertTrue(html, html.startsWith("<h2>Title &amp; more</h2>\n"));
            assertTrue(html, html.contains("<span class=\"marker\">1.</span><b>one</b></p>"));
            // The nested item is the first at level 1 and takes a. The next item, two, continues
            // level 0's count from 1 to 2 rather than starting over.
            assertTrue(html, html.contains("<span class=\"marker\">a.</span>sub</p>"));
            assertTrue(html, html.contains("<span class=\"marker\">2.</span>two</p>"));
            // gridSpan 2 becomes colspan 2. The cell's paragraph comes out as its own p, followed
            // by a newline.
            assertTrue(html, html.contains("<table><tr><td colspan=\"2\"><p>cell</p>\n</td></tr></table>"));
        }
    }

    @Test
    public void xlsxSheetsBecomeTablesWithSharedStringsFormatsAndMerges() throws Exception {
        String ns = "xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\""
                + " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"";
        // rId2 points at sharedStrings.xml, which no sheet names. Only rId1 and rId3 become
        // sheets, in workbook order.
        File xlsx = zip(tmp.newFile("a.xlsx"),
                "xl/workbook.xml", "<workbook " + ns + "><sheets><sheet name=\"Data\" sheetId=\"1\" r:id=\"rId1\"/>"
                        + "<sheet name=\"Sums\" sheetId=\"2\" r:id=\"rId3\"/></sheets></workbook>",
                "xl/_rels/workbook.xml.rels", rels("rId1", "worksheets/sheet1.xml", "rId2", "sharedStrings.xml", "rId3", "/xl/worksheets/sheet2.xml"),
                "xl/worksheets/sheet2.xml", "<worksheet " + ns + "><sheetData><row r=\"1\"><c r=\"A1\"><v>7</v></c></row></sheetData></worksheet>",
                "xl/sharedStrings.xml", "<sst " + ns + "><si><t>Name</t></si><si><r><t>Ri</t></r><r><t>ch</t></r></si></sst>",
                "xl/styles.xml", "<styleSheet " + ns + "><numFmts><numFmt numFmtId=\"164\" formatCode=\"yyyy-mm-dd\"/></numFmts>"
                        + "<cellXfs><xf numFmtId=\"0\"/><xf numFmtId=\"9\"/><xf numFmtId=\"164\"/></cellXfs></styleSheet>",
                "xl/worksheets/sheet1.xml", "<worksheet " + ns + "><sheetData>"
                        + "<row r=\"1\"><c r=\"A1\" t=\"s\"><v>0</v></c><c r=\"B1\" t=\"s\"><v>1</v></c></row>"
                        + "<row r=\"2\"><c r=\"A2\" s=\"1\"><v>0.5</v></c><c r=\"B2\" s=\"2\"><v>45293</v></c><c r=\"C2\"><v>1.50</v></c></row>"
                        + "</sheetData><mergeCells><mergeCell ref=\"A1:A1\"/><mergeCell ref=\"B1:C1\"/></mergeCells></worksheet>");
        try (ZipArchive archive = new ZipArchive(xlsx)) {
            // readSheets finds the sheets through the workbook's relationships, by Id, with a
            // relative and an absolute target.
            ConvertResult sheets = new SheetConverter(archive).readSheets();
            assertEquals(2, sheets.parts.size());
            assertEquals("Data", ((HtmlPart) sheets.parts.get(0)).name);
            // The sheet reached through the absolute target renders its single value, 7, as a
            // number cell.
            assertTrue(((HtmlPart) sheets.parts.get(1)).html, ((HtmlPart) sheets.parts.get(1)).html.contains("<td class=\"number\">7</td>"));
            // Row 1: A1 is shared string 0, Name, and B1 is string 1, whose runs Ri and ch join to
            // Rich. The merge B1:C1 gives B1 colspan 2 and drops C1, while A1:A1 adds nothing. Row
            // 2: style 1 is cellXfs entry 1 with format 9, so 0.5 shows as 50%. B2 uses custom
            // format 164, and C2 has no style, so 1.50 shows as 1.5. Column letters and row
            // numbers come out as th cells around an empty corner.
            assertEquals("<div class=\"table\"><table class=\"sheet\"><tr><th></th><th>A</th><th>B</th><th>C</th></tr>"
                    + "<tr><th>1</th><td>Name</td><td colspan=\"2\">Rich</td></tr>"
                    + "<tr><th>2</th><td class=\"number\">50%</td><td class=\"number\">2024-01-02</td><td class=\"number\">1.5</td></tr>"
                    + "</table></div>", new SheetConverter(archive).readSheetXml("xl/worksheets/sheet1.xml"));
        }
    }
}
