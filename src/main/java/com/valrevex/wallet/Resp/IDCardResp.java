/*
 * Holds one ID card read-out that Gson parses from JSON, plus two photo paths set afterwards by
 * hand. Every nested type is Serializable too, which putting the whole object into an Intent
 * requires.
 */
package com.valrevex.wallet.Resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The Face++ ID card OCR reply (front: name, gender, race, birthday, address, id_card_number;
 * back: issued_by, valid_date), plus the local paths of the two photos. It travels as the
 * "IDCardResp" extra.
 */
public class IDCardResp implements Serializable {

    private String name;
    private String gender;
    private String race;
    /**
     * Gson builds this from a JSON object whose year, month and day are kept as strings.
     */
    private Birthday birthday;
    private String address;
    private String id_card_number;
    private String issued_by;
    private String valid_date;
    /**
     * Null when the reply has no legality object, and getLegality then returns null.
     */
    private Legality legality;
    /**
     * Neither path comes from the reply. Both stay null until setFrontPath or setBackPath is
     * called, since Gson finds no matching key for them.
     */
    private String frontPath;
    private String backPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRace() {
        return race;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public Birthday getBirthday() {
        return birthday;
    }

    public void setBirthday(Birthday birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getId_card_number() {
        return id_card_number;
    }

    public void setId_card_number(String id_card_number) {
        this.id_card_number = id_card_number;
    }

    public String getIssued_by() {
        return issued_by;
    }

    public void setIssued_by(String issued_by) {
        this.issued_by = issued_by;
    }

    public String getValid_date() {
        return valid_date;
    }

    public void setValid_date(String valid_date) {
        this.valid_date = valid_date;
    }

    public Legality getLegality() {
        return legality;
    }

    public void setFrontPath(String frontPath) {
        this.frontPath = frontPath;
    }

    public void setBackPath(String backPath) {
        this.backPath = backPath;
    }

    /**
     * The date parts are kept as the strings read from the reply, with no parsing.
     */
    public static class Birthday implements Serializable {
        private String year;
        private String month;
        private String day;

        public String getYear() {
            return year;
        }

        public String getMonth() {
            return month;
        }

        public String getDay() {
            return day;
        }
    }

    /**
     * Scores (0 to 1) for what kind of image was read; "ID Photo" is a photo of a real card.
     */
    public static class Legality implements Serializable {
        /**
         * The JSON key contains a space, which a Java field name cannot hold, so this annotation
         * binds the key to IDPhoto.
         */
        @SerializedName("ID Photo")
        private double IDPhoto;

        /**
         * Returns 0.0 when the reply has no "ID Photo" key, because the field keeps its default.
         */
        public double getIDPhoto() {
            return IDPhoto;
        }
    }
}
