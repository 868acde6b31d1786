package com.hikvision.shipin7sdk;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: what a registration is made of, as Shipin7NetSDK.registUser
 * reads it.
 */
public class SDKRegistInfo {
    private String userName;
    private String password;
    private int userType;
    private String contact;
    private String domicile;
    private String phoneNum;
    private String vcode;
    private String mCompanyAddress;
    private String mFixedPhone;
    private String email;
    private String featureCode;
    private String cuName;

    public SDKRegistInfo(String userName, String password, String confirmPassword, int userType, String contact,
            String domicile, String phoneNum, String vcode, String companyAddress, String fixedPhone, String email,
            String featureCode, String cuName) {
        this.userName = userName;
        this.password = password;
        this.userType = userType;
        this.contact = contact;
        this.domicile = domicile;
        this.phoneNum = phoneNum;
        this.vcode = vcode;
        this.mCompanyAddress = companyAddress;
        this.mFixedPhone = fixedPhone;
        this.email = email;
        this.featureCode = featureCode;
        this.cuName = cuName;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public int getUserType() {
        return userType;
    }

    public String getContact() {
        return contact;
    }

    public String getDomicile() {
        return domicile;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getVcode() {
        return vcode;
    }

    public String getmCompanyAddress() {
        return mCompanyAddress;
    }

    public String getmFixedPhone() {
        return mFixedPhone;
    }

    public String getEmail() {
        return email;
    }

    public String getFeatureCode() {
        return featureCode;
    }

    /**
     * "1" when a feature code is given: the registering phone is then the account's first terminal.
     */
    public String getEnableFeatureCode() {
        return featureCode == null || featureCode.length() == 0 ? "0" : "1";
    }

    public String getCuName() {
        return cuName;
    }
}
