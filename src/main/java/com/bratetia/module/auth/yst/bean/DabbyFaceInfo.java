/*
 * Identity data decoded from a payload's faceInfo, where the same fact may arrive under either of
 * two names. The Compat getters read one name and fall back to its partner. There are no setters,
 * so fields are filled only by reflection.
 */
package com.bratetia.module.auth.yst.bean;

import androidx.annotation.Keep;

@Keep
public class DabbyFaceInfo {
    private String authType;
    /**
     * Paired names: fullName/name, idNum/idNumber, idStartDate/startDate and idEndDate/expiryDate.
     */
    private String birthDate;
    private String expiryDate;
    private String fullName;
    private String idEndDate;
    private String idNum;
    private String idNumber;
    private String idStartDate;
    private String idType;
    /**
     * A primitive int, so it is 0 when absent.
     */
    private int mode;
    private String name;
    private String nation;
    private String sex;
    private String startDate;

    public String getAuthType() {
        return this.authType;
    }

    public String getBirthDate() {
        return this.birthDate;
    }

    /**
     * With expiryDate null and idEndDate "X", this and getCompatIdEndDate both return "X". When
     * both are set, each returns its own field, so the two can differ.
     */
    public String getCompatExpiryDate() {
        return this.expiryDate == null ? this.idEndDate : this.expiryDate;
    }

    public String getCompatFullName() {
        return this.fullName == null ? this.name : this.fullName;
    }

    public String getCompatIdEndDate() {
        return this.idEndDate == null ? this.expiryDate : this.idEndDate;
    }

    public String getCompatIdNum() {
        return this.idNum == null ? this.idNumber : this.idNum;
    }

    public String getCompatIdNumber() {
        return this.idNumber == null ? this.idNum : this.idNumber;
    }

    public String getCompatIdStartDate() {
        return this.idStartDate == null ? this.startDate : this.idStartDate;
    }

    public String getCompatName() {
        return this.name == null ? this.fullName : this.name;
    }

    public String getCompatStartDate() {
        return this.startDate == null ? this.idStartDate : this.startDate;
    }

    public String getIdType() {
        return this.idType;
    }

    public int getMode() {
        return this.mode;
    }

    public String getNation() {
        return this.nation;
    }

    public String getSex() {
        return this.sex;
    }
}
