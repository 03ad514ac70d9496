/*
 * Holds a response in which a status string and a message wrap one Data record. That record is a
 * named entry with start and end availability strings, one string per weekday, an id and a
 * dishSubSections value whose type T the caller picks. Response and Data are inner, not static,
 * classes, so each instance is created through an enclosing DishResponse and keeps a reference to
 * it. Response declares its data as DishResponse<T>.Data, so the sub-section type stays the same T
 * at every level. Fields are read and written only through plain getters and setters, with no
 * checks or conversion.
 */
package com.alrino.blinklibrary.models.order;

import com.alrino.blinklibrary.api.StringBuilderKt;
import com.alrino.blinklibrary.api.SoapXmlEncoder;

public class DishResponse<T> {
    /**
     * Starts as null; no constructor sets it, so it stays null until setResponse is called.
     */
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    @Override
    public String toString() {
        // Uses the same "ClassPojo [" label as the other models here, so the text names no class;
        // only the response field is included.
        return StringBuilderKt.createBuilder("ClassPojo [response = ").append(response).append("]").toString();
    }

    /**
     * An inner class, so it is created as outer.new Data() from an existing DishResponse, and its
     * T is that enclosing instance's type argument.
     */
    public class Data {
        private String availableFrom;
        private String availableTill;
        private String sat;
        private String name;
        private String wed;
        private String tues;
        private String mon;
        private String thurs;
        private String fri;
        private String sun;
        private String id;
        /**
         * Typed by the outer T, so the caller's chosen type decides what getDishSubSections
         * returns; no cast or check happens here.
         */
        private T dishSubSections;

        public String getAvailableFrom() {
            return availableFrom;
        }

        public String getAvailableTill() {
            return availableTill;
        }

        public String getSat() {
            return sat;
        }

        public String getName() {
            return name;
        }

        public String getWed() {
            return wed;
        }

        public String getTues() {
            return tues;
        }

        public String getMon() {
            return mon;
        }

        public String getThurs() {
            return thurs;
        }

        public String getFri() {
            return fri;
        }

        public String getSun() {
            return sun;
        }

        public String getId() {
            return id;
        }

        public T getDishSubSections() {
            return dishSubSections;
        }

        public void setAvailableFrom(String availableFrom) {
            this.availableFrom = availableFrom;
        }

        public void setAvailableTill(String availableTill) {
            this.availableTill = availableTill;
        }

        public void setSat(String sat) {
            this.sat = sat;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setWed(String wed) {
            this.wed = wed;
        }

        public void setTues(String tues) {
            this.tues = tues;
        }

        public void setMon(String mon) {
            this.mon = mon;
        }

        public void setThurs(String thurs) {
            this.thurs = thurs;
        }

        public void setFri(String fri) {
            this.fri = fri;
        }

        public void setSun(String sun) {
            this.sun = sun;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setDishSubSections(T dishSubSections) {
            this.dishSubSections = dishSubSections;
        }

        @Override
        public String toString() {
            // Lists every field, but in a different order from the declarations, and ends with
            // fri, which goes to SoapXmlEncoder.concat together with the closing bracket instead
            // of being appended.
            return SoapXmlEncoder.concat(StringBuilderKt.createBuilder("ClassPojo [id = ")
                            .append(id).append(", availableTill = ").append(availableTill).append(", sat = ")
                            .append(sat).append(", name = ").append(name).append(", wed = ").append(wed)
                            .append(", tues = ").append(tues).append(", availableFrom = ").append(availableFrom)
                            .append(", mon = ").append(mon).append(", thurs = ").append(thurs)
                            .append(", dishSubSections = ").append(dishSubSections)
                            .append(", sun = ").append(sun).append(", fri = ")
                    , fri, "]");
        }
    }


    public class Response {

        private String status;

        /**
         * Bound to the outer T, so the Response of a DishResponse<X> can only hold a Data whose
         * dishSubSections is an X.
         */
        private DishResponse<T>.Data data;

        private String msg;

        public DishResponse<T>.Data getData() {
            return data;
        }

        public String getMsg() {
            return msg;
        }

        public String getStatus() {
            return status;
        }

        public void setData(DishResponse<T>.Data data) {
            this.data = data;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            // Only status, data and msg appear; msg and the closing bracket go through
            // SoapXmlEncoder.concat, like the other toString methods in these models.
            return SoapXmlEncoder.concat(StringBuilderKt.createBuilder("ClassPojo [status = ").append(status).append(", data = ")
                    .append(data).append(", msg = "), msg, "]");
        }
    }
}
