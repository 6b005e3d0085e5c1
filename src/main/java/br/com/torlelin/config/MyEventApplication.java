/*
 * Sets up process-wide state when the app starts: Crashlytics through Fabric, a static application
 * Context, Dexter, and a MyEventProperties object read from resources. Other classes reach this
 * state through CONTEXT and properties(), which stay null until onCreate has run.
 */
package br.com.torlelin.config;

import android.app.Application;
import android.content.Context;

import br.com.torlelin.R;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonObject;
import com.karumi.dexter.Dexter;

import io.fabric.sdk.android.Fabric;

public class MyEventApplication extends Application {

    /**
     * Application context, which outlives any activity; VoteDialog's callbacks use it for toasts
     * and preferences.
     */
    public static Context CONTEXT;
    private static MyEventProperties properties;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        CONTEXT = getApplicationContext();
        Dexter.initialize(CONTEXT);
        readProperties();
    }

    private void readProperties() {
        properties = new MyEventProperties()
                .setBaseURL(getResources().getString(R.string._property_services_base_url))
                .setEnvironment(
                        EnvironmentType.valueOf(
                                getResources().getString(R.string._property_services_environment)
                        )
                )
                .setHttpTimeout(getResources().getInteger(R.integer._property_http_timeout))
                .setEventID(getResources().getString(R.string._property_services_event_id));
    }

    public static MyEventProperties properties() {
        return properties;
    }

    /**
     * Writes into the existing properties, so onCreate must have run first. A missing "color",
     * "name" or "secondColor" key makes get return null and getAsString throw.
     */
    public static void setAbstractProperties(JsonObject json) {
        MyEventAbstractProperties abstractProperties = new MyEventAbstractProperties()
                .setColor(json.get("color").getAsString())
                .setName(json.get("name").getAsString())
                .setSecondColor(json.get("secondColor").getAsString());
        MyEventApplication.properties.setAbstractProperties(abstractProperties);

    }
}
