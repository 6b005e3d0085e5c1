/*
 * Checks the main menu. Five items open their screens, lectures and votes only show a toast, and
 * the three footer buttons open their pages. Offline, every button starts the connection error
 * screen, whose back is ignored and whose retry goes home only once online. showing and
 * assertStarted are shared with other test classes.
 */
package br.com.torlelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import br.com.torlelin.activity.ConnectionErrorActivity;
import br.com.torlelin.activity.HomeActivity;
import br.com.torlelin.fragment.EventDetailsFragment;
import br.com.torlelin.fragment.ExploreFragment;
import br.com.torlelin.fragment.FeedFragment;
import br.com.torlelin.fragment.FragmentItem;
import br.com.torlelin.fragment.HowToGoFragment;
import br.com.torlelin.fragment.MenuFragment;
import br.com.torlelin.fragment.MyScheduleFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends AppTest {

    /**
     * The first five entries line up by index with the screens array in the first test; the last
     * two are the items that answer with a toast.
     */
    private static final int[] ITEMS = {R.id.btn_event, R.id.btn_map, R.id.btn_my_schedule,
            R.id.btn_feed, R.id.btn_explore, R.id.btn_lectures, R.id.btn_votes};
    private static final int[] FOOTER = {R.id.btn_facebook, R.id.btn_twitter, R.id.btn_youtube};

    /** Waits until the screen of exactly that class is shown with its view. */
    static <T> T showing(HomeActivity home, Class<T> type) {
        // shown(home) is read again on each check because the shown screen can change between
        // polls. A non-null view means the screen has finished creating it.
        waitUntil(() -> shown(home) != null && shown(home).getClass() == type && shown(home).getView() != null);
        return type.cast(shown(home));
    }

    static void assertStarted(Class<?> activity) {
        // nextStarted consumes the intent, so each assertStarted checks a different start in turn.
        Intent started = nextStarted();
        assertEquals(activity.getName(), started.getComponent().getClassName());
        // Masking with & requires NEW_TASK while allowing other flags to be set too.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void menuItemsOpenTheirScreensAndTheFooterItsPages() {
        HomeActivity home = launch().get();
        Class<?>[] screens = {EventDetailsFragment.class, HowToGoFragment.class,
                MyScheduleFragment.class, FeedFragment.class, ExploreFragment.class};
        for (int i = 0; i < screens.length; i++) {
            click(home.findViewById(ITEMS[i]));
            showing(home, screens[i]);
            // Returns to the menu, since every item button lives on the menu fragment.
            open(home, FragmentItem.MENU);
        }
        for (int id : new int[] {R.id.btn_lectures, R.id.btn_votes}) {
            // Resetting clears the earlier toast so the assertion sees only this click's toast.
            ShadowToast.reset();
            click(home.findViewById(id));
            assertEquals("Em breve", ShadowToast.getTextOfLatestToast());
            assertEquals(MenuFragment.class, shown(home).getClass());
        }
        // None of the menu items started an activity; the footer clicks that follow are the first
        // starts.
        assertNull(nextStarted());
        String[] pages = {"https://facebook.example/eventpage", "https://twitter.example/eventpage",
                "https://youtube.example/channel/eventpage"};
        for (int i = 0; i < FOOTER.length; i++) {
            click(home.findViewById(FOOTER[i]));
            assertOpenedPage(pages[i]);
        }
    }

    @Test
    public void offlineEveryItemOpensTheConnectionErrorScreen() {
        HomeActivity home = launch().get();
        setOnline(false);
        // ITEMS and FOOTER are walked together: offline, every button must start the error screen
        // and leave the menu shown.
        for (int[] ids : new int[][] {ITEMS, FOOTER}) {
            for (int id : ids) {
                click(home.findViewById(id));
                assertStarted(ConnectionErrorActivity.class);
                assertEquals(MenuFragment.class, shown(home).getClass());
            }
        }
        // No toast at all, not even the one lectures and votes show when online.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tryAgainRetriesOfflineAndGoesHomeOnceConnectedAndBackStays() {
        HomeActivity home = launch().get();
        setOnline(false);
        click(home.findViewById(R.id.btn_explore));
        ConnectionErrorActivity error = Robolectric.buildActivity(ConnectionErrorActivity.class,
                nextStarted()).setup().get();
        // Back on the error screen is swallowed: the activity is not finishing and nothing else is
        // started.
        error.onBackPressed();
        assertFalse(error.isFinishing());
        assertNull(nextStarted());
        click(error.findViewById(R.id.btn_try_again));
        // A retry while still offline starts the error screen again.
        assertStarted(ConnectionErrorActivity.class);
        setOnline(true);
        click(error.findViewById(R.id.btn_try_again));
        // Once online, the retry starts HomeActivity as a new task.
        assertStarted(HomeActivity.class);
    }
}
