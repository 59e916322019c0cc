/*
 * Holds summary values for the HSPs of one hit: coordinate bounds, coverages, minimum and maximum
 * e-value, bit score, raw score and identity, and two counts. Each field has a plain getter and
 * setter, and nothing here computes, checks or relates the values. A caller can therefore store a
 * minimum larger than its maximum, and any field never set reads as 0.
 */
package brasalor.bioIO.BlastXml;

/**
 *
 * @功能： 该类，以Hit标签所包含的HSP为单位，存储一些统计信息
 */
public class HitStatisticsInfo {

    /**
     * Both the query bounds and the subject bounds below are ints; until set they are 0 rather
     * than a real position.
     */
    private int minQueryStart;
    private int maxQueryEnd;
    private int minSubjectStart;
    private int maxSubjectEnd;
    /**
     * The two coverage values are plain doubles, and no range is enforced on them.
     */
    private double confidenceQueryCoverage;
    private double confidenceSubjectCoverage;
    /**
     * An unset minimum reads as 0, so a default instance cannot be told apart from one whose
     * smallest e-value really is 0.
     */
    private double minEvalue;
    private double maxEvalue;
    private double minBitScore;
    private double maxBitScore;
    private double minRawScore;
    private double maxRawScore;
    /**
     * Identity is stored as the caller gives it; nothing here fixes a 0–1 or 0–100 scale.
     */
    private double minIdentityPercent;
    private double maxIdentityPercent;
    /**
     * The two counts are set directly by the caller rather than counted from stored HSPs, which
     * this class does not hold.
     */
    private int queryNonOverlappedHspNum;
    private int subjectNonOverlappedHspNum;

    public int getMinQueryStart() {
        return minQueryStart;
    }

    public void setMinQueryStart(int minQueryStart) {
        this.minQueryStart = minQueryStart;
    }

    public int getMaxQueryEnd() {
        return maxQueryEnd;
    }

    public void setMaxQueryEnd(int maxQueryEnd) {
        this.maxQueryEnd = maxQueryEnd;
    }

    public int getMinSubjectStart() {
        return minSubjectStart;
    }

    public void setMinSubjectStart(int minSubjectStart) {
        this.minSubjectStart = minSubjectStart;
    }

    public int getMaxSubjectEnd() {
        return maxSubjectEnd;
    }

    public void setMaxSubjectEnd(int maxSubjectEnd) {
        this.maxSubjectEnd = maxSubjectEnd;
    }

    public double getConfidenceQueryCoverage() {
        return confidenceQueryCoverage;
    }

    public void setConfidenceQueryCoverage(double confidenceQueryCoverage) {
        this.confidenceQueryCoverage = confidenceQueryCoverage;
    }

    public double getConfidenceSubjectCoverage() {
        return confidenceSubjectCoverage;
    }

    public void setConfidenceSubjectCoverage(double confidenceSubjectCoverage) {
        this.confidenceSubjectCoverage = confidenceSubjectCoverage;
    }

    public double getMinEvalue() {
        return minEvalue;
    }

    public void setMinEvalue(double minEvalue) {
        this.minEvalue = minEvalue;
    }

    public double getMaxEvalue() {
        return maxEvalue;
    }

    public void setMaxEvalue(double maxEvalue) {
        this.maxEvalue = maxEvalue;
    }

    public double getMinBitScore() {
        return minBitScore;
    }

    public void setMinBitScore(double minBitScore) {
        this.minBitScore = minBitScore;
    }

    public double getMaxBitScore() {
        return maxBitScore;
    }

    public void setMaxBitScore(double maxBitScore) {
        this.maxBitScore = maxBitScore;
    }

    public double getMinRawScore() {
        return minRawScore;
    }

    public void setMinRawScore(double minRawScore) {
        this.minRawScore = minRawScore;
    }

    public double getMaxRawScore() {
        return maxRawScore;
    }

    public void setMaxRawScore(double maxRawScore) {
        this.maxRawScore = maxRawScore;
    }

    public double getMinIdentityPercent() {
        return minIdentityPercent;
    }

    public void setMinIdentityPercent(double minIdentityPercent) {
        this.minIdentityPercent = minIdentityPercent;
    }

    public double getMaxIdentityPercent() {
        return maxIdentityPercent;
    }

    public void setMaxIdentityPercent(double maxIdentityPercent) {
        this.maxIdentityPercent = maxIdentityPercent;
    }

    public int getQueryNonOverlappedHspNum() {
        return queryNonOverlappedHspNum;
    }

    public void setQueryNonOverlappedHspNum(int queryNonOverlappedHspNum) {
        this.queryNonOverlappedHspNum = queryNonOverlappedHspNum;
    }

    public int getSubjectNonOverlappedHspNum() {
        return subjectNonOverlappedHspNum;
    }

    public void setSubjectNonOverlappedHspNum(int subjectNonOverlappedHspNum) {
        this.subjectNonOverlappedHspNum = subjectNonOverlappedHspNum;
    }
}
