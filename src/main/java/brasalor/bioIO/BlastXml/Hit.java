/*
 * Holds the identifier, definition, accession and length of one subject sequence as plain strings,
 * with a getter and setter for each. The length stays text and is never parsed.
 */
package brasalor.bioIO.BlastXml;

/**
 * One subject sequence that a query hit.
 */
public class Hit {

    private String hitId;
    private String hitDef;
    private String hitAccession;
    private String hitLen;

    public String getHitId() {
        return hitId;
    }

    public void setHitId(String hitId) {
        this.hitId = hitId;
    }

    public String getHitDef() {
        return hitDef;
    }

    public void setHitDef(String hitDef) {
        this.hitDef = hitDef;
    }

    public String getHitAccession() {
        return hitAccession;
    }

    public void setHitAccession(String hitAccession) {
        this.hitAccession = hitAccession;
    }

    public String getHitLen() {
        return hitLen;
    }

    public void setHitLen(String hitLen) {
        this.hitLen = hitLen;
    }
}
