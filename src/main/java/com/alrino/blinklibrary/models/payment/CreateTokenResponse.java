package com.alrino.blinklibrary.models.payment;

/**
 * Holds a result string and a token string, both read through getters only.
 */
public class CreateTokenResponse {
    private String result;

    private String token;

    public String getResult() {
        return result;
    }

    public String getToken() {
        return token;
    }
}
