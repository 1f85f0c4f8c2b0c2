/*
 * Holds one stock in a bubble view: code, name, last price, three measures and the plate it
 * belongs to. All fields are private behind plain getters and setters with no checks. The plate is
 * carried by both name and numeric id.
 */
package com.zaltenia.marketlibrary.model.hs;

import com.zaltenia.marketlibrary.entity.BaseEntity;

/**
 * 万象泡泡中的一只股票：涨幅（pcp）、动量（pcr）与量比，及所属板块
 */
public class BubbleDataEntity extends BaseEntity {

    private String code;
    private String prodName;
    private double lastPx;
    private double pcp;
    private double pcr;
    /**
     * The name is kept as spelled; renaming it also renames the getter and setter and any
     * JavaBeans property built from them.
     */
    private double traddVolumeRatio;
    private String relatedPlateName;
    /**
     * A long, so ids past the int range fit; it reads 0 when never set.
     */
    private long relatedPlateId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public double getLastPx() {
        return lastPx;
    }

    public void setLastPx(double lastPx) {
        this.lastPx = lastPx;
    }

    public double getPcp() {
        return pcp;
    }

    public void setPcp(double pcp) {
        this.pcp = pcp;
    }

    public double getPcr() {
        return pcr;
    }

    public void setPcr(double pcr) {
        this.pcr = pcr;
    }

    public double getTraddVolumeRatio() {
        return traddVolumeRatio;
    }

    public void setTraddVolumeRatio(double traddVolumeRatio) {
        this.traddVolumeRatio = traddVolumeRatio;
    }

    public String getRelatedPlateName() {
        return relatedPlateName;
    }

    public void setRelatedPlateName(String relatedPlateName) {
        this.relatedPlateName = relatedPlateName;
    }

    public long getRelatedPlateId() {
        return relatedPlateId;
    }

    public void setRelatedPlateId(long relatedPlateId) {
        this.relatedPlateId = relatedPlateId;
    }
}
