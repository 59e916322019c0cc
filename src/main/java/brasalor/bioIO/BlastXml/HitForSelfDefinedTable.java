/*
 * Adds per-subject summary values to a Hit; SelfDefinedTableReader fills them from single table
 * rows. Every value is kept as the raw text of its cell and nothing here parses or checks it.
 */
package brasalor.bioIO.BlastXml;

/**
 * @功能：该类，以Hit标签为单位，存储信息
 */
public class HitForSelfDefinedTable extends Hit {

    /**
     * Set from column 6 of the table row, the column the reader compares with its minimum
     * coverage.
     */
    private String queryCovBySubject;
    private String subjectMinEvalue;
    private String subjectMeanEvalue;
    /**
     * Set from column 9, the column the reader compares with its maximum e-value.
     */
    private String subjectMaxEvalue;
    /**
     * Set from column 17 of the table row.
     */
    private String maxBitScore;
    /**
     * Set from column 14 of the table row.
     */
    private String maxIdentityPercent;

    public String getQueryCovBySubject() {
        return queryCovBySubject;
    }

    public void setQueryCovBySubject(String queryCovBySubject) {
        this.queryCovBySubject = queryCovBySubject;
    }

    public String getSubjectMinEvalue() {
        return subjectMinEvalue;
    }

    public void setSubjectMinEvalue(String subjectMinEvalue) {
        this.subjectMinEvalue = subjectMinEvalue;
    }

    public String getSubjectMeanEvalue() {
        return subjectMeanEvalue;
    }

    public void setSubjectMeanEvalue(String subjectMeanEvalue) {
        this.subjectMeanEvalue = subjectMeanEvalue;
    }

    public String getSubjectMaxEvalue() {
        return subjectMaxEvalue;
    }

    public void setSubjectMaxEvalue(String subjectMaxEvalue) {
        this.subjectMaxEvalue = subjectMaxEvalue;
    }

    public String getMaxIdentityPercent() {
        return maxIdentityPercent;
    }

    public void setMaxIdentityPercent(String maxIdentityPercent) {
        this.maxIdentityPercent = maxIdentityPercent;
    }

    public String getMaxBitScore() {
        return maxBitScore;
    }

    public void setMaxBitScore(String maxBitScore) {
        this.maxBitScore = maxBitScore;
    }
}
