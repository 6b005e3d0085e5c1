/*
 * Collects static helpers shared across screens: tag builders, toasts, a per-install id,
 * SharedPreferences access, a network check, colour selection by track, and readers for raw
 * resources. All the preference methods use the same private preferences file, named by the string
 * resource shared_preference_key. getUUID builds on the string getter and setter, so the id lives
 * in that same file and disappears when resetPreferences clears it. readRaw uses the application's
 * static CONTEXT rather than a context argument, so it needs that field to be set before it is
 * called.
 */
package br.com.torlelin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import br.com.torlelin.R;
import br.com.torlelin.config.MyEventApplication;
import br.com.torlelin.config.TrackType;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.UUID;

/**
 * Utilities and constants usually used by several Activities.
 */
public class ActivityUtils {

    /**
     * checkNetworkStatus returns one of these three codes.
     */
    public static final int STATUS_INTERNET_WIFI = 0;
    public static final int STATUS_INTERNET_MOBILE = 1;
    public static final int STATUS_INTERNET_OFFLINE = 2;
    /**
     * Preference key, e.g. "br.com.torlelin.util.ActivityUtils_UUID". resetPreferences also clears
     * it, so the next getUUID call creates a new id.
     */
    private static String UUID_Device = ActivityUtils.class.getName() + "_UUID";

    /**
     * A null class yields the fixed tag "SIMPLE_TAG" instead of throwing.
     */
    public static String createTag(Class<?> tagClass) {
        return tagClass == null ? "SIMPLE_TAG" : tagClass.getName();
    }

    /**
     * For example, Lecture.class and "item" give "br.com.torlelin.model.Lecture.item".
     */
    public static String createBundleTag(Class<?> tagClass, String tagName) {
        return createTag(tagClass).concat(".").concat(tagName);
    }

    public static void sendToast(Context context, String msg){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The getter returns "" for a missing key, so the blank check covers the first run. A new
     * random UUID has its four dashes replaced by 'A', which leaves 36 characters. It is saved
     * with commit, so a later call in the same process reads it back.
     */
    public static String getUUID(Context context) {
        String uuid = getKeyvalueStringPreference(context, UUID_Device);

        if (uuid == null || "".equals(uuid.trim())) {
            uuid = UUID.randomUUID().toString().replace('-', 'A');
            setKeyValueStringPreference(context, UUID_Device, uuid);
        }

        return uuid;
    }

    /**
     * apply updates the in-memory values at once and writes them to disk in the background.
     */
    public static void setKeyValueBooleanPreference(Context context, String key, boolean value) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.shared_preference_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getKeyvalueBooleanPreference(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.shared_preference_key), Context.MODE_PRIVATE);
        // Returns false when the key was never stored.
        return sharedPref.getBoolean(key, false);
    }
    
    public static void resetPreferences(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.shared_preference_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Removes every key in the shared file, not only the ones written by this class.
        editor.clear();
        editor.apply();
    }

    public static void setKeyValueStringPreference(Context context, String key, String value) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.shared_preference_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, and its success result is ignored.
        editor.commit();
    }

    public static String getKeyvalueStringPreference(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.shared_preference_key), Context.MODE_PRIVATE);
        // Returns "" rather than null when the key is missing.
        return sharedPref.getString(key, "");
    }

    public static int checkNetworkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);


        // Wi-Fi is checked first, so a device with both links up reports STATUS_INTERNET_WIFI.
        // A device without one of the two links has no network info for it.
        if (wifi != null && wifi.isConnectedOrConnecting()) {
            return STATUS_INTERNET_WIFI;
        } else if (mobile != null && mobile.isConnectedOrConnecting()) {
            return STATUS_INTERNET_MOBILE;
        } else {
            return STATUS_INTERNET_OFFLINE;
        }
    }

    /**
     * Parses the whole raw resource as JSON. A top-level value that is not an object makes
     * getAsJsonObject throw, and parse errors propagate to the caller after the stream is closed.
     */
    public static JsonObject readRaw(int mockRaw) {
        InputStream is = null;
        try {
            is = MyEventApplication.CONTEXT.getResources().openRawResource(mockRaw);
            Reader r = new InputStreamReader(is);
            JsonParser jp = new JsonParser();
            JsonElement jsonTree = jp.parse(r);
            return jsonTree.getAsJsonObject();
        } finally {
            try {
                // Errors while closing are swallowed, so they never hide the result or an
                // exception from the parse.
                if (is != null)
                    is.close();
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * track must not be null. Enum names have their underscores turned into spaces before the
     * case-insensitive match, so "o lado humano da tecnologia" matches; DEVROOTS is compared as
     * is. Any unmatched track gets translucent_black.
     */
    public static int getColorTranslucentByTrack(String track, Resources resources){
        return track.equalsIgnoreCase(TrackType.DEVROOTS.name()) ?
                resources.getColor(R.color.translucent_yellow) :
                track.equalsIgnoreCase(TrackType.ALÉM_DO_CÓDIGO.name().replace("_"," ")) ?
                resources.getColor(R.color.translucent_light_blue) :
                track.equalsIgnoreCase(TrackType.O_LADO_HUMANO_DA_TECNOLOGIA.name().replace("_"," ")) ?
                resources.getColor(R.color.translucent_pink_red) : resources.getColor(R.color.translucent_black);
    }

    /**
     * Copies the raw tweets resource into a string as UTF-8, 1024 characters at a time. On a read
     * error the stack trace is printed and whatever text was read so far is returned, which may be
     * "".
     */
    public static String readMockFeed(Resources resources){
        InputStream inputStream = resources.openRawResource(R.raw.tweets);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return writer.toString();
    }
}
