/*
 * Checks ActivityUtils against the device. It checks that the generated device id is kept until
 * preferences are reset, how preferences read back with their defaults, and the offline status
 * when the only network is a disconnected Wi-Fi. It also checks that the bundled feed is the same
 * read as JSON or as text, and how track names map to colours.
 */
package br.com.torlelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import br.com.torlelin.util.ActivityUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class DeviceHelpersTest extends AppTest {

    @Test
    public void theDeviceIdIsMadeOnceAndForgottenOnReset() {
        String uuid = ActivityUtils.getUUID(app());
        // 36 characters is the text form of a UUID: 32 hex digits and 4 hyphens.
        assertEquals(36, uuid.length());
        // The second call must return the stored id rather than make a new one.
        assertEquals(uuid, ActivityUtils.getUUID(app()));
        ActivityUtils.resetPreferences(app());
        // Resetting clears the stored id, so the next call makes and stores a new one.
        assertNotEquals(uuid, ActivityUtils.getUUID(app()));
    }

    @Test
    public void preferencesReadBackWhatWasWrittenAndDefaultToFalseAndEmpty() {
        // Unset keys read as false and as an empty string, not null.
        assertFalse(ActivityUtils.getKeyvalueBooleanPreference(app(), "5"));
        assertEquals("", ActivityUtils.getKeyvalueStringPreference(app(), "name"));
        ActivityUtils.setKeyValueBooleanPreference(app(), "5", true);
        ActivityUtils.setKeyValueStringPreference(app(), "name", "Ana");
        assertTrue(ActivityUtils.getKeyvalueBooleanPreference(app(), "5"));
        assertEquals("Ana", ActivityUtils.getKeyvalueStringPreference(app(), "name"));
        // Writing false must overwrite the earlier true, not be skipped as a default.
        ActivityUtils.setKeyValueBooleanPreference(app(), "5", false);
        assertFalse(ActivityUtils.getKeyvalueBooleanPreference(app(), "5"));
    }

    @Test
    public void aWifiOnlyDeviceWithItsWifiDownIsOffline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the per-type entries are set: no mobile network at all, and Wi-Fi present but
        // disconnected.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(ActivityUtils.STATUS_INTERNET_OFFLINE, ActivityUtils.checkNetworkStatus(app()));
    }

    @Test
    public void theBundledFeedReadsAsJsonAndAsText() {
        JsonObject feed = ActivityUtils.readRaw(R.raw.tweets);
        String text = ActivityUtils.readMockFeed(app().getResources());
        // Parsing the text must give the same tree that readRaw builds, so the two readers cannot
        // drift apart.
        assertEquals(JsonParser.parseString(text), feed);
        assertEquals(4, feed.getAsJsonArray("tweets").size());
        assertEquals("Bem-vindos ao evento! As portas abrem às 8h e o credenciamento fica no piso térreo.",
                feed.getAsJsonArray("tweets").get(0).getAsJsonObject().get("text").getAsString());
    }

    @Test
    public void eachNamedTrackGetsItsColourWhateverTheCase() {
        Resources res = app().getResources();
        // Each row holds one track written three ways, so a match must ignore case.
        String[][] tracks = {{"Devroots", "DEVROOTS", "devroots"},
                {"Além do Código", "ALÉM DO CÓDIGO", "além do código"},
                {"O Lado Humano da Tecnologia", "O LADO HUMANO DA TECNOLOGIA", "o lado humano da tecnologia"}};
        int[] colors = {R.color.translucent_yellow, R.color.translucent_light_blue, R.color.translucent_pink_red};
        for (int i = 0; i < tracks.length; i++) {
            for (String track : tracks[i]) {
                assertEquals(track, res.getColor(colors[i]), ActivityUtils.getColorTranslucentByTrack(track, res));
            }
        }
        // Unaccented, underscored or empty names fall back to translucent black, so the match is
        // exact apart from case. The name is passed as the message so that a failure shows which
        // one broke.
        for (String other : new String[]{"Keynote", "Alem do Codigo", "O_LADO_HUMANO_DA_TECNOLOGIA", ""}) {
            assertEquals(other, res.getColor(R.color.translucent_black), ActivityUtils.getColorTranslucentByTrack(other, res));
        }
    }
}
