/*
 * Base for the Robolectric tests. It starts EventServiceStub once, on the port taken from the
 * app's base URL string, and resets it before every test. Its helpers drive the app the way a user
 * would. waitUntil is the loop they all share: it advances the paused main looper and sleeps
 * briefly until a condition holds, so that both posted work and network replies arrive.
 */
package br.com.torlelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import br.com.torlelin.activity.HomeActivity;
import br.com.torlelin.config.MyEventApplication;
import br.com.torlelin.fragment.FragmentItem;

import java.time.Clock;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.eventservice.EventServiceStub;

/**
 * Runs the app in Robolectric against the event service stand-in, started once on the port of
 * the app's own _property_services_base_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static so it outlives a single test; it is null after stopService, which is what makes the
     * next startService start a new one.
     */
    protected static EventServiceStub service;

    /** What a screen says when it could not load its data. */
    protected static final String LOAD_FAILED = "Ops, ocorreu um erro, tente novamente mais tarde";

    @Before
    public void startService() {
        // The port is fixed by the app's setting, so the service is started once and only reset
        // afterwards.
        if (service == null) {
            String baseUrl = app().getString(R.string._property_services_base_url);
            service = EventServiceStub.start(Uri.parse(baseUrl).getPort());
        }
        // Resets what a previous test may have changed: the clock, and failPaths, where (null, 0)
        // turns off the forced error replies that FeedTest sets.
        service.setClock(Clock.systemDefaultZone());
        service.failPaths(null, 0);
        service.release();
    }

    /** Stops the stand-in, so calls to the service fail until the next test starts it again. */
    protected static void stopService() {
        service.stop();
        service = null;
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds: Retrofit posts its replies there. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Ten seconds of real time. Each round idles 100 ms of looper time and then checks the
        // condition, so the condition is always checked after at least one idle.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                // A short real sleep lets background threads, such as HTTP calls, make progress
                // between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the app as the launcher does and waits until the event is loaded. */
    protected static ActivityController<HomeActivity> launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        // Checks that the manifest has exactly one launcher activity and that it is HomeActivity.
        assertTrue(found.size() == 1 && found.get(0).activityInfo.name.equals(HomeActivity.class.getName()));
        // setup() drives the activity through create, start, resume and visible before the wait
        // below.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                main.setClassName(app(), found.get(0).activityInfo.name)).setup();
        waitUntil(() -> MyEventApplication.properties().getAbstractProperties() != null);
        return controller;
    }

    /** Runs the action and waits for the next toast, which must say that text; returns what the action gave. */
    protected static <T> T expectToast(String text, Supplier<T> action) {
        // Counting before the action keeps a toast shown earlier from satisfying the wait. If
        // several toasts arrive, only the latest one is compared.
        int shown = ShadowToast.shownToastCount();
        T result = action.get();
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        return result;
    }

    /** Waits until the progress bar in that view has faded out. */
    protected static void waitForProgressToGo(View parent) {
        View progress = parent.findViewById(R.id.progress_bar);
        // The fade must reach an alpha of exactly 0.
        waitUntil(() -> progress.getAlpha() == 0);
    }

    /**
     * A null active network makes ConnectionUtils.isConnected false, and online installs a
     * connected mobile network.
     */
    protected static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Going offline drops the known networks, so the online one is made anew.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    protected static void click(View view) {
        // performClick returns true only when a click listener ran; the 500 ms idle then lets
        // posted work and animations finish.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Opens a screen the way the app does, and returns it once it is shown. */
    protected static Fragment open(HomeActivity home, FragmentItem item) {
        home.onClickItemMenu(item);
        // The class check keeps the wait from ending on the screen that was shown before.
        waitUntil(() -> item.getFragmentClass().isInstance(shown(home)) && shown(home).getView() != null);
        return shown(home);
    }

    protected static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps the row at that adapter position, with a touch down and up at its centre. */
    protected static void tapRow(RecyclerView list, int position) {
        // The row exists only once the list has laid it out, so scroll to it first.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // getLeft and getTop are relative to the list, the same space as the list's own touch
        // events, so the point lands inside the row.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up follows down by 10 ms at the same point with the same down time, so a GestureDetector
        // sees a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The next started activity views that page, as a tapped link does. */
    protected static void assertOpenedPage(String page) {
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(page, view.getDataString());
    }

    protected static Intent nextStarted() {
        // Removes and returns the oldest intent the application started, or null when none is
        // left, so successive calls see successive starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
