/*
 * Wraps a login reply in three parts: a status string, a message string and a nested Data object
 * carrying the account's profile fields. Data is a non-static inner class, so every Data instance
 * is bound to an enclosing LoginResponse and cannot be created without one. Both classes are plain
 * holders: getters return fields as stored, setters overwrite them, and unset fields read as null.
 * The status is kept as text, so a caller deciding success compares the string itself; nothing
 * here interprets it or checks it against data.
 */
package com.alrino.blinklibrary.models.login;

public class LoginResponse {
    
    /**
     * Null until setData is called; getData hands back this same Data reference, so changes made
     * through it are seen here.
     */
    private Data data;
    
    private String msg;
    
    private String status;
    
    public Data getData() {
        return data;
    }
    
    public String getMsg() {
        return msg;
    }
    
    public String getStatus() {
        return status;
    }
    
    public void setData(Data data) {
        this.data = data;
    }
    
    public void setMsg(String msg) {
        this.msg = msg;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    
    /**
     * Concatenates the three parts; since Data declares no toString of its own, the data part
     * prints in Object's default form (class name and hash code) rather than its fields, and a
     * null data prints as null.
     */
    @Override
    public String toString() {
        return "ClassPojo [status = "+status+", data = "+data+", msg = "+msg+"]";
    }
    
    /**
     * Declared without static, so creating one from outside needs an enclosing instance, as in
     * response.new Data(), and each Data keeps a hidden reference to that LoginResponse. Every
     * field is a String, numeric-looking ones such as wallet_balance and loyalty_points included,
     * so any arithmetic needs parsing by the caller.
     */
    public class Data {
        
        private String achievements;
        
        /**
         * alternate_phone is independent of phone; neither setter touches the other.
         */
        private String alternate_phone;
        
        private String beenplaces;
        
        /**
         * blacklist and its three companion fields are stored side by side with no link between
         * them; setting one does not change or clear the others.
         */
        private String blacklist;
        
        private String blacklist_by;
        
        private String blacklist_date;
        
        private String blacklist_reason;
        
        /**
         * created and created_at are two distinct fields, each with its own accessor; neither is
         * derived from the other.
         */
        private String created;
        
        private String created_at;
        
        private String description;
        
        private String email;
        
        private String fullname;
        
        private String id;
        
        private String image_url;
        
        /**
         * lat/latitude and lng/longitude are four separate fields with separate accessors; nothing
         * copies one pair into the other, so a caller must read whichever pair was actually set.
         */
        private String lat;
        
        private String latitude;
        
        private String lng;
        
        private String location;
        
        private String longitude;
        
        private String loyalty_points;
        
        private String ownerId;
        
        private String phone;
        
        /**
         * photos, ratings, reviews, achievements and beenplaces are single strings, not lists; any
         * splitting into items is left to the caller.
         */
        private String photos;
        
        private String ratings;
        
        private String reviews;
        
        private String social_id;
        
        private String social_platform;
        
        /**
         * Stored and returned unchanged like any other field; no method here checks, refreshes or
         * clears it.
         */
        private String token;
        
        /**
         * The accessors for uId are named getuId and setuId, with a lower-case u after get and
         * set, unlike the other pairs; code that finds accessors by name must use that spelling.
         */
        private String uId;
        
        private String verifystatus;
        
        private String wallet_balance;
        
        public String getAchievements() {
            return achievements;
        }
        
        public String getAlternate_phone() {
            return alternate_phone;
        }
        
        public String getBeenplaces() {
            return beenplaces;
        }
        
        public String getBlacklist() {
            return blacklist;
        }
        
        public String getBlacklist_by() {
            return blacklist_by;
        }
        
        public String getBlacklist_date() {
            return blacklist_date;
        }
        
        public String getBlacklist_reason() {
            return blacklist_reason;
        }
        
        public String getCreated() {
            return created;
        }
        
        public String getCreated_at() {
            return created_at;
        }
        
        public String getDescription() {
            return description;
        }
        
        public String getEmail() {
            return email;
        }
        
        public String getFullname() {
            return fullname;
        }
        
        public String getId() {
            return id;
        }
        
        public String getImage_url() {
            return image_url;
        }
        
        public String getLat() {
            return lat;
        }
        
        public String getLatitude() {
            return latitude;
        }
        
        public String getLng() {
            return lng;
        }
        
        public String getLocation() {
            return location;
        }
        
        public String getLongitude() {
            return longitude;
        }
        
        public String getLoyalty_points() {
            return loyalty_points;
        }
        
        public String getOwnerId() {
            return ownerId;
        }
        
        public String getPhone() {
            return phone;
        }
        
        public String getPhotos() {
            return photos;
        }
        
        public String getRatings() {
            return ratings;
        }
        
        public String getReviews() {
            return reviews;
        }
        
        public String getSocial_id() {
            return social_id;
        }
        
        public String getSocial_platform() {
            return social_platform;
        }
        
        public String getToken() {
            return token;
        }
        
        public String getVerifystatus() {
            return verifystatus;
        }
        
        public String getWallet_balance() {
            return wallet_balance;
        }
        
        public String getuId() {
            return uId;
        }
        
        public void setAchievements(String achievements) {
            this.achievements = achievements;
        }
        
        public void setAlternate_phone(String alternate_phone) {
            this.alternate_phone = alternate_phone;
        }
        
        public void setBeenplaces(String beenplaces) {
            this.beenplaces = beenplaces;
        }
        
        public void setBlacklist(String blacklist) {
            this.blacklist = blacklist;
        }
        
        public void setBlacklist_by(String blacklist_by) {
            this.blacklist_by = blacklist_by;
        }
        
        public void setBlacklist_date(String blacklist_date) {
            this.blacklist_date = blacklist_date;
        }
        
        public void setBlacklist_reason(String blacklist_reason) {
            this.blacklist_reason = blacklist_reason;
        }
        
        public void setCreated(String created) {
            this.created = created;
        }
        
        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
        
        public void setDescription(String description) {
            this.description = description;
        }
        
        public void setEmail(String email) {
            this.email = email;
        }
        
        public void setFullname(String fullname) {
            this.fullname = fullname;
        }
        
        public void setId(String id) {
            this.id = id;
        }
        
        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
        
        public void setLat(String lat) {
            this.lat = lat;
        }
        
        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }
        
        public void setLng(String lng) {
            this.lng = lng;
        }
        
        public void setLocation(String location) {
            this.location = location;
        }
        
        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
        
        public void setLoyalty_points(String loyalty_points) {
            this.loyalty_points = loyalty_points;
        }
        
        public void setOwnerId(String ownerId) {
            this.ownerId = ownerId;
        }
        
        public void setPhone(String phone) {
            this.phone = phone;
        }
        
        public void setPhotos(String photos) {
            this.photos = photos;
        }
        
        public void setRatings(String ratings) {
            this.ratings = ratings;
        }
        
        public void setReviews(String reviews) {
            this.reviews = reviews;
        }
        
        public void setSocial_id(String social_id) {
            this.social_id = social_id;
        }
        
        public void setSocial_platform(String social_platform) {
            this.social_platform = social_platform;
        }
        
        public void setToken(String token) {
            this.token = token;
        }
        
        public void setVerifystatus(String verifystatus) {
            this.verifystatus = verifystatus;
        }
        
        public void setWallet_balance(String wallet_balance) {
            this.wallet_balance = wallet_balance;
        }
        
        public void setuId(String uId) {
            this.uId = uId;
        }
    }
}
