/*
 * Turns the first sheet of an .xlsx workbook into a landscape A3 PDF table, with the title drawn
 * character by character and titleid picking one of three embedded TrueType fonts for each
 * character from a digit string ID. realtable and realtable_train lay out each sheet row as a
 * ten-column table. realtable2 and realtable2_train place consecutive sheet rows side by side in a
 * 21-column table, with a borderless spacer column between the two halves. Every data cell goes
 * through getCellValue, which formats text, dates and numbers by column position. main runs one
 * layout and then addpagenum, which rereads the written PDF and stamps page-count footers into a
 * second file; the _train variants repeat the whole sheet under twelve fixed monthly titles, with
 * the ID chosen from a font code.
 */
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Objects;
import java.util.Random;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Static-only utility: all of its state is the three font paths, the two title tables and RANDOM,
 * and nothing in it creates an instance.
 */
public class CustomFontPDFGenerator {
    /**
     * Relative paths, resolved against the working directory each time titleid or tableid calls
     * BaseFont.createFont; if a file cannot be loaded, those calls fail with an exception.
     */
    private static final String FONT_PATH_0 = "song0_re4.ttf"; // 替换为实际的0字体路径
    private static final String FONT_PATH_1 = "song1_re5.ttf"; // 替换为实际的1字体路径
    /**
     * Font 2 is chosen for any ID character other than '0' or '1', not just for '2'.
     */
    private static final String FONT_PATH_2 = "font2.ttf";// 替换为实际的2字体路径

    /**
     * Unseeded shared generator used only by generateRandomTextLine, so its sequences differ from
     * run to run.
     */
    private static final Random RANDOM = new Random();
    /**
     * Twelve titles for months 01 to 12, each ending in the 15-character run '-2024年MM月合并申报明细'.
     * That matches the length of the IDs in realtable2_train, so titleid gives custom fonts to
     * exactly that run.
     */
    private static final String[] title2 = {"示例甲单位-杭州测试-2024年01月合并申报明细","示例甲单位-杭州测试-2024年02月合并申报明细","示例甲单位-杭州测试-2024年03月合并申报明细", "示例甲单位-杭州测试-2024年04月合并申报明细",
            "示例甲单位-杭州测试-2024年05月合并申报明细","示例甲单位-杭州测试-2024年06月合并申报明细","示例甲单位-杭州测试-2024年07月合并申报明细","示例甲单位-杭州测试-2024年08月合并申报明细",
            "示例甲单位-杭州测试-2024年09月合并申报明细","示例甲单位-杭州测试-2024年10月合并申报明细","示例甲单位-杭州测试-2024年11月合并申报明细","示例甲单位-杭州测试-2024年12月合并申报明细",};
    /**
     * Same monthly pattern with a different second segment, consumed by realtable_train.
     */
    private static final String[] title1 = {"示例甲单位-示例乙单位-2024年01月合并申报明细","示例甲单位-示例乙单位-2024年02月合并申报明细","示例甲单位-示例乙单位-2024年03月合并申报明细", "示例甲单位-示例乙单位-2024年04月合并申报明细",
            "示例甲单位-示例乙单位-2024年05月合并申报明细","示例甲单位-示例乙单位-2024年06月合并申报明细","示例甲单位-示例乙单位-2024年07月合并申报明细","示例甲单位-示例乙单位-2024年08月合并申报明细",
            "示例甲单位-示例乙单位-2024年09月合并申报明细","示例甲单位-示例乙单位-2024年10月合并申报明细","示例甲单位-示例乙单位-2024年11月合并申报明细","示例甲单位-示例乙单位-2024年12月合并申报明细",};

