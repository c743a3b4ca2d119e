/*
 * Carries a stored teacher application: id, workingDate, workingCompany, the address split into
 * houseAddress and houseAddressDetail, certificationLabel, identityCardOn, identityCardDown and a
 * list of Score entries. Nothing here sets the fields, so each stays null until the object is
 * filled from outside.
 */
package com.bean;

import java.util.List;

/**
 * The teacher application as stored, read back when the application is edited.
 */
public class AuditorInfoBean {
    private String id;
    private String workingDate;
    private String workingCompany;
    private String houseAddress;
    private String houseAddressDetail;
    private String certificationLabel;
    private String identityCardOn;
    private String identityCardDown;
    /**
     * Score resolves from this package because there is no import for it; the list is null, not
     * empty, when the value is absent.
     */
    private List<Score> hisAchievement;

    public String getId() {
        return id;
    }

    public String getWorkingDate() {
        return workingDate;
    }

    public String getWorkingCompany() {
        return workingCompany;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public String getHouseAddressDetail() {
        return houseAddressDetail;
    }

    public String getCertificationLabel() {
        return certificationLabel;
    }

    public String getIdentityCardOn() {
        return identityCardOn;
    }

    public String getIdentityCardDown() {
        return identityCardDown;
    }

    public List<Score> getHisAchievement() {
        return hisAchievement;
    }
}
