/*
 * Holds one ad's tracking URL lists, one list per playback event, through plain getters and
 * setters. A list stays null until it is set.
 */
package cn.braletor.sdk.advert.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Tracking URLs of one ad, per event: start, click, first quarter, mid point, third quarter, finish.
 */
public class Monitor implements Serializable {

    /**
     * One event may carry several URLs. The object serializes only if each list's runtime class is
     * serializable, as ArrayList is.
     */
    private List<String> st;
    private List<String> cl;
    private List<String> fq;
    private List<String> mp;
    private List<String> tq;
    /**
     * There is no check that the lists are non-empty, so readers must handle null and empty lists.
     */
    private List<String> fi;

    public List<String> getSt() {
        return st;
    }

    public void setSt(List<String> st) {
        this.st = st;
    }

    public List<String> getCl() {
        return cl;
    }

    public void setCl(List<String> cl) {
        this.cl = cl;
    }

    public List<String> getFq() {
        return fq;
    }

    public void setFq(List<String> fq) {
        this.fq = fq;
    }

    public List<String> getMp() {
        return mp;
    }

    public void setMp(List<String> mp) {
        this.mp = mp;
    }

    public List<String> getTq() {
        return tq;
    }

    public void setTq(List<String> tq) {
        this.tq = tq;
    }

    public List<String> getFi() {
        return fi;
    }

    public void setFi(List<String> fi) {
        this.fi = fi;
    }
}