    /**
     * Builds the realtable2 two-panel layout twelve times into one PDF, once per title2 entry,
     * reading every data row of the sheet again for each table. font selects a 15-digit ID made of
     * repeated 0, 1 or 2; any other value leaves ID empty, so titleid draws every title character
     * in plain bold Song.
     */
    public static void realtable2_train(String out_path, String data_path, int font) throws DocumentException, IOException {
        Document document = new Document(PageSize.A3.rotate()); // 使用A3纸张并设置为横向
        // Creates or truncates out_path right away; the PDF body is only complete once
        // document.close runs.
        PdfWriter.getInstance(document, new FileOutputStream(out_path));
        document.open();

        // 创建中文字体
        BaseFont songBaseFont = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
        // Seven-point body font for header and data cells; titles use titleid's own 12-point bold
        // fonts instead.
        Font textFont = new Font(songBaseFont, 7, Font.NORMAL); // 设置字体大小为7

        // 读取Excel文件
        FileInputStream fis = new FileInputStream(data_path);
        // XSSFWorkbook accepts only .xlsx content and reads the whole stream into memory; fis
        // stays open until the end of the method.
        Workbook workbook = new XSSFWorkbook(fis);
        Sheet sheet = workbook.getSheetAt(0); // 获取第一个工作表
        // Holds one digit per title character to be drawn in a custom font, counted from the end
        // of the title.
        String ID = "";
        // 根据 font 参数选择 ID
        if (font == 0) {
            ID = "000000000000000";
        } else if (font == 1) {
            ID = "111111111111111";
        } else if (font == 2) {
            ID = "222222222222222";
        }

        // 创建表格
        int k = 0;
        // k counts the tables, so that only tables after the first get a blank-line separator.
        for (String title : title2) {
            if (++k > 1) {
                document.add(new Paragraph("\n")); // 在开始下一个表格之前添加一个空行
            }
            //添加标题
            // 创建一个新的PdfPTable，分配两倍的列数
            PdfPTable table = new PdfPTable(new float[]{30f, 70f, 200f, 60f, 90f, 60f, 60f, 40f, 60f, 50f,
                    40f, 30f, 70f, 200f, 60f, 90f, 60f, 60f, 40f, 60f, 50f});
            // Relative widths for 21 columns: indexes 0-9 are the left panel, 10 is the 40-unit
            // spacer, and 11-20 repeat the left widths. At 100 percent they scale to the width
            // between the page margins.
            table.setWidthPercentage(100);
            // The table stays marked incomplete while cells are added and is set complete just
            // before document.add.
            table.setComplete(false);
            table.setHorizontalAlignment(Element.ALIGN_CENTER);
            // The two-column title row and the two-column header row repeat on each page.
            table.setHeaderRows(2); // 设置前两行为标题行
            table.setSplitRows(false); // 避免行拆分
            // 添加左侧表格的主标题
            PdfPCell leftTitleCell = new PdfPCell();
            leftTitleCell.setRowspan(1);
            // The left title covers columns 0-9; together with the spacer and the right title, the
            // first row is exactly 21 cells.
            leftTitleCell.setColspan(10); // 主标题跨越10列
            leftTitleCell.setFixedHeight(33f);
            leftTitleCell.setBorder(Rectangle.NO_BORDER); // 不显示边框
            leftTitleCell.setVerticalAlignment(Element.ALIGN_MIDDLE); // 设置数据的垂直居中对齐
            leftTitleCell.setHorizontalAlignment(Element.ALIGN_CENTER); // 设置水平居中对齐
            // The two title cells get separate Phrase objects from titleid, each with the same
            // per-character fonts.
            leftTitleCell.setPhrase(titleid(title, ID));
            table.addCell(leftTitleCell);

            // 在两个表格之间插入一个空列
            PdfPCell emptyCell = new PdfPCell(new Phrase(""));
            emptyCell.setColspan(1);
            emptyCell.setBorder(Rectangle.NO_BORDER);
            // Fills spacer column 10 of the title row.
            table.addCell(emptyCell);

            // 添加右侧表格的主标题
            PdfPCell rightTitleCell = new PdfPCell();
            rightTitleCell.setRowspan(1);
            rightTitleCell.setColspan(10); // 主标题跨越10列
            rightTitleCell.setFixedHeight(33f);
            rightTitleCell.setBorder(Rectangle.NO_BORDER); // 不显示边框
            rightTitleCell.setVerticalAlignment(Element.ALIGN_MIDDLE); // 设置数据的垂直居中对齐
            rightTitleCell.setHorizontalAlignment(Element.ALIGN_CENTER); // 设置水平居中对齐
            rightTitleCell.setPhrase(titleid(title, ID));
            table.addCell(rightTitleCell);

            // 添加第三行内容到左侧
            Row headerRow = sheet.getRow(2); // 获取第三行
            // Headers come from sheet row index 2, which must exist and hold text, since
            // getStringCellValue throws on numeric cells. The for-each visits only cells present
            // in the row, so exactly ten are needed to fill columns 0-9.
            for (Cell cell : headerRow) {
                PdfPCell headerCell = new PdfPCell(new Phrase(cell.getStringCellValue(), textFont));
                headerCell.setRowspan(1);
                headerCell.setVerticalAlignment(Element.ALIGN_MIDDLE); // 设置数据的垂直居中对齐
                headerCell.setHorizontalAlignment(Element.ALIGN_CENTER); // 设置数据的水平居中对齐
                headerCell.setMinimumHeight(20.5f);
                table.addCell(headerCell);
            }

            // 在两个表格之间插入一个空列
            PdfPCell middleEmptyCell = new PdfPCell(new Phrase(""));
            middleEmptyCell.setBorder(Rectangle.NO_BORDER);
            // Fills spacer column 10 of the header row, so the right headers land in columns
            // 11-20.
            table.addCell(middleEmptyCell);

            // 添加第三行内容到右侧
            for (Cell cell : headerRow) {
                PdfPCell headerCell = new PdfPCell(new Phrase(cell.getStringCellValue(), textFont));
                headerCell.setRowspan(1);
                headerCell.setVerticalAlignment(Element.ALIGN_MIDDLE); // 设置数据的垂直居中对齐
                headerCell.setHorizontalAlignment(Element.ALIGN_CENTER); // 设置数据的水平居中对齐
                headerCell.setMinimumHeight(20.5f);
                table.addCell(headerCell);
            }

            // 添加数据行
            for (int rowIndex = 3; rowIndex <= sheet.getLastRowNum(); rowIndex++) {
                // Data starts at sheet row index 3, because rows 0-2 hold the title and headers.
                // Each non-null row supplies cells 0 to getLastCellNum()-1, and the panels line up
                // only when that is ten cells.
                Row row = sheet.getRow(rowIndex);
                if (row != null) {
                    for (int cellIndex = 0; cellIndex < row.getLastCellNum(); cellIndex++) {
                        // Gaps inside a row become blank cells, which getCellValue turns into
                        // empty text, so column positions never shift.
                        Cell cell = row.getCell(cellIndex, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
                        PdfPCell tableCell = new PdfPCell(new Phrase(getCellValue(cell, cellIndex), textFont));
                        tableCell.setVerticalAlignment(Element.ALIGN_MIDDLE); // 设置数据的垂直居中对齐
                        tableCell.setHorizontalAlignment(Element.ALIGN_CENTER); // 设置数据的水平居中对齐
                        tableCell.setMinimumHeight(11.0f);
                        tableCell.setNoWrap(false); // 允许数据在一页内换行
                        table.addCell(tableCell);
                    }
                    // 奇数行之后插入空单元格，作为左右两部分之间的空列
                    if (rowIndex%2 == 1) {
                        // Trace: row 3 fills columns 0-9, this spacer fills column 10, and row 4
                        // fills columns 11-20, ending the table row; row 5 starts the next one.
                        // Odd row indexes go to the left panel and even ones to the right.
                        PdfPCell EmptyCell = new PdfPCell(new Phrase(""));
                        EmptyCell.setBorder(Rectangle.NO_BORDER);
                        table.addCell(EmptyCell);
                    }
                }
            }
            // Example: rows 3-7 give five records; row 7 fills the left half plus the spacer, and
            // completeRow pads columns 11-20 with default cells.
            table.completeRow(); // 补齐奇数条记录留下的最后一行
            table.setComplete(true);
            // The two header rows repeat whenever the table breaks across pages, and because of
            // setSplitRows(false) no data row is split between pages.
            document.add(table);
        }

        // Closing the document finalises the PDF before the workbook and input stream are
        // released.
        document.close();
        workbook.close();
        fis.close();

        System.out.println("PDF created successfully!");
    }



    /**
     * Single-panel counterpart of realtable2_train. For each of the twelve title1 entries, it adds
     * one ten-column table of the whole sheet, titled through titleid with the ID chosen by font;
     * values other than 0, 1 and 2 give an empty ID.
     */
    public static void realtable_train(String out_path, String data_path, int font) throws DocumentException, IOException {
        Document document = new Document(PageSize.A3.rotate()); // 使用A3纸张并设置为横向
        PdfWriter.getInstance(document, new FileOutputStream(out_path));
        document.open();

        // 创建中文字体
        BaseFont songBaseFont = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
        Font textFont = new Font(songBaseFont, 7, Font.NORMAL); // 设置字体大小为7

        // 读取Excel文件
        FileInputStream fis = new FileInputStream(data_path);
        Workbook workbook = new XSSFWorkbook(fis);
        Sheet sheet = workbook.getSheetAt(0); // 获取第一个工作表
        String ID = "";
        // 根据 font 参数选择 ID
        if (font == 0) {
            ID = "000000000000000";
        } else if (font == 1) {
            ID = "111111111111111";
        } else if (font == 2) {
            ID = "222222222222222";
        }

        // 创建表格
        int k = 0;
        // One table per title1 entry, each reading every data row again.
        for (String title : title1) {
            if (++k > 1) {
                document.add(new Paragraph("\n")); // 在开始下一个表格之前添加一个空行
            }
            //添加标题
            PdfPCell titleCell = new PdfPCell();
            // Spanning all ten columns makes the title alone form the first header row.
            titleCell.setColspan(10); //跨越10列
            titleCell.setFixedHeight(33f);
            titleCell.setBorder(Rectangle.NO_BORDER); // 不显示边框
            titleCell.setVerticalAlignment(Element.ALIGN_MIDDLE); // 设置数据的垂直居中对齐
            titleCell.setHorizontalAlignment(Element.ALIGN_CENTER); // 设置水平居中对齐
            titleCell.setPhrase(titleid(title, ID));
            // Ten relative widths summing to 770; at 80 percent width the centred table leaves
            // margins on both sides.
            PdfPTable table = new PdfPTable(new float[]{30f, 80f, 220f, 70f, 95f, 65f, 60f, 50f, 50f, 50f});
            table.setWidthPercentage(80);
            table.setHorizontalAlignment(Element.ALIGN_CENTER);
            // Row one is the title cell and row two the ten header cells; both repeat at the top
            // of every page the table spans.
            table.setHeaderRows(2); // 设置前两行为标题行
            table.addCell(titleCell);
            // Sheet row index 2 must exist and hold text; the cells present in it fill the ten
            // columns.
            Row headerRow = sheet.getRow(2); // 获取第三行
            for (Cell cell : headerRow) {
                PdfPCell headerCell = new PdfPCell(new Phrase(cell.getStringCellValue(), textFont));
                headerCell.setRowspan(1);
                headerCell.setVerticalAlignment(Element.ALIGN_MIDDLE); // 设置数据的垂直居中对齐
                headerCell.setHorizontalAlignment(Element.ALIGN_CENTER); // 设置数据的水平居中对齐
                headerCell.setMinimumHeight(20.5f);
                table.addCell(headerCell);
            }

            // 添加数据行
            for (int rowIndex = 3; rowIndex <= sheet.getLastRowNum(); rowIndex++) {
                Row row = sheet.getRow(rowIndex);
                if (row != null) {
                    // A sheet row becomes one table row only when it yields exactly ten cells;
                    // otherwise its cells flow into the next table row.
                    for (int cellIndex = 0; cellIndex < row.getLastCellNum(); cellIndex++) {
                        Cell cell = row.getCell(cellIndex, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
                        PdfPCell tableCell = new PdfPCell(new Phrase(getCellValue(cell, cellIndex), textFont));
                        tableCell.setVerticalAlignment(Element.ALIGN_MIDDLE); // 设置数据的垂直居中对齐
                        tableCell.setHorizontalAlignment(Element.ALIGN_CENTER); // 设置数据的水平居中对齐
                        tableCell.setMinimumHeight(11.0f);
                        tableCell.setNoWrap(false); // 允许数据在一页内换行
                        table.addCell(tableCell);
                    }
                }
            }
            document.add(table);

        }
        document.close();
        workbook.close();
        fis.close();

    }


    /**
     * Two-panel layout for one sheet. The title comes from cell A1, is padded to a two-digit month
     * and drawn through titleid with the caller's ID; consecutive data rows are then placed side
     * by side.
     */
    public static void realtable2(String out_path, String data_path, String ID) throws DocumentException, IOException {
        Document document = new Document(PageSize.A3.rotate()); // 使用A3纸张并设置为横向
        PdfWriter.getInstance(document, new FileOutputStream(out_path));
        document.open();

        // 创建中文字体
        BaseFont songBaseFont = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
        Font textFont = new Font(songBaseFont, 7, Font.NORMAL); // 设置字体大小为7

        // 读取Excel文件
        FileInputStream fis = new FileInputStream(data_path);
        Workbook workbook = new XSSFWorkbook(fis);
        Sheet sheet = workbook.getSheetAt(0); // 获取第一个工作表

        //添加标题
        Row titleRow = sheet.getRow(0); // 获取第一行
        // Sheet row 0 and its first cell must exist and hold text.
        String title = titleRow.getCell(0).getStringCellValue(); // 获取标题
        // 月份为一位数时在前面补0
        if(title.charAt(title.length()-9) == '年'){
            title = title.substring(0,title.length()-8) + "0" + title.substring(title.length()-8,title.length());
        }

        // 创建表格
        PdfPTable table = new PdfPTable(new float[]{30f, 70f, 200f, 60f, 90f, 60f, 60f, 40f, 60f, 50f,
                40f, 30f, 70f, 200f, 60f, 90f, 60f, 60f, 40f, 60f, 50f});
        // Same 21-column grid as realtable2_train: two ten-column panels around spacer column 10.
        table.setWidthPercentage(100);
        table.setComplete(false);
        table.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.setHeaderRows(2); // 设置前两行为标题行
        table.setSplitRows(false); // 避免行拆分

        // Prints the ID to standard output before rendering.
        System.out.println(ID);

        // 添加左侧表格的主标题
        PdfPCell leftTitleCell = new PdfPCell();
        leftTitleCell.setRowspan(1);
        leftTitleCell.setColspan(10); // 主标题跨越10列
        leftTitleCell.setFixedHeight(33f);
        leftTitleCell.setBorder(Rectangle.NO_BORDER); // 不显示边框
        leftTitleCell.setVerticalAlignment(Element.ALIGN_MIDDLE); // 设置数据的垂直居中对齐
        leftTitleCell.setHorizontalAlignment(Element.ALIGN_CENTER); // 设置水平居中对齐
        leftTitleCell.setPhrase(titleid(title, ID));
        table.addCell(leftTitleCell);

        // 在两个表格之间插入一个空列
        PdfPCell emptyCell = new PdfPCell(new Phrase(""));
        emptyCell.setColspan(1);
        emptyCell.setBorder(Rectangle.NO_BORDER);
        table.addCell(emptyCell);

        // 添加右侧表格的主标题
        PdfPCell rightTitleCell = new PdfPCell();
        rightTitleCell.setRowspan(1);
        rightTitleCell.setColspan(10); // 主标题跨越10列
        rightTitleCell.setFixedHeight(33f);
        rightTitleCell.setBorder(Rectangle.NO_BORDER); // 不显示边框
        rightTitleCell.setVerticalAlignment(Element.ALIGN_MIDDLE); // 设置数据的垂直居中对齐
        rightTitleCell.setHorizontalAlignment(Element.ALIGN_CENTER); // 设置水平居中对齐
        rightTitleCell.setPhrase(titleid(title, ID));
        table.addCell(rightTitleCell);

        // 添加第三行内容到左侧
        Row headerRow = sheet.getRow(2); // 获取第三行
        // Header cells must be text, and the ten cells present in row index 2 fill columns 0-9.
        for (Cell cell : headerRow) {
            String header = cell.getStringCellValue();
            PdfPCell headerCell = new PdfPCell(new Phrase(header, textFont));
            headerCell.setRowspan(1);
            headerCell.setVerticalAlignment(Element.ALIGN_MIDDLE); // 设置数据的垂直居中对齐
            headerCell.setHorizontalAlignment(Element.ALIGN_CENTER); // 设置数据的水平居中对齐
            headerCell.setMinimumHeight(20.5f);
            table.addCell(headerCell);
        }

        // 在两个表格之间插入一个空列
        PdfPCell middleEmptyCell = new PdfPCell(new Phrase(""));
        middleEmptyCell.setBorder(Rectangle.NO_BORDER);
        table.addCell(middleEmptyCell);

        // 添加第三行内容到右侧
        for (Cell cell : headerRow) {
            String header = cell.getStringCellValue();
            PdfPCell headerCell = new PdfPCell(new Phrase(header, textFont));
            headerCell.setRowspan(1);
            headerCell.setVerticalAlignment(Element.ALIGN_MIDDLE); // 设置数据的垂直居中对齐
            headerCell.setHorizontalAlignment(Element.ALIGN_CENTER); // 设置数据的水平居中对齐
            headerCell.setMinimumHeight(20.5f);
            table.addCell(headerCell);
        }

        // 添加数据行
        for (int rowIndex = 3; rowIndex <= sheet.getLastRowNum(); rowIndex++) {
            // Null rows are skipped, while the spacer choice below depends only on the parity of
            // rowIndex.
            Row row = sheet.getRow(rowIndex);
            if (row != null) {
                for (int cellIndex = 0; cellIndex < row.getLastCellNum(); cellIndex++) {
                    Cell cell = row.getCell(cellIndex, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
                    PdfPCell tableCell = new PdfPCell(new Phrase(getCellValue(cell, cellIndex), textFont));
                    tableCell.setVerticalAlignment(Element.ALIGN_MIDDLE); // 设置数据的垂直居中对齐
                    tableCell.setHorizontalAlignment(Element.ALIGN_CENTER); // 设置数据的水平居中对齐
                    tableCell.setMinimumHeight(11.0f);
                    tableCell.setNoWrap(false); // 允许数据在一页内换行
                    table.addCell(tableCell);
                }
                // 奇数行之后插入空单元格，作为左右两部分之间的空列
                if (rowIndex%2 == 1) {
                    PdfPCell EmptyCell = new PdfPCell(new Phrase(""));
                    EmptyCell.setBorder(Rectangle.NO_BORDER);
                    table.addCell(EmptyCell);
                }
            }
        }
        table.completeRow(); // 补齐奇数条记录留下的最后一行
        table.setComplete(true);
        document.add(table);

        document.close();
        workbook.close();
        fis.close();

        System.out.println("PDF created successfully!");
    }

    /**
     * Single-panel layout for one sheet. The title comes from cell A1, padded to a two-digit month
     * and drawn through titleid with the caller's ID; headers come from sheet row index 2 and data
     * from index 3 onward, in a ten-column table.
     */
    public static void realtable(String out_path, String data_path, String ID) throws DocumentException, IOException {
        Document document = new Document(PageSize.A3.rotate()); // 使用A3纸张并设置为横向
        PdfWriter.getInstance(document, new FileOutputStream(out_path));
        document.open();

        // 创建中文字体
        BaseFont songBaseFont = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
        Font textFont = new Font(songBaseFont, 7, Font.NORMAL); // 设置字体大小为7

        // 读取Excel文件
        FileInputStream fis = new FileInputStream(data_path);
        Workbook workbook = new XSSFWorkbook(fis);
        Sheet sheet = workbook.getSheetAt(0); // 获取第一个工作表

        //添加标题
        Row titleRow = sheet.getRow(0); // 获取第一行
        String title = titleRow.getCell(0).getStringCellValue(); // 获取标题
        // 月份为一位数时在前面补0
        if(title.charAt(title.length()-9) == '年'){
            title = title.substring(0,title.length()-8) + "0" + title.substring(title.length()-8,title.length());
        }

        // 创建标题单元格
        PdfPCell titleCell = new PdfPCell();
        titleCell.setColspan(10); //跨越10列
        titleCell.setFixedHeight(33f);
        titleCell.setBorder(Rectangle.NO_BORDER); // 不显示边框
        titleCell.setVerticalAlignment(Element.ALIGN_MIDDLE); // 设置数据的垂直居中对齐
        titleCell.setHorizontalAlignment(Element.ALIGN_CENTER); // 设置水平居中对齐
        // Echoes the ID to standard output.
        System.out.println(ID);
        titleCell.setPhrase(titleid(title, ID));
        // The relative widths sum to 770 and the table is centred at 80 percent of the page width.
        PdfPTable table = new PdfPTable(new float[]{30f, 80f, 220f, 70f, 95f, 65f, 60f, 50f, 50f, 50f});
        table.setWidthPercentage(80);
        table.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.setHeaderRows(2); // 设置前两行为标题行
        table.addCell(titleCell);
        Row headerRow = sheet.getRow(2); // 获取第三行
        for (Cell cell : headerRow) {
            String header = cell.getStringCellValue();
            PdfPCell headerCell = new PdfPCell(new Phrase(header, textFont));
            headerCell.setRowspan(1);
            headerCell.setVerticalAlignment(Element.ALIGN_MIDDLE); // 设置数据的垂直居中对齐
            headerCell.setHorizontalAlignment(Element.ALIGN_CENTER); // 设置数据的水平居中对齐
            headerCell.setMinimumHeight(20.5f);
            table.addCell(headerCell);
        }

        // 添加数据行
        for (int rowIndex = 3; rowIndex <= sheet.getLastRowNum(); rowIndex++) {
            Row row = sheet.getRow(rowIndex);
            if (row != null) {
                for (int cellIndex = 0; cellIndex < row.getLastCellNum(); cellIndex++) {
                    Cell cell = row.getCell(cellIndex, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
                    PdfPCell tableCell = new PdfPCell(new Phrase(getCellValue(cell, cellIndex), textFont));
                    tableCell.setVerticalAlignment(Element.ALIGN_MIDDLE); // 设置数据的垂直居中对齐
                    tableCell.setHorizontalAlignment(Element.ALIGN_CENTER); // 设置数据的水平居中对齐
                    tableCell.setMinimumHeight(11.0f);
                    tableCell.setNoWrap(false); // 允许数据在一页内换行
                    table.addCell(tableCell);
                }
            }
        }
        document.add(table);

        document.close();
        workbook.close();
        fis.close();

    }

    /**
     * Formats a cell as text by its column position: index 1 is a year-month column, column 0 and
     * the last three columns of the cell's row are shown as integers where possible, and other
     * columns use default conversions. Every caller fetches cells with CREATE_NULL_AS_BLANK, so
     * cell is never null here.
     */
    private static String getCellValue(Cell cell, int cellIndex) {
        // 公式单元格按其计算结果的类型处理
        CellType cellType = cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
        switch (cellType) {
            case STRING:
                if (cellIndex == 1) {
                    // '2024年3月' splits into ['2024', '3'] and becomes '2024-03'. Text without 年 or
                    // 月 leaves no parts[1] and throws, as does a month that is not numeric.
                    String[] parts = cell.getStringCellValue().split("年|月");
                    int month = Integer.parseInt(parts[1]);
                    return parts[0] + "-" + String.format("%02d", month);
                }
                return cell.getStringCellValue();
            case NUMERIC:
                // Date-formatted numbers: column 1 becomes 'yyyy-MM', and other columns use
                // Date.toString in the JVM's default time zone.
                if (DateUtil.isCellDateFormatted(cell)) {
                    if (cellIndex == 1) {
                        return new SimpleDateFormat("yyyy-MM").format(cell.getDateCellValue()); // 第二列的日期显示为年-月
                    }
                    return cell.getDateCellValue().toString();
                } else {
                    double numericValue = cell.getNumericCellValue();
                    // With ten cells, getLastCellNum() is 10, so indexes 0, 7, 8 and 9 take this
                    // branch: 12.0 prints as '12', while 12.5 falls through to '12.5'. Values
                    // beyond int range fail the equality test and also fall through.
                    if (cellIndex == 0 || cellIndex >= cell.getRow().getLastCellNum() - 3) {
                        // 第一列和最后三列的处理
                        if (numericValue == (int) numericValue) {
                            return String.valueOf((int) numericValue); // 去掉小数点及其后的数据
                        }
                    } else if (cellIndex == 1) {
                        // 对于第二列的处理
                        int year = (int) numericValue;
                        int month = (int) ((numericValue - year) * 12) + 1;
                        return year + "-" + month;
                    }
                    // Remaining numbers keep Java's double formatting, so 100 prints as '100.0',
                    // and very large or very small values use E notation.
                    return String.valueOf(numericValue);
                }
            case BOOLEAN:
                // Gives 'true' or 'false'.
                return String.valueOf(cell.getBooleanCellValue());
            default:
                return "";
        }
    }

    /**
     * Forward counterpart of titleid at 7 points, not bold. The i-th character of table takes its
     * font from the i-th digit of id ('0' font 0, '1' font 1, anything else font 2), and
     * characters past the end of id keep the standard Song font. Example: table 'ABCD' with id
     * '10' gives A in font 1, B in font 0, and C and D in Song.
     */
    public static Phrase tableid(String table, String id) throws DocumentException, IOException {
        // 创建三种不同的自定义字体
        BaseFont song0BaseFont = BaseFont.createFont(FONT_PATH_0, "Identity-H", true);
        BaseFont song1BaseFont = BaseFont.createFont(FONT_PATH_1, "Identity-H", true);
        BaseFont song2BaseFont = BaseFont.createFont(FONT_PATH_2, "Identity-H", true);
        BaseFont songBaseFont = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
        int fontsize = 7;
        // 创建四种不同的字体
        Font tableFontsong = new Font(songBaseFont, fontsize);
        Font tableFontsong0 = new Font(song0BaseFont, fontsize);
        Font tableFontsong1 = new Font(song1BaseFont, fontsize);
        Font tableFontsong2 = new Font(song2BaseFont, fontsize);
        int idIndex = 0;
        // One Chunk per char of table, in order; an empty table yields an empty Phrase.
        Chunk chunk[] = new Chunk[table.length()];

        // 遍历文本，按ID为每个字符分配字体
        for (int i = 0; i < table.length(); i++) {
            char ch = table.charAt(i);
            Font chosenFont = tableFontsong;
            char idChar;
            if (idIndex < id.length()) {
                idChar = id.charAt(idIndex++);

                if (idChar == '0') {
                    chosenFont = tableFontsong0;
                } else if (idChar == '1') {
                    chosenFont = tableFontsong1;
                } else {
                    chosenFont = tableFontsong2;
                }
            }
            // Each character becomes its own Chunk, so fonts can change from one character to the
            // next.
            chunk[i] = new Chunk(ch, chosenFont);
            // 下移附加字体以模拟基线下沉效果
            if (chosenFont != tableFontsong) {
                chunk[i].setTextRise(-2);
            }
        }
        Phrase phrase = new Phrase();
        for (Chunk chunk1 : chunk) {
            phrase.add(chunk1);
        }
        return phrase;
    }

    // 随机生成由0、1、2组成的序列
    private static String generateRandomTextLine(int length) {
        // Each nextInt(3) call appends one digit, 0, 1 or 2, so the result has exactly length
        // characters; a zero or negative length gives an empty string.
        StringBuilder sequence = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sequence.append(RANDOM.nextInt(3));
        }
        return sequence.toString();
    }

    /**
     * Prefixes id twice with its digit sum modulo 3: '012' sums to 3, remainder 0, giving '00012';
     * '2' gives '222'.
     */
    private static String addheadnum(String id) {
        // 计算所有位数上的数字之和
        int sum = 0;
        for (char ch : id.toCharArray()) {
            // Character.getNumericValue returns -1 for characters with no numeric value and 10 or
            // more for letters, and these values are added to the sum as well.
            sum += Character.getNumericValue(ch);
        }

        // 计算和对3取余
        int i = sum % 3;
        String ID = i + id;
        ID = i + ID;
        return ID;
    }

    // 在PDF文档的每一页的底部添加页码
    public static void addpagenum(String src, String dest) throws DocumentException, IOException {
        // The source PDF is read first, so the total page count n is known before any footer is
        // stamped.
        PdfReader reader = new PdfReader(src);
        int n = reader.getNumberOfPages();
        // dest receives a copy of src with the footers drawn over each page's existing content.
        PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(dest));

        //创建宋体
        BaseFont songBaseFont = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
        // Footers use 7-point Song, the same size as the table body text.
        int fontsize = 7;
        // Footers are centred at x 590, near the middle of the 1191-point-wide A3 landscape page,
        // and at y 15, just above the bottom edge; pages of other sizes get the same absolute
        // position.
        Font tableFontsong = new Font(songBaseFont, fontsize);

        // 循环所有页面，并在每页的底部添加页码
        for (int i = 1; i <= n; i++) {
            //创建页码内容=============================
            Phrase pageNumberPhrase = new Phrase(String.format("第%d页/共%d页", i, n), tableFontsong);
            // 使用ColumnText类在PDF的每一页上添加页码
            // 依次为 当前页面内容、对齐方式、待写入内容、坐标X、坐标Y、旋转角度
            ColumnText.showTextAligned(stamper.getOverContent(i), Element.ALIGN_CENTER, pageNumberPhrase, 590, 15, 0);
        }
        // 关闭PDF
        stamper.close();
        // 关闭接口
        reader.close();

        System.out.println("PDF with page numbers added successfully.");
    }

    /**
     * Draws title as a 12-point bold Phrase, matching id to title from the right: the last
     * character gets the last digit of id, and so on leftward, with each '-' between segments also
     * using up a digit. '0' selects font 0, '1' font 1 and any other character font 2; once id
     * runs out, the leading characters use bold Song.
     */
    public static Phrase titleid(String title, String id) throws DocumentException, IOException {

        BaseFont song0BaseFont = BaseFont.createFont(FONT_PATH_0, "Identity-H", true);
        BaseFont song1BaseFont = BaseFont.createFont(FONT_PATH_1, "Identity-H", true);
        BaseFont song2BaseFont = BaseFont.createFont(FONT_PATH_2,"Identity-H",true);
        BaseFont songBaseFont = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);

        // 创建四种不同的字体
        Font titleFontsong = new Font(songBaseFont, 12, Font.BOLD);
        Font titleFontsong0 = new Font(song0BaseFont, 12, Font.BOLD);
        Font titleFontsong1 = new Font(song1BaseFont, 12 , Font.BOLD);
        Font titleFontsong2 = new Font(song2BaseFont, 12, Font.BOLD);
        // Splitting on '-' drops the separators, so one dash is put back per gap while parts are
        // walked from last to first.
        String[] parts = title.split("-");
        // Digits are read from the end of id; an empty id starts at -1 and assigns no custom font.
        int idIndex = id.length()-1;
        Chunk chunk[] = new Chunk[title.length()];

        // num counts the chunks written so far, and slot title.length()-num fills the array from
        // its end toward index 0. Trace with title 'AB-CD' and id '012': D gets font 2, C font 1,
        // the dash font 0, and B and A plain bold Song.
        int num = 0;
        // 从标题末尾向前遍历，按ID从后往前为每个字符分配字体
        for (int i  = parts.length-1; i >= 0; i --) {
            String part = parts[i];
            // Every part except the last is followed by a dash in title, and that dash is written
            // before the part's characters in this right-to-left walk.
            if (i<parts.length-1) {
                num++;
                char ch = '-';
                Font chosenFont = titleFontsong;
                char idChar;
                if (idIndex >= 0) {
                    idChar = id.charAt(idIndex--);

                    if (idChar == '0') {
                        chosenFont = titleFontsong0;
                    } else if (idChar == '1') {
                        chosenFont = titleFontsong1;
                    } else {
                        chosenFont = titleFontsong2;
                    }
                }
                chunk[title.length()-num] = new Chunk(ch, chosenFont);
                // 下移附加字体以模拟基线下沉效果
                if (chosenFont != titleFontsong) {
                    chunk[title.length()-num].setTextRise(-2);
                }
            }
            for (int j = part.length()-1; j >= 0; j--) {
                char ch = part.charAt(j);
                Font chosenFont = titleFontsong;
                char idChar;
                if (idIndex >= 0) {
                    idChar = id.charAt(idIndex--);

                    if (idChar == '0') {
                        chosenFont = titleFontsong0;
                    } else if (idChar == '1') {
                        chosenFont = titleFontsong1;
                    } else {
                        chosenFont = titleFontsong2;
                    }
                }
                num++;
                chunk[title.length()-num] = new Chunk(ch, chosenFont);
                // 下移附加字体以模拟基线下沉效果
                if (chosenFont != titleFontsong) {
                    chunk[title.length()-num].setTextRise(-2);
                }
            }

        }
        Phrase phrase = new Phrase();

        // Chunks are added in array order, which restores left-to-right reading order.
        for (int i =0;i<chunk.length;i++) {
            phrase.add(chunk[i]);
        }
        return phrase;
    }

    /**
     * Expects three arguments: the workbook path, layout '1' (single panel) or '2' (two panels),
     * and the ID string. Any other argument count or layout value does nothing, and output files
     * go to the working directory.
     */
    public static void main(String[] args) {
        try {
            if (args.length == 3) {
                if(Objects.equals(args[1], "1")){
                    // 生成PDF文件并添加页码
                    realtable("out1.pdf", args[0],args[2]);
                    // The stamper reads out1.pdf and writes the numbered copy to out1_1.pdf,
                    // leaving the first file in place.
                    addpagenum("out1.pdf","out1_1.pdf");

                }
                else if(Objects.equals(args[1], "2")){
                    realtable2("out2.pdf", args[0],args[2]);
                    addpagenum("out2.pdf","out2_1.pdf");
                }
            }
        } catch (DocumentException | IOException e) {
            // Both checked exceptions end in a printed stack trace and a normal exit; runtime
            // errors, such as from a malformed title, still propagate out of main.
            e.printStackTrace();
        }
    }

}
