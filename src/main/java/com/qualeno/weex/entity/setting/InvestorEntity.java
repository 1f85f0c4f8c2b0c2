/*
 * Data holder for an investor's phone field and numeric risk appetite, with a nested enum that
 * turns the number into a display label.
 */
package com.qualeno.weex.entity.setting;

import com.qualeno.weex.entity.BaseEntity;

public class InvestorEntity extends BaseEntity {
    private String telHp;

    private int riskAppetite;

    /**
     * Delegates to the nested enum, so the returned label depends only on the stored int and is
     * never null.
     */
    public String getRiskAppetiteString(){
        return RiskAppetite.labelOf(getRiskAppetite());
    }

    public String getTelHp() {
        return telHp;
    }

    public void setTelHp(String telHp) {
        this.telHp = telHp;
    }

    public int getRiskAppetite() {
        return riskAppetite;
    }

    public void setRiskAppetite(int riskAppetite) {
        this.riskAppetite = riskAppetite;
    }

    enum RiskAppetite{
        LOW(1,"低"),
        MIDDLE_LOW(2,"中低"),
        MIDDLE(3,"中"),
        MIDDLE_HIGH(4,"中高"),
        HIGH(5,"高");

        private int value;
        private String label;

        RiskAppetite(int value,String label){
            this.value = value;
            this.label = label;
        }

        public int getValue(){
            return value;
        }

        public String getLabel(){
            return label;
        }

        public static String labelOf(int value){
            for(RiskAppetite riskAppetite : values()){
                if(riskAppetite.getValue() == value){
                    return riskAppetite.getLabel();
                }
            }
            // Reached when no constant matches, such as an unset field (0) or the value 6, so
            // those get MIDDLE's label.
            return MIDDLE.getLabel();
        }
    }
}
