/*
 * Tests for CustomFontPDFGenerator. Each test builds an Excel workbook with POI in a per-test
 * temporary folder, then runs the generator through main or its static methods. It reads the
 * resulting PDFs back with iText's text extractor and checks titles, records, page footers and
 * which font file drew which characters. main writes fixed file names in the working directory, so
 * those names are deleted before every test to keep existence checks tied to the current run.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.FilteredTextRenderListener;
import com.itextpdf.text.pdf.parser.LocationTextExtractionStrategy;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.RenderFilter;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CustomFontPDFGeneratorTest {
    /**
     * Files main writes into the working directory and leaves behind between tests: the plain
     * report and its page-numbered copy, for table types 1 and 2.
     */
    private static final String[] OUTPUTS = {"out1.pdf", "out1_1.pdf", "out2.pdf", "out2_1.pdf"};

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so generated sheets
     * and PDFs never collide.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void removeOutputs() {
        for (String out : OUTPUTS) {
            // The delete result is ignored because the file is usually absent; without this step
            // otherArgumentsWriteNothing could see a file left by an earlier test.
            new File(out).delete();
        }
    }

    /** 写一张申报明细表：A1 标题，第三行表头，第四行起 records 条记录，第二列为 period。 */
    private String sheet(int records, Object period) throws Exception {
        // The workbook gets a title in row index 0 and headers in row index 2, leaving row 1
        // empty. Record r goes in row 2 + r, so the first record sits in row index 3.
        File file = tmp.newFile();
        try (XSSFWorkbook workbook = new XSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
            Sheet sheet = workbook.createSheet();
            sheet.createRow(0).createCell(0).setCellValue("示例甲单位-示例乙单位-2024年3月合并申报明细");
            String[] headers = {"序号", "所属期", "单位名称", "证件号", "项目", "金额", "税额", "人数", "月数", "备注"};
            Row headerRow = sheet.createRow(2);
            for (int i = 0; i < headers.length; i++) {
                headerRow.createCell(i).setCellValue(headers[i]);
            }
            for (int r = 1; r <= records; r++) {
                Row row = sheet.createRow(2 + r);
                row.createCell(0).setCellValue(r);
                // period must be a Double or a String, and any other type fails the cast. A String
                // starting with "=" becomes a formula without the sign, so "=2024+0.25" stores the
                // formula 2024+0.25.
                if (period instanceof Double) {
                    row.createCell(1).setCellValue((Double) period);
                } else if (((String) period).startsWith("=")) {
                    row.createCell(1).setCellFormula(((String) period).substring(1));
                } else {
                    row.createCell(1).setCellValue((String) period);
                }
                row.createCell(2).setCellValue("记录" + r + "号单位");
                row.createCell(3).setCellValue("证" + r);
                row.createCell(4).setCellValue("工资");
                row.createCell(5).setCellValue(100.0);
                row.createCell(6).setCellValue(12.25);
                row.createCell(7).setCellValue(31.0);
                row.createCell(8).setCellValue(32.0);
                row.createCell(9).setCellValue(33.0);
            }
            workbook.getCreationHelper().createFormulaEvaluator().evaluateAll(); // 像 Excel 一样存下公式结果
            workbook.write(out);
        }
        // The caller passes this path as the first argument to the generator.
        return file.getPath();
    }

    /**
     * The page number is 1-based. The reader is closed in finally even when extraction throws.
     */
    private static String text(String pdf, int page) throws Exception {
        PdfReader reader = new PdfReader(pdf);
        try {
            return PdfTextExtractor.getTextFromPage(reader, page);
        } finally {
            reader.close();
        }
    }

    /** 全文中用字体文件 fontFile 画出的字符。 */
    private static String textInFont(String pdf, String fontFile) throws Exception {
        // The expected name is read from the font file itself. endsWith still matches when
        // embedding adds a subset tag before the PostScript name.
        final String name = fontName(fontFile);
        RenderFilter filter = new RenderFilter() {
            @Override
            public boolean allowText(TextRenderInfo info) {
                return info.getFont().getPostscriptFontName().endsWith(name);
            }
        };
        PdfReader reader = new PdfReader(pdf);
        StringBuilder text = new StringBuilder();
        // Filtered text from every page is joined, so the result covers the whole document.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page,
                    new FilteredTextRenderListener(new LocationTextExtractionStrategy(), filter)));
        }
        reader.close();
        // All whitespace is removed, so length checks count only drawn characters and not the
        // spaces or line breaks the extractor inserts.
        return text.toString().replaceAll("\\s", "");
    }

    private static String fontName(String fontFile) throws Exception {
        // Identity-H with embedding off is used only to read the font's PostScript name.
        return BaseFont.createFont(fontFile, "Identity-H", false).getPostscriptFontName();
    }

    /** 每个字符一位：0、1、2 为三种字体文件，S 为 STSong-Light。 */
    private static String fonts(Phrase phrase) throws Exception {
        List<String> names = Arrays.asList(fontName("song0_re4.ttf"), fontName("song1_re5.ttf"), fontName("font2.ttf"));
        StringBuilder codes = new StringBuilder();
        for (Chunk chunk : phrase.getChunks()) {
            // A font missing from the three-file list is coded S. Each character of the chunk gets
            // its chunk's code, so a two-character STSong chunk followed by fonts 0, 1 and 2 gives
            // "SS012".
            int index = names.indexOf(chunk.getFont().getBaseFont().getPostscriptFontName());
            String code = index < 0 ? "S" : String.valueOf(index);
            for (int i = 0; i < chunk.getContent().length(); i++) {
                codes.append(code);
            }
        }
        return codes.toString();
    }

    @Test
    public void singleTableReportHasTitleRecordsAndPageNumber() throws Exception {
        // The arguments are the sheet path, table type 1 and a 15-character font code string. The
        // title month 3 is expected zero-padded as 03, and the page is compared with whitespace
        // removed.
        CustomFontPDFGenerator.main(new String[]{sheet(3, "2024年3月"), "1", "012012012012012"});
        assertTrue(new File("out1.pdf").exists());
        String page = text("out1_1.pdf", 1).replaceAll("\\s", "");
        assertTrue(page.contains("示例甲单位-示例乙单位-2024年03月合并申报明细"));
        assertTrue(page.contains("记录1号单位") && page.contains("记录3号单位"));
        assertTrue(page.contains("第1页/共1页"));
    }

    @Test
    public void twoColumnReportPairsRecordsAndShowsAnOddLastOne() throws Exception {
        // Seven records fill three pairs plus record 7 on its own.
        CustomFontPDFGenerator.main(new String[]{sheet(7, "2024年3月"), "2", "012012012012012"});
        assertTrue(new File("out2.pdf").exists());
        String page = text("out2_1.pdf", 1);
        assertTrue(page.contains("记录1号单位") && page.contains("记录2号单位"));
        assertTrue(page.contains("记录7号单位"));
        assertTrue(page.contains("第1页/共1页"));
    }

    @Test
    public void twoColumnReportRepeatsOnlyTitlesAndHeadersOnLaterPages() throws Exception {
        // Two hundred records overflow the first page. Page 2 must repeat the title and header row
        // but not restart the records.
        CustomFontPDFGenerator.main(new String[]{sheet(200, "2024年3月"), "2", "012012012012012"});
        String second = text("out2_1.pdf", 2);
        assertTrue(second.contains("合并申报明细") && second.contains("单位名称"));
        assertFalse(second.contains("记录1号单位"));
        assertTrue(second.contains("记录200号单位"));
    }

    @Test
    public void trainingSingleTablesDrawTheTitleTailInOneFont() throws Exception {
        String out = tmp.getRoot() + "/train1.pdf";
        // Mode 0 is expected to draw twelve monthly titles whose tails are in font 0 only. Each
        // tail, such as "-2024年01月合并申报明细", is 15 characters, so the total is 12 * 15 = 180.
        CustomFontPDFGenerator.realtable_train(out, sheet(2, "2024年3月"), 0);
        String song0 = textInFont(out, "song0_re4.ttf");
        assertTrue(song0.startsWith("-2024年01月合并申报明细"));
        assertTrue(song0.endsWith("-2024年12月合并申报明细"));
        assertEquals(12 * 15, song0.length());
        assertEquals("", textInFont(out, "song1_re5.ttf") + textInFont(out, "font2.ttf"));
    }

    @Test
    public void trainingTwoColumnTablesDrawBothTitlesInOneFont() throws Exception {
        String out = tmp.getRoot() + "/train2.pdf";
        // Mode 2 draws two titles per month, all in font2: 12 * 2 * 15 = 360 characters.
        CustomFontPDFGenerator.realtable2_train(out, sheet(2, "2024年3月"), 2);
        String font2 = textInFont(out, "font2.ttf");
        assertTrue(font2.startsWith("-2024年01月合并申报明细"));
        assertEquals(12 * 2 * 15, font2.length());
        assertEquals("", textInFont(out, "song0_re4.ttf") + textInFont(out, "song1_re5.ttf"));
    }

    @Test
    public void pageNumbersGoUnderEveryPage() throws Exception {
        String src = tmp.getRoot() + "/src.pdf";
        String dest = tmp.getRoot() + "/dest.pdf";
        // realtable writes an unnumbered PDF, and addpagenum copies it with a "第i页/共n页" footer,
        // where n is the total page count.
        CustomFontPDFGenerator.realtable(src, sheet(200, "2024年3月"), "012012012012012");
        CustomFontPDFGenerator.addpagenum(src, dest);
        PdfReader reader = new PdfReader(dest);
        int n = reader.getNumberOfPages();
        reader.close();
        assertTrue(n > 1);
        for (int i = 1; i <= n; i++) {
            assertTrue(text(dest, i).contains("第" + i + "页/共" + n + "页"));
        }
    }

    @Test
    public void titleFontsRunFromTheEndAndDashesTakeADigit() throws Exception {
        // Codes are applied from the end of the title. In "ab-cd" the last three characters "-cd"
        // take fonts 0, 1 and 2, the dash included, and "ab" stays in STSong.
        Phrase title = CustomFontPDFGenerator.titleid("ab-cd", "012");
        assertEquals("ab-cd", title.getContent());
        assertEquals("SS012", fonts(title));
    }

    @Test
    public void textFontsRunFromTheStart() throws Exception {
        // Codes are applied from the start of the text. Here "1x" yields fonts 1 and 2 for the
        // first two characters, and the rest fall back to STSong.
        Phrase text = CustomFontPDFGenerator.tableid("abcd", "1x");
        assertEquals("abcd", text.getContent());
        assertEquals("12SS", fonts(text));
    }

    @Test
    public void cellValuesFollowTheColumnRules() throws Exception {
        // With font code "0", the string period "2024年3月" is expected as 2024-03. The amounts keep
        // their decimals, while the last three columns lose ".0".
        CustomFontPDFGenerator.main(new String[]{sheet(1, "2024年3月"), "1", "0"});
        String page = text("out1_1.pdf", 1);
        assertTrue(page, page.contains("1 2024-03 记录1号单位 证1 工资 100.0 12.25 31 32 33"));
        // A numeric period of 2024.25 is expected to print as 2024-4. The formula cell must give
        // the same output from its cached result. Each call overwrites out1_1.pdf.
        CustomFontPDFGenerator.main(new String[]{sheet(1, 2024.25), "1", "0"});
        assertTrue(text("out1_1.pdf", 1).contains("1 2024-4 记录1号单位"));
        CustomFontPDFGenerator.main(new String[]{sheet(1, "=2024+0.25"), "1", "0"});
        assertTrue(text("out1_1.pdf", 1).contains("1 2024-4 记录1号单位"));
    }

    @Test
    public void otherArgumentsWriteNothing() throws Exception {
        String sheet = sheet(1, "2024年3月");
        // One call has only two arguments and the other uses table type 3. Both must return
        // without throwing and leave all four output files absent.
        CustomFontPDFGenerator.main(new String[]{sheet, "1"});
        CustomFontPDFGenerator.main(new String[]{sheet, "3", "0"});
        for (String out : OUTPUTS) {
            assertFalse(out, new File(out).exists());
        }
    }
}
