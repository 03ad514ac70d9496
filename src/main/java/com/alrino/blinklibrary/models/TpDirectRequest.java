/*
 * Builds a request from a prime string and a Cardholder with name, email, phone number, address,
 * national id and zip code; both levels have setters only.
 */
package com.alrino.blinklibrary.models;

public class TpDirectRequest {
    private String prime;

    private Cardholder cardholder;

    public void setPrime(String prime) {
        this.prime = prime;
    }

    /**
     * Stores the given Cardholder itself, so later changes to it show in this request.
     */
    public void setCardholder(Cardholder cardholder) {
        this.cardholder = cardholder;
    }

    /**
     * Every field is a string and none is checked here.
     */
    public static class Cardholder {
        private String name;

        private String email;

        private String phone_number;

        private String address;

        private String national_id;

        private String zip_code;

        public void setName(String name) {
            this.name = name;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setNational_id(String national_id) {
            this.national_id = national_id;
        }

        public void setZip_code(String zip_code) {
            this.zip_code = zip_code;
        }
    }
}
