package brasalor.bioIO.BioSoftPipeServer;

import java.io.File;
import java.io.IOException;

import sybeLia.ArgsParser;

/**
 * @功能：两个作用-
 *
 * 1）描述了EggNOG-Mapper注释结果文件的结构
 *
 * 2）通过main调用eggnogMapperHelper处理EggNOG-Mapper注释结果文件
 *
 * 该文件对应于从下列网址获得的文本文件：http://eggnog-mapper.embl.de/
 *
 * 每行代表一个蛋白质序列而且有21列
 *
 * queryName:表示被分析的蛋白序列的名字
 *
 * seed_ortholog:gene name of the best seed ortholog used to trasfer functional information to the query.
 *
 * evalue:e-value of the seed ortholog sequence search.
 *
 * score:score of the seed ortholog sequence search.
 *
 * eggNog_OGs:list of eggNOG orthology groups (OGs) the query belongs to,ordered fromfinest (deeper taxonomic level) to coarsest (higher taxonomic level).
 *
 * max_annot_lvl:lowest OG taxonomic scope used in the annotation.
 *
 * COG_category:list of COGcategories for the query.
 *
 * Description:functional description
 *
 * Preferred_name:common gene name for the best seed ortholog
 *
 * GOs:list of GO terms for the query.
 *
 * KEGG_EC:list of EC terms for the query.
 *
 *
 * KEGG_Knum:list of KEGG orthology groups (KO).
 *
 * KEGG_Pathway:listof KEGG pathways for the query. Pathways are specified aseither generic metabolic pathways (eg. steroid biosynthesis) orspecific maps (eg. Steroid hormone biosynthesis).
 *
 * KEGG_Module:list ofKEGG modules.
 *
 * KEGG_Reaction:list ofKEGG reactions for the query.
 *
 * KEGG_rclass:list ofKEGG reaction equations for the query. When this reaction has not beenassigned, KEGG_ecs for the query are displayed instead since morereactions might be derived from the same E.C.
 *
 * KEGG_BRITE:list ofKEGG BRITE terms.
 *
 * KEGG_TC:list of TC(transporter classification system) terms for the query
 *
 * CAZy:list of CAZy(Carbohydrate-Active EnZymes Database) terms for the query.
 *
 * BiGG_Reaction:listof BiGG terms for the query.
 *
 * PFAMs:list of PFAMterms for the query. Includes terms supplied by predict_annotations, ifthe option –predict_pfams was provided.
 */
class eggNogMapperResult {

    public String queryName;
    public String seed_ortholog;
    public double evalue;
    public double score;
    public String eggNog_OGs;
    public String max_annot_lvl;
    public String COG_category;
    public String Description;
    public String Preferred_name;
    public String GOs;
    public String KEGG_EC;
    public String KEGG_Knum;
    public String KEGG_Pathway;
    public String KEGG_Module;
    public String KEGG_Reaction;
    public String KEGG_rclass;
    public String KEGG_BRITE;
    public String KEGG_TC;
    public String CAZy;
    public String BiGG_Reaction;
    public String PFAMs;

    /**
     *
     * @功能： 调用该方法，将解析输入的该类型文件的一个行内容，并会返回一个该类的实例
     * @param inLine
     * @return
     *
     * 列数不足或数值列格式不符的行会抛出运行时异常
     */
    public static eggNogMapperResult parseLine(String inLine) {
        // Tab split with no limit drops trailing empty fields, so a row whose last columns are
        // empty has fewer than 21 entries and the indexing below throws.
        String[] inCols = inLine.split("\t");
        eggNogMapperResult enmr = new eggNogMapperResult();
        // Column order is fixed: index 0 to 20 match the field order declared above.
        enmr.queryName = inCols[0];
        enmr.seed_ortholog = inCols[1];
        // evalue and score must be numeric; a header or comment line throws NumberFormatException,
        // so the caller has to skip those lines.
        enmr.evalue = Double.parseDouble(inCols[2]);
        enmr.score = Double.parseDouble(inCols[3]);
        enmr.eggNog_OGs = inCols[4];
        enmr.max_annot_lvl = inCols[5];
        enmr.COG_category = inCols[6];
        enmr.Description = inCols[7];
        enmr.Preferred_name = inCols[8];
        enmr.GOs = inCols[9];
        enmr.KEGG_EC = inCols[10];
        enmr.KEGG_Knum = inCols[11];
        enmr.KEGG_Pathway = inCols[12];
        enmr.KEGG_Module = inCols[13];
        enmr.KEGG_Reaction = inCols[14];
        enmr.KEGG_rclass = inCols[15];
        enmr.KEGG_BRITE = inCols[16];
        enmr.KEGG_TC = inCols[17];
        enmr.CAZy = inCols[18];
        enmr.BiGG_Reaction = inCols[19];
        enmr.PFAMs = inCols[20];
        return enmr;
    }

    public static void main(String[] args) throws IOException {
        ArgsParser ap = new ArgsParser();
        ap.addArgs("--inEggNOGAnno", "Set input eggNOG Mapper Annotation Result, which could be annotated via http://eggnog-mapper.embl.de/ and download the resultant file named \"out.emapper.annotations\"");
        ap.addArgs("--outDir", "Set output Directory");
        // Both options must be given; on a parse failure only the error and the help text are
        // printed.
        if (ap.parseArgs(args)) {
            File inFile = new File(ap.getValue("--inEggNOGAnno"));
            File outDir = new File(ap.getValue("--outDir"));
            // The actual file processing is handed to eggnogMapperHelper; this class only supplies
            // the row layout.
            eggnogMapperHelper enmr = new eggnogMapperHelper();
            enmr.setInEggNOGMapperAnno(inFile);
            enmr.setOutDir(outDir);
            enmr.process();
        } else {
            System.err.println(ap.getErrInfo());
            System.err.println(ap.getHelpinfo());
        }
    }
}
