package br.com.torlelin.config;

/**
 * Event appearance and text settings. Each setter returns this, so calls can be chained. Fields
 * stay null until they are set.
 */
public class MyEventAbstractProperties {

    private String color;
    private String discription;
    private String name;
    private String secondColor;
    private String track;
    private String link;

    public String getLink() {
        return link;
    }

    public MyEventAbstractProperties setLink(final String link) {
        this.link = link;
        return this;
    }


    public String getTrack() {
        return track;
    }

    public MyEventAbstractProperties setTrack(String track) {
        this.track = track;
        return this;
    }

    public String getDiscription() {
        return discription;
    }

    public MyEventAbstractProperties setDiscription(String discription) {
        this.discription = discription;
        return this;
    }

    public String getName() {
        return name;
    }

    public MyEventAbstractProperties setName(String name) {
        this.name = name;
        return this;
    }

    public String getColor() {
        return color;
    }

    public MyEventAbstractProperties setColor(String color) {
        this.color = color;
        return this;
    }

    public String getSecondColor() {
        return secondColor;
    }

    /**
     * The parameter is named color, but this sets secondColor and leaves color unchanged.
     */
    public MyEventAbstractProperties setSecondColor(String color) {
        this.secondColor = color;
        return this;
    }
}
