/*
 * Checks HomeActivity's screen stack. Back and Up go to the parent screen, and back on the menu
 * moves the task back without finishing. Recreation keeps the current screen and its parent. The
 * location permission callbacks answer the rationale dialog, return to the menu on denial and
 * reopen the map on a grant. A separate test counts connectivity broadcast logs while home is
 * resumed and paused.
 */
package br.com.torlelin;

import static br.com.torlelin.MenuTest.showing;
import static br.com.torlelin.ScreensTest.tapExploreRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import br.com.torlelin.activity.HomeActivity;
import br.com.torlelin.fragment.AccommodationFragment;
import br.com.torlelin.fragment.ExploreFragment;
import br.com.torlelin.fragment.FoodFragment;
import br.com.torlelin.fragment.HowToGoFragment;
import br.com.torlelin.fragment.MenuFragment;

import com.karumi.dexter.PermissionToken;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class NavigationTest extends AppTest {

    /** Taps the toolbar's Up button. */
    private static void tapUp(HomeActivity home) {
        Toolbar toolbar = shown(home).getView().findViewById(R.id.toolbar);
        // The toolbar's Up button has no id, so it is found as the first ImageButton child. fail
        // makes a missing button an error rather than a silent pass.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                click(toolbar.getChildAt(i));
                return;
            }
        }
        fail("no Up button");
    }

    @Test
    public void backAndUpGoToTheParentAndBackOnTheMenuMovesTheTaskBack() {
        HomeActivity home = launch().get();
        click(home.findViewById(R.id.btn_explore));
        // Row 3 of the explore list opens food and row 1 accommodation.
        tapExploreRow(home, 3);
        showing(home, FoodFragment.class);
        tapUp(home);
        tapExploreRow(home, 1);
        showing(home, AccommodationFragment.class);
        // Back from accommodation returns to its parent Explore, as Up did from food.
        home.onBackPressed();
        showing(home, ExploreFragment.class);
        tapUp(home);
        showing(home, MenuFragment.class);
        click(home.findViewById(R.id.btn_explore));
        // Back from Explore, reached straight from the menu, returns to the menu.
        home.onBackPressed();
        showing(home, MenuFragment.class);
        assertFalse(shadowOf(home).isTaskMovedToBack());
        // Back on the menu moves the task back; the activity is not finishing and the menu stays
        // shown.
        home.onBackPressed();
        assertTrue(shadowOf(home).isTaskMovedToBack());
        assertFalse(home.isFinishing());
        assertEquals(MenuFragment.class, shown(home).getClass());
    }

    @Test
    public void recreationKeepsTheCurrentScreenItsParentAndThePermissionAnswers() {
        ActivityController<HomeActivity> controller = launch();
        click(controller.get().findViewById(R.id.btn_explore));
        tapExploreRow(controller.get(), 1);
        showing(controller.get(), AccommodationFragment.class);
        // recreate returns a new activity instance, so later calls use it and not the old
        // reference.
        HomeActivity home = controller.recreate().get();
        showing(home, AccommodationFragment.class);
        // A grant arriving after recreation must not leave the current screen.
        home.showPermissionGranted("android.permission.ACCESS_FINE_LOCATION");
        showing(home, AccommodationFragment.class);
        // Back still reaches Explore, so the parent survived recreation.
        home.onBackPressed();
        showing(home, ExploreFragment.class);
    }

    /** Records the first answer only, as Dexter's own token does. */
    private static class Token implements PermissionToken {
        /**
         * Null until the first call; later calls leave it unchanged.
         */
        String answer;

        @Override public void continuePermissionRequest() {
            if (answer == null) answer = "continue";
        }

        @Override public void cancelPermissionRequest() {
            if (answer == null) answer = "cancel";
        }
    }

    /**
     * Shows the rationale dialog, taps the given button and returns the token's first answer, or
     * null when the tap reached neither method.
     */
    private static String answerRationale(HomeActivity home, int button) {
        Token token = new Token();
        home.showPermissionRationale(token);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.getButton(button));
        assertFalse(dialog.isShowing());
        return token.answer;
    }

    @Test
    public void permissionAnswersContinueCancelOpenOrReturnToTheMenu() {
        HomeActivity home = launch().get();
        // The positive button continues the request; the negative one cancels it.
        assertEquals("continue", answerRationale(home, DialogInterface.BUTTON_POSITIVE));
        assertEquals("cancel", answerRationale(home, DialogInterface.BUTTON_NEGATIVE));
        click(home.findViewById(R.id.btn_map));
        showing(home, HowToGoFragment.class);
        // A denial while the map screen is shown goes back to the menu, and a later grant opens
        // the map screen again.
        home.showPermissionDenied("android.permission.ACCESS_FINE_LOCATION", false);
        showing(home, MenuFragment.class);
        home.showPermissionGranted("android.permission.ACCESS_FINE_LOCATION");
        showing(home, HowToGoFragment.class);
    }

    @Test
    public void connectivityBroadcastsAreLoggedWhileHomeIsResumed() {
        ActivityController<HomeActivity> controller = launch();
        String tag = "Status da Conexao";
        // Clearing the log makes the counts cover only these broadcasts.
        ShadowLog.clear();
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the queued broadcast before the log is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag(tag).size());
        controller.pause();
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at 1, so a broadcast sent while paused is not logged.
        assertEquals(1, ShadowLog.getLogsForTag(tag).size());
        controller.resume();
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // After resume the broadcast is logged again, bringing the count to 2.
        assertEquals(2, ShadowLog.getLogsForTag(tag).size());
    }
}
