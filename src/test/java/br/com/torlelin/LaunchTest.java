/*
 * Checks how the app starts. A normal launch shows the main menu fragment with seven visible
 * labels in Rubik Bold. A launch with the service down opens the connection error screen instead.
 * That screen's retry restarts HomeActivity and, once the service is back, the event properties
 * load so the event button opens its details. Both tests lean on AppTest helpers and on MenuTest's
 * assertStarted and showing.
 */
package br.com.torlelin;

import static br.com.torlelin.MenuTest.assertStarted;
import static br.com.torlelin.MenuTest.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import br.com.torlelin.activity.ConnectionErrorActivity;
import br.com.torlelin.activity.HomeActivity;
import br.com.torlelin.config.MyEventApplication;
import br.com.torlelin.fragment.EventDetailsFragment;
import br.com.torlelin.fragment.MenuFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTest {

    @Test
    public void launcherStartsHomeWithTheMainMenuInRubikBold() {
        HomeActivity home = launch().get();
        assertEquals(MenuFragment.class, home.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getClass());
        // labels and texts are parallel arrays matched by index, so a new label needs its text at
        // the same position.
        int[] labels = {R.id.lbl_lectures, R.id.lbl_my_schedule, R.id.lbl_panel, R.id.lbl_event,
                R.id.lbl_votes, R.id.lbl_map, R.id.lbl_explore};
        String[] texts = {"Palestras", "Minha agenda", "Feed", "Sobre o evento", "Votação",
                "Como chegar", "Explorar"};
        for (int i = 0; i < labels.length; i++) {
            TextView label = home.findViewById(labels[i]);
            assertEquals(View.VISIBLE, label.getVisibility());
            assertEquals(texts[i], label.getText().toString());
            Typeface face = label.getTypeface();
            // Passing the expected text as the assertion message tells which of the seven labels
            // failed.
            assertEquals(texts[i], "fonts/Rubik-Bold.ttf", shadowOf(face).getFontDescription().getFamilyName());
            assertEquals(texts[i], Typeface.BOLD, face.getStyle());
        }
    }

    @Test
    public void startedOfflineTheErrorScreenOpensAndItsRetryLoadsTheEvent() {
        // The service is stopped before the activity is built, so the very first property load
        // fails.
        stopService();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The error screen is started asynchronously; peek leaves the intent queued, so it is
        // polled here and then consumed by nextStarted.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent error = nextStarted();
        assertEquals(ConnectionErrorActivity.class.getName(), error.getComponent().getClassName());
        // Null properties show the failed load cached nothing that the retry could reuse.
        assertNull(MyEventApplication.properties().getAbstractProperties());

        startService();
        click(Robolectric.buildActivity(ConnectionErrorActivity.class, error).setup().get()
                .findViewById(R.id.btn_try_again));
        // peek captures the retry's intent without removing it, so assertStarted can still consume
        // and check it next.
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertStarted(HomeActivity.class);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, again).setup().get();
        // The event button needs the properties, so the click waits for the load instead of racing
        // it.
        waitUntil(() -> MyEventApplication.properties().getAbstractProperties() != null);
        click(home.findViewById(R.id.btn_event));
        showing(home, EventDetailsFragment.class);
    }
}
