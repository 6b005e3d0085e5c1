/*
 * Holds one lecture's data, read from JSON by Gson through the SerializedName keys and passed
 * between Android components as a Parcelable. Most setters return this, so calls can be chained
 * while building an instance. getTime, getImageURL, getNameOfSpeaker and getTotalScore derive
 * display values from the stored fields, and the last three read the speakers list. writeToParcel
 * and CREATOR.createFromParcel must handle the fields in the same order, because a Parcel is read
 * back strictly in the order it was written.
 */
package br.com.torlelin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Lecture implements Parcelable {

    /**
     * Gson fills this from the JSON key "id", not from the field name.
     */
    @SerializedName("id")
    private long idLecture;
    
    private String description;
    
    private String imageURL;
    
    private String title;
    
    private String level;
    
    /**
     * start and end are kept as text and only joined by getTime, never parsed.
     */
    private String start;
    
    private String end;
    
    private int duration;
    
    private List<Speaker> speakers;

    private boolean present;

    private int conflict;
    
    private String track;
    
    /**
     * The three score fields take their values from the JSON keys score_one, score_two and
     * score_three.
     */
    @SerializedName("score_one")
    private int greenScore;

    @SerializedName("score_two")
    private int yellowScore;

    @SerializedName("score_three")
    private int redScore;
    
    public long getIdLecture() {
        return idLecture;
    }

    /**
     * The parameter is a boxed Long, so passing null throws NullPointerException when it is
     * unboxed into the primitive field.
     */
    public Lecture setIdLecture(Long idLecture) {
        this.idLecture = idLecture;
        return this;
    }


    public String getLevel() {
        return level;
    }

    public Lecture setLevel(String level) {
        this.level = level;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public Lecture setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Lecture setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getStart() {
        return start;
    }

    public Lecture setStart(String start) {
        this.start = start;
        return this;
    }

    public String getEnd() {
        return end;
    }

    public Lecture setEnd(String end) {
        this.end = end;
        return this;
    }

    /**
     * For example, start "09:00" and end "09:50" give "09:00 - 09:50".
     */
    public String getTime() {
        return getStart() + " - " + getEnd();
    }

    public String getDescription() {
        return description;
    }

    public Lecture setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * The first speaker's picture takes precedence, and the lecture's own imageURL is returned
     * only when the speaker list is empty.
     */
    public String getImageURL() {
        return getSpeakers().isEmpty() ? imageURL : getSpeakers().get(0).getImageURL();
    }

    /**
     * For speakers "Ana" and "Bo", the loop builds "Ana, Bo, " and deleteCharAt removes only the
     * last comma, which gives "Ana, Bo " with its trailing space kept; an empty list gives "".
     */
    public String getNameOfSpeaker() {
        StringBuilder sb = new StringBuilder();
        if (!getSpeakers().isEmpty()) {
            for (Speaker speaker : getSpeakers())
                sb.append(speaker.getName()).append(", ");
            sb.deleteCharAt(sb.lastIndexOf(","));
        }
        return sb.toString();
    }

    public Lecture setImageURL(String imageURL) {
        this.imageURL = imageURL;
        return this;
    }
    
    public boolean isPresent() {
        return present;
    }

    public Lecture setPresent(boolean present) {
        this.present = present;
        return this;
    }

    public int getConflict() {
        return conflict;
    }

    public Lecture setConflict(int conflict) {
        this.conflict = conflict;
        return this;
    }
    
    public String getTrack() {
        return track;
    }

    public Lecture setTrack(String track) {
        this.track = track;
        return this;
    }

    public Lecture setSpeakers(List<Speaker> speakers) {
        this.speakers = speakers;
        return this;
    }

    public List<Speaker> getSpeakers() {
        return speakers;
    }

    /**
     * Sums the three scores, so 3, 1 and 2 give 6.
     */
    public int getTotalScore(){
        return greenScore + yellowScore + redScore;
    }

    public int getYellowScore() {
        return yellowScore;
    }

    public int getGreenScore() {
        return greenScore;
    }

    public int getRedScore() {
        return redScore;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Scores are written in the order green, red, yellow, and createFromParcel reads them back
        // in that same order.
        dest.writeLong(idLecture);
        dest.writeString(imageURL);
        dest.writeString(title);
        dest.writeString(end);
        dest.writeString(start);
        // Each speaker is written through Speaker.writeToParcel and rebuilt with Speaker.CREATOR
        // in createFromParcel.
        dest.writeTypedList(speakers);
        dest.writeString(level);
        dest.writeInt(duration);
        dest.writeString(description);
        dest.writeInt(greenScore);
        dest.writeInt(redScore);
        dest.writeInt(yellowScore);
        dest.writeString(track);
        // The boolean is stored as the int 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(present ? 1 : 0);
        dest.writeInt(conflict);
    }
    
    public static final Creator<Lecture> CREATOR = new Creator<Lecture>() {
        @Override
        public Lecture createFromParcel(Parcel source) {
            // The fields are filled through the setters, so a new field needs a matching write and
            // read at the same position in both methods.
            Lecture lecture = new Lecture();
            lecture.setIdLecture(source.readLong());
            lecture.setImageURL(source.readString());
            lecture.setTitle(source.readString());
            lecture.setEnd(source.readString());
            lecture.setStart(source.readString());
            lecture.setSpeakers(source.createTypedArrayList(Speaker.CREATOR));
            lecture.setLevel(source.readString());
            lecture.setDuration(source.readInt());
            lecture.setDescription(source.readString());
            lecture.setGreenScore(source.readInt());
            lecture.setRedScore(source.readInt());
            lecture.setYellowScore(source.readInt());
            lecture.setTrack(source.readString());
            lecture.setPresent(source.readInt() == 1);
            lecture.setConflict(source.readInt());
            return lecture;
        }
        @Override
        public Lecture[] newArray(int size) {
            return new Lecture[size];
        }
    };

    public void setYellowScore(int yellowScore) {
        this.yellowScore = yellowScore;
    }

    public void setGreenScore(int greenScore) {
        this.greenScore = greenScore;
    }

    public void setRedScore(int redScore) {
        this.redScore = redScore;
    }
}
