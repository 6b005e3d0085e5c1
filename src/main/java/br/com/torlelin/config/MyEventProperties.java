/*
 * Mutable settings object built once in MyEventApplication.readProperties, through chained setters
 * that each return this. The base URL, environment, timeout and event id come from resources at
 * startup.
 */
package br.com.torlelin.config;

public class MyEventProperties {
    /**
     * Stays null until MyEventApplication.setAbstractProperties stores the display settings from a
     * service reply, so readers must handle its absence.
     */
    private MyEventAbstractProperties abstractProperties;
    private String baseURL;
    private EnvironmentType environment;
    private int httpTimeout;
    private String eventID;

    public int getHttpTimeout() {
        return httpTimeout;
    }

    public MyEventProperties setHttpTimeout(final int httpTimeout) {
        this.httpTimeout = httpTimeout;
        return this;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public MyEventProperties setBaseURL(final String baseURL) {
        this.baseURL = baseURL;
        return this;
    }

    public EnvironmentType getEnvironment() {
        return environment;
    }

    public MyEventProperties setEnvironment(final EnvironmentType environment) {
        this.environment = environment;
        return this;
    }

    public MyEventAbstractProperties getAbstractProperties() {
        return abstractProperties;
    }

    public MyEventProperties setAbstractProperties(MyEventAbstractProperties abstractProperties) {
        this.abstractProperties = abstractProperties;
        return this;
    }

    public String getEventID() {
        return eventID;
    }

    public MyEventProperties setEventID(String eventID) {
        this.eventID = eventID;
        return this;
    }
}
