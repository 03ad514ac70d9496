/*
 * Gathers is_socail, email, phone and code through setters; there are no getters.
 */
package com.alrino.blinklibrary.models;

public class UpdateDetailRequest {
    /**
     * The name is_socail stands as written; renaming it changes its name in any reflective output.
     */
    private String is_socail;

    private String email;

    private String phone;

    private String code;

    public void setIs_socail(String is_socail) {
        this.is_socail = is_socail;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
