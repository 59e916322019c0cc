/*
 * Groups one query's definition and length with its kept hits. getHit4self returns the live list,
 * so callers add hits to it directly and no setter replaces it.
 */
package brasalor.bioIO.BlastXml;

import java.util.ArrayList;

/**
 * One query of the self-defined table with the hits kept for it.
 */
public class IterationForSelfTable {

    private String queryDef;
    private String queryLen;
    private ArrayList<HitForSelfDefinedTable> hit4self = new ArrayList<HitForSelfDefinedTable>();

    public String getQueryDef() {
        return queryDef;
    }

    public void setQueryDef(String queryDef) {
        this.queryDef = queryDef;
    }

    public String getQueryLen() {
        return queryLen;
    }

    public void setQueryLen(String queryLen) {
        this.queryLen = queryLen;
    }

    public ArrayList<HitForSelfDefinedTable> getHit4self() {
        return hit4self;
    }
}
