/*
 * Launches the app and checks that the event loaded from the service has its name and two colours.
 * It then opens every FragmentItem screen except MENU, ASK and SPEAKERS and checks that each one
 * has a toolbar view.
 */
package br.com.torlelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.Toolbar;

import br.com.torlelin.activity.HomeActivity;
import br.com.torlelin.config.MyEventAbstractProperties;
import br.com.torlelin.config.MyEventApplication;
import br.com.torlelin.fragment.FragmentItem;

import org.junit.Test;

public class EventServiceTest extends AppTest {

    @Test
    public void theStartLoadsTheEventAndEveryToolbarScreenOpens() {
        HomeActivity home = launch().get();
        MyEventAbstractProperties event = MyEventApplication.properties().getAbstractProperties();
        assertEquals("Torlelin Conf 2026", event.getName());
        assertEquals("#3F51B5", event.getColor());
        assertEquals("#303F9F", event.getSecondColor());
        for (FragmentItem item : FragmentItem.values()) {
            if (item != FragmentItem.MENU && item != FragmentItem.ASK
                    && item != FragmentItem.SPEAKERS) {
                // open waits until the screen's view exists, so the toolbar lookup does not race
                // the fragment.
                Toolbar toolbar = open(home, item).getView().findViewById(R.id.toolbar);
                assertNotNull(item.name(), toolbar);
                // The activity's findViewById returns the first match in its hierarchy, so this
                // checks that the screen's toolbar is the one found from the activity. The item
                // name in each message tells which screen failed.
                assertEquals(item.name(), toolbar, home.findViewById(R.id.toolbar));
            }
        }
    }
}
