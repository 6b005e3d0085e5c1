/*
 * Holds one speaker's profile and contact fields, filled by Gson and passed between Android
 * components as a Parcelable. Each setter except none returns this for chaining. writeToParcel and
 * CREATOR.createFromParcel walk the fields in the same fixed order, which a Parcel needs because
 * it has no field names. The Bitmap image travels inside the Parcel together with the text fields.
 */
package br.com.torlelin.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Speaker implements Parcelable {
    
    private long id;
    /**
     * Gson fills this from the JSON key "picture".
     */
    @SerializedName("picture")
    private String imageURL;
    private long idTalk;
    private String name;
    private String talkTitle;
    /**
     * Unlike the other fields this holds decoded image data, and it is copied into the Parcel
     * along with them.
     */
    private Bitmap image;
    private String company;
    private String minicurriculum;
    private String email;
    private String gplus;
    private String twitter;
    private String linkedin;
    private String facebook;

    /**
     * There is no matching set call on the JSON side; Gson writes the field directly, and setId is
     * used by the Parcel reader.
     */
    public long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public Speaker setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getMiniCurriculum() {
        return minicurriculum;
    }

    public Speaker setMiniCurriculum(String miniCurriculum) {
        this.minicurriculum = miniCurriculum;
        return this;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public Speaker setLinkedin(String linkedin) {
        this.linkedin = linkedin;
        return this;
    }

    public String getTwitter() {
        return twitter;
    }

    public Speaker setTwitter(String twitter) {
        this.twitter = twitter;
        return this;
    }

    public String getGplus() {
        return gplus;
    }

    public Speaker setGplus(String gplus) {
        this.gplus = gplus;
        return this;
    }

    public String getFacebook() {
        return facebook;
    }

    public Speaker setFacebook(String facebook) {
        this.facebook = facebook;
        return this;
    }

    public String getName() {
        return name;
    }

    public Speaker setName(String name) {
        this.name = name;
        return this;
    }

    public long getIdTalk() {
        return idTalk;
    }

    public Speaker setIdTalk(long idTalk) {
        this.idTalk = idTalk;
        return this;
    }

    public String getTalkTitle() {
        return talkTitle;
    }

    public Speaker setTalkTitle(String talkTitle) {
        this.talkTitle = talkTitle;
        return this;
    }

    public String getCompany() {
        return company;
    }

    public Speaker setCompany(String company) {
        this.company = company;
        return this;
    }

    public Bitmap getImage() {
        return image;
    }

    public Speaker setImage(Bitmap image) {
        this.image = image;
        return this;
    }

    public String getImageURL() {
        return imageURL;
    }

    public Speaker setImageURL(String imageURL) {
        this.imageURL = imageURL;
        return this;
    }

    public Speaker setId(long id) {
        this.id = id;
        return this;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel: id, imageURL, idTalk,
        // name, talkTitle, image, then the text contacts.
        dest.writeLong(id);
        dest.writeString(imageURL);
        dest.writeLong(idTalk);
        dest.writeString(name);
        dest.writeString(talkTitle);
        // writeValue records a type tag before the Bitmap, so a null image also round-trips and
        // readValue returns null for it.
        dest.writeValue(image);
        dest.writeString(company);
        dest.writeString(minicurriculum);
        dest.writeString(email);
        dest.writeString(gplus);
        dest.writeString(twitter);
        dest.writeString(linkedin);
        dest.writeString(facebook);
    }

    public static final Parcelable.Creator<Speaker> CREATOR = new Parcelable.Creator<Speaker>() {
        @Override
        public Speaker createFromParcel(Parcel source) {
            Speaker speaker = new Speaker();
            speaker.setId(source.readLong());
            speaker.setImageURL(source.readString());
            speaker.setIdTalk(source.readLong());
            speaker.setName(source.readString());
            speaker.setTalkTitle(source.readString());
            // The class loader is passed so readValue can rebuild the Bitmap from its tagged form.
            speaker.setImage((Bitmap) source.readValue(Bitmap.class.getClassLoader()));
            speaker.setCompany(source.readString());
            speaker.setMiniCurriculum(source.readString());
            speaker.setEmail(source.readString());
            speaker.setGplus(source.readString());
            speaker.setTwitter(source.readString());
            speaker.setLinkedin(source.readString());
            speaker.setFacebook(source.readString());
            return speaker;
        }
        @Override
        public Speaker[] newArray(int size) {
            return new Speaker[size];
        }
    };   
}
