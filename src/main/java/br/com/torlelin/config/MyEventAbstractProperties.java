/*
 * Mutable holder for an event's display settings, whose setters return this so that a new instance
 * is filled in one chained expression. MyEventApplication.setAbstractProperties sets only color,
 * name and secondColor, so description, track and link stay null there.
 */
package br.com.torlelin.config;

public class MyEventAbstractProperties {

    /**
     * Colors are kept as the raw strings received; no format is checked here.
     */
    private String color;
    private String description;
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

    public String getDescription() {
        return description;
    }

    public MyEventAbstractProperties setDescription(String description) {
        this.description = description;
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

    public MyEventAbstractProperties setSecondColor(String secondColor) {
        this.secondColor = secondColor;
        return this;
    }
}
