/*
 * Gathers usrname, pwd, socialId, socialPlatform, fullname, description, phone, email, uid and
 * code through setters.
 */
package com.alrino.blinklibrary.models.login;

public class RegistrationRequest {
    private String usrname;

    private String pwd;

    /**
     * Social and pwd fields are independent setters; nothing here requires one set or the other.
     */
    private String socialId;

    private String socialPlatform;

    private String fullname;

    private String description;

    private String phone;

    private String email;

    /**
     * uid is the only field with a getter, so it is the one value Java code can read back.
     */
    private String uid;

    private String code;

    public void setUsrname(String usrname) {
        this.usrname = usrname;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public void setSocialPlatform(String socialPlatform) {
        this.socialPlatform = socialPlatform;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
