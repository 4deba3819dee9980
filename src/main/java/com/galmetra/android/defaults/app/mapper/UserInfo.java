/*
 * Current user's profile, as MainApplication reads it with Gson from the stored CURRENTUSER JSON.
 * Gson fills fields by name through reflection, which is why most fields have only getters.
 * Renaming a field stops it from being read from data already stored. Only corpCode, loginName and
 * password can be changed in code after parsing.
 */
package com.galmetra.android.defaults.app.mapper;

/**
 * 用户信息
 */
public class UserInfo {

    private String userId;
    private String corpCode;
    private String loginName;
    private String password;
    private String nickName;
    private String faceUrl;
    private String customBgUrl;
    private String localCustomBgPath;
    private String organizeName;
    private String mobile;
    private String email;

    public String getUserId() {
        return userId;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getCustomBgUrl() {
        return customBgUrl;
    }

    public String getLocalCustomBgPath() {
        return localCustomBgPath;
    }

    public String getOrganizeName() {
        return organizeName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }
}
