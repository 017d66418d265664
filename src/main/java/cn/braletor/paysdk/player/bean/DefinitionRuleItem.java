/*
 * Serializable bean holding a resolution label plus bitrate bounds; setting the label also derives
 * its numeric resolution, so the two stay in step only when the label is set through setP.
 */
package cn.braletor.paysdk.player.bean;

import java.io.Serializable;

/**
 * 清晰度
 */

public class DefinitionRuleItem implements Serializable{
    /**
     * 名称，P是分辨率大小，比如1080P，720P，480P，360P
     */
    private String p;
    /**
     * 码流下限,无则没有
     */
    private long bl;
    /**
     * 码流上限,无则没有
     */
    private long bu;
    private int dm;
    /**
     * 分辨率int值 1080 是 1080。
     */
    private int pInt;

    /**
     * Removes spaces, "P" and "p" before parsing, so " 720P" gives 720; any failure, such as "4K"
     * or an empty label, is swallowed and pInt keeps its previous value.
     */
    private void setpInt(){
        try {
            setpInt(Integer.valueOf(new String(getP()).replaceAll(" ","").replaceAll("P","").replaceAll("p","")));
        }catch (Exception e){
        }
    }
    public long getBl() {
        return bl;
    }

    public long getBu() {
        return bu;
    }

    public int getDm() {
        return dm;
    }

    public String getP() {
        // A null label is stored as "", so callers and the parser never see null.
        if(p==null) p="";
        return p;
    }

    public int getpInt() {
        return pInt;
    }

    public void setBl(long bl) {
        this.bl = bl;
    }

    public void setBu(long bu) {
        this.bu = bu;
    }

    public void setDm(int dm) {
        this.dm = dm;
    }

    public void setP(String p) {
        this.p = p;
        // Must follow the assignment, because setpInt reads the new label through getP.
        setpInt();
    }

    /**
     * A value set here is replaced the next time setP parses a valid number.
     */
    public void setpInt(int pInt) {
        this.pInt = pInt;
    }


    @Override
    public String toString() {
        return "DefinitionRuleItem{" +
                "p='" + p + '\'' +
                ", bl=" + bl +
                ", bu=" + bu +
                ", dm=" + dm +
                ", pInt=" + pInt +
                '}';
    }
}
