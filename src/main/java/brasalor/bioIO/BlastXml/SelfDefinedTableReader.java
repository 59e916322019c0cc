/*
 * Reads a tab-separated hit table, one subject per row, and returns the rows that pass two
 * filters, grouped by query. read skips the header row and drops rows whose weighted coverage is
 * below a minimum or whose maximum e-value is above a limit. It then collects the remaining rows
 * as HitForSelfDefinedTable objects inside one IterationForSelfTable per query definition. The
 * file and both thresholds are set beforehand through setters that return this, and the thresholds
 * are strings parsed only when read runs.
 */
package brasalor.bioIO.BlastXml;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * @功能：解析Xml2slimTable生成的自定义表格
 */
public class SelfDefinedTableReader {

    /**
     * Must be set before read; it is opened with FileReader, so the platform's default charset is
     * used.
     */
    private File selfDefinedTableFile;

    public File getSelfDefinedTableFile() {
        return selfDefinedTableFile;
    }

    /**
     * Returns this so calls can be chained.
     */
    public SelfDefinedTableReader setSelfDefinedTableFile(File selfDefinedTableFile) {
        this.selfDefinedTableFile = selfDefinedTableFile;
        return this;
    }

    public SelfDefinedTableReader setSelfDefinedTableFile(String selfDefinedTableFileString) {
        this.selfDefinedTableFile = new File(selfDefinedTableFileString);
        return this;
    }

    public String getMinQcovBySub() {
        return minQcovBySub;
    }

    public SelfDefinedTableReader setMinQcovBySub(String minQcovBySub) {
        this.minQcovBySub = minQcovBySub;
        return this;
    }

    public String getMaxEvalueString() {
        return maxEvalueString;
    }

    public SelfDefinedTableReader setMaxEvalueString(String maxEvalueString) {
        this.maxEvalueString = maxEvalueString;
        return this;
    }
    /**
     * An empty string keeps the default minimum coverage of 0.
     */
    private String minQcovBySub = "";
    /**
     * An empty string keeps the default of 1e-5; a value that is not a number fails only when read
     * parses it, with NumberFormatException.
     */
    private String maxEvalueString = "";

    /**
     * Returns a map from query definition to its passing hits; a query with no passing rows has no
     * key at all.
     */
    public HashMap<String, IterationForSelfTable> read() throws FileNotFoundException, IOException {
        /**
         * 过滤的条件
         */
        double minQcov = 0;
        double maxEvalue = 1e-5;
        if (!minQcovBySub.isEmpty()) {
            minQcov = Double.parseDouble(minQcovBySub);
        }
        if (!maxEvalueString.isEmpty()) {
            maxEvalue = Double.parseDouble(maxEvalueString);
        }

        /**
         * 查询序列的定义作为key, 对应的IterationForSelfTable作为value, 其中存放通过筛选的Hit
         */
        HashMap<String, IterationForSelfTable> Qdef2itas = new HashMap<>();
        // Closed once every row is read; an exception while parsing leaves the file open.
        BufferedReader br = new BufferedReader(new FileReader(selfDefinedTableFile));
        String inline = null;
        while ((inline = br.readLine()) != null) {
            // The cells are taken before the header check, so every row, header included, needs at
            // least 18 columns; a shorter or blank line throws ArrayIndexOutOfBoundsException.
            String[] info = inline.split("\t");
            String QueryDef = info[0];
            String QueryLen = info[1];
            String Subject_id = info[2];
            String Subject_def = info[3];
            String Subject_accession = info[4];
            String Subject_Len = info[5];
            String Weight_cov = info[6];
            String Subject_Min_evalue = info[7];
            String Subject_Mean_evalue = info[8];
            String Subject_Max_evalue = info[9];
            // Columns 10 to 13, 15 and 16 are not read.
            String max_identity_Percent = info[14];
            String max_bit_score = info[17];

            // The header is recognised only by its first cell, wherever it appears in the file.
            if (QueryDef.equals("Query_def")) {
                System.err.println("Header Pass");
                continue;
            } else if (Double.parseDouble(Weight_cov) < minQcov || Double.parseDouble(Subject_Max_evalue) > maxEvalue) {
                // 未达到筛选条件，跳过
            } else {
                // Later rows for a known query are appended, so hits keep the order of the file.
                if (Qdef2itas.containsKey(QueryDef)) {
                    HitForSelfDefinedTable hereHit = new HitForSelfDefinedTable();
                    hereHit.setHitId(Subject_id);
                    hereHit.setHitDef(Subject_def);
                    hereHit.setHitAccession(Subject_accession);
                    hereHit.setHitLen(Subject_Len);

                    hereHit.setQueryCovBySubject(Weight_cov);
                    hereHit.setSubjectMinEvalue(Subject_Min_evalue);
                    hereHit.setSubjectMeanEvalue(Subject_Mean_evalue);
                    hereHit.setSubjectMaxEvalue(Subject_Max_evalue);

                    hereHit.setMaxIdentityPercent(max_identity_Percent);
                    hereHit.setMaxBitScore(max_bit_score);
                    Qdef2itas.get(QueryDef).getHit4self().add(hereHit);

                } else {
                    // The first passing row creates the entry and supplies the query length; the
                    // lengths on later rows are not used.
                    IterationForSelfTable ita = new IterationForSelfTable();
                    ita.setQueryDef(QueryDef);
                    ita.setQueryLen(QueryLen);
                    ita.setQueryDef(QueryDef);

                    HitForSelfDefinedTable hereHit = new HitForSelfDefinedTable();
                    hereHit.setHitId(Subject_id);
                    hereHit.setHitDef(Subject_def);
                    hereHit.setHitAccession(Subject_accession);
                    hereHit.setHitLen(Subject_Len);

                    hereHit.setQueryCovBySubject(Weight_cov);
                    hereHit.setSubjectMinEvalue(Subject_Min_evalue);
                    hereHit.setSubjectMeanEvalue(Subject_Mean_evalue);
                    hereHit.setSubjectMaxEvalue(Subject_Max_evalue);

                    hereHit.setMaxIdentityPercent(max_identity_Percent);
                    hereHit.setMaxBitScore(max_bit_score);
                    ita.getHit4self().add(hereHit);
                    Qdef2itas.put(QueryDef, ita);
                }

            }
        }
        br.close();
        return Qdef2itas;
    }

    /**
     * Filters a fixed table with coverage 0.33 and e-value 1e-5, then prints each query together
     * with the gi numbers found in its hits.
     */
    public static void main(String[] args) throws IOException {
        SelfDefinedTableReader sdtr = new SelfDefinedTableReader();
        sdtr.setMinQcovBySub("0.33");
        sdtr.setMaxEvalueString("1e-5");
        sdtr.setSelfDefinedTableFile("C:\\Users\\demo\\Desktop\\blastxmml2Table4318915392658727465temp");
        System.err.println("Parsing and Filtering Self defined table");

        HashMap<String, IterationForSelfTable> query2Info = sdtr.read();

        /**
         * 测试提取gi的功能
         */
        Pattern giPattern = Pattern.compile("gi\\|\\d+");
        HashMap<String, HashSet<String>> qId2Gis = new HashMap<>();
        for (String queryId : query2Info.keySet()) {
            for (HitForSelfDefinedTable hsdt : query2Info.get(queryId).getHit4self()) {
                String giAndDef = hsdt.getHitId() + hsdt.getHitDef();
                Matcher curMatcher = giPattern.matcher(giAndDef);
                while (curMatcher.find()) {
                    String gi = curMatcher.group().substring(3);
                    System.err.println(queryId + "\t" + gi);
                }
            }
        }
    }
}
