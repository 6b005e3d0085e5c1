/*
 * Gson fills these fields by reflection from a post's JSON object. text and owner match their keys
 * by name, and the annotations map the two photo keys. A field stays null when its key is absent.
 */
package br.com.torlelin.model;

import com.google.gson.annotations.SerializedName;

/**
 * One post of the event's feed, as read by Gson.
 */
public class Notice {

    private String text;

    private String owner;

    @SerializedName("profile_photo")
    private String profilePhoto;

    @SerializedName("profile_photo_bigger")
    private String profilePhotoBigger;

    public String getText() {
        return text;
    }

    public String getOwner() {
        return owner;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public String getProfilePhotoBigger() {
        return profilePhotoBigger;
    }
}
