/*
 * Checks the track screens, the schedule and the ask screen. Tabs, talks and the participation
 * colour come from the service, and loads can fail and recover. Track pages must be shown on
 * resume and released with their screen. Rebinding a recycled row must clear what the previous
 * talk set, and a schedule without tracks shows the error toast. Shared helpers join talks through
 * the service over HTTP, swap the service for a fixed JSON reply and reach a pager page's list.
 */
package br.com.torlelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.torlelin.activity.HomeActivity;
import br.com.torlelin.activity.LectureDetailsActivity;
import br.com.torlelin.adapter.LectureQuestionsAdapter;
import br.com.torlelin.adapter.LecturesAdapter;
import br.com.torlelin.fragment.AskFragment;
import br.com.torlelin.fragment.FragmentItem;
import br.com.torlelin.fragment.MenuFragment;
import br.com.torlelin.fragment.ScheduleFragment;
import br.com.torlelin.model.Lecture;
import br.com.torlelin.model.Speaker;
import br.com.torlelin.util.ActivityUtils;

import com.github.florent37.materialviewpager.MaterialViewPager;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ScheduleTest extends AppTest {

    /** Makes this device take part in a talk on the stand-in, as another screen would have. */
    static void participate(long talkId) throws Exception {
        // The URL is the base service URL resource plus participate. setDoOutput makes the request
        // a POST carrying the body below.
        HttpURLConnection c = (HttpURLConnection) new URL(
                app().getString(R.string._property_services_base_url) + "participate").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // The device UUID from ActivityUtils is sent, so the app later sees the talk as its
            // own.
            out.write(("{\"uuid\":\"" + ActivityUtils.getUUID(app()) + "\",\"talk_id\":" + talkId + "}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // Anything but 200 fails the caller's test. Closing the input stream then ends the
        // exchange.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    /** Stops the stand-in and answers every call with this JSON instead; the next test restarts the stand-in. */
    static HttpServer replaceService(String reply) throws Exception {
        // Stopping the service frees its port, so the replacement binds the same port on loopback
        // and the app's calls reach it unchanged.
        stopService();
        // A backlog of 0 lets HttpServer use the system default.
        HttpServer fake = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                Uri.parse(app().getString(R.string._property_services_base_url)).getPort()), 0);
        // The / context matches every path, so each call gets the same reply.
        fake.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The exact body length is sent with the headers before the body is written.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        fake.start();
        // The caller must stop the returned server; the test using it does so in finally.
        return fake;
    }

    static RecyclerView pageList(ViewPager pager, int page, int listId) {
        // instantiateItem hands back the fragment of that page; its view must already exist, or
        // getView returns null.
        Object fragment = pager.getAdapter().instantiateItem(pager, page);
        return ((android.support.v4.app.Fragment) fragment).getView().findViewById(listId);
    }

    static String text(RecyclerView list, int position, int id) {
        // Rows are bound only during layout, so the holder is polled for.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id))
                .getText().toString();
    }

    @Test
    public void aTabPerTrackListsItsTalksAndATapOpensTheTalk() throws Exception {
        // Joining talk 3 before launch makes exactly one card of the first track grey.
        participate(3);
        HomeActivity home = launch().get();
        View schedule = open(home, FragmentItem.LECTURES).getView();
        TabLayout tabs = schedule.findViewById(R.id.tabLayout_schedule);
        // Tabs appear only once the tracks load; three tracks are expected.
        waitUntil(() -> tabs.getTabCount() == 3);
        String[] titles = {"Devroots", "Além do Código", "O Lado Humano da Tecnologia"};
        int[] icons = {R.drawable.trilha_circulo_colorido, R.drawable.trilha_triangulo_colorido,
                R.drawable.trilha_quadrado_colorido};
        for (int i = 0; i < 3; i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            assertEquals(titles[i], ((TextView) tab.findViewById(R.id.tab_text)).getText().toString());
            ImageView icon = tab.findViewById(R.id.tab_icon);
            assertEquals(titles[i], icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        RecyclerView talks = pageList(schedule.findViewById(R.id.tab_schedules), 0, R.id.lecture_recyclerview);
        assertEquals(5, talks.getAdapter().getItemCount());
        // Scrolling brings rows 2 and 3 into view so their holders get bound.
        talks.scrollToPosition(3);
        assertEquals("Kotlin e Java lado a lado", text(talks, 2, R.id.txt_title));
        assertEquals("10:00", text(talks, 2, R.id.txt_start));
        assertEquals("11:00", text(talks, 2, R.id.txt_end));
        assertEquals("Bruno Carvalho", text(talks, 2, R.id.txt_speaker).trim());
        assertEquals("Testes com Robolectric na prática", text(talks, 3, R.id.txt_title));
        int grey = ContextCompat.getColor(home, R.color.gray_background);
        CardView present = talks.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.lecture_layout_container);
        CardView absent = talks.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.lecture_layout_container);
        // Row 3 is the joined talk and gets grey; row 2 must not.
        assertEquals(grey, present.getCardBackgroundColor().getDefaultColor());
        assertTrue(grey != absent.getCardBackgroundColor().getDefaultColor());

        // The list is scrolled back so row 1 is bound before it is tapped.
        talks.scrollToPosition(0);
        tapRow(talks, 1);
        LectureDetailsActivity details = LectureDetailsTest.start(LectureDetailsActivity.class, nextStarted());
        waitUntil(() -> details.findViewById(R.id.txt_track) != null);
        // Row 1 is the keynote, whose track label differs from the tab's name.
        assertEquals("KEYNOTE", text(details, R.id.txt_track));
        assertEquals("Keynote de Abertura", text(details, R.id.txt_name_lecture));
    }

    /** The track pager of the schedule or the ask screen. */
    static ViewPager pager(Fragment screen) {
        // The ask screen nests its ViewPager inside a MaterialViewPager; the schedule screen holds
        // it directly.
        return screen instanceof AskFragment
                ? ((MaterialViewPager) screen.getView().findViewById(R.id.viewpager)).getViewPager()
                : screen.getView().findViewById(R.id.tab_schedules);
    }

    static final FragmentItem[] TRACK_SCREENS = {FragmentItem.LECTURES, FragmentItem.ASK};

    @Test
    public void aFailedLoadSaysSoAndTheTracksComeAfterARecreation() {
        for (FragmentItem item : TRACK_SCREENS) {
            ActivityController<HomeActivity> controller = launch();
            // The service stops only after launch, so just the screen's own load fails.
            stopService();
            waitForProgressToGo(expectToast(LOAD_FAILED, () -> open(controller.get(), item)).getView());
            startService();
            // With the service back but participate/talks/ failing, the screen still reports a
            // failed load.
            service.failPaths("participate/talks/", 500);
            waitForProgressToGo(expectToast(LOAD_FAILED, () -> open(controller.get(), item)).getView());

            // failPaths with null and 0 clears the failures, so the recreated screen loads
            // normally.
            service.failPaths(null, 0);
            HomeActivity home = controller.recreate().get();
            // Recreation reloads; the wait needs a screen of the item's class with its view and a
            // pager adapter.
            waitUntil(() -> item.getFragmentClass().isInstance(shown(home)) && shown(home).getView() != null
                    && pager(shown(home)).getAdapter() != null);
            assertEquals(3, pager(shown(home)).getAdapter().getCount());
        }
    }

    @Test
    public void tracksThatComeWhileTheScreenIsPausedShowOnResume() {
        for (FragmentItem item : TRACK_SCREENS) {
            ActivityController<HomeActivity> controller = launch();
            controller.get().onClickItemMenu(item);
            // Executing pending transactions makes the screen exist before pause, so its data
            // arrives while paused.
            controller.get().getSupportFragmentManager().executePendingTransactions();
            controller.pause();
            Fragment screen = shown(controller.get());
            // participate_list is set once the data arrives; the pager adapter is still null until
            // resume.
            waitUntil(() -> (screen instanceof AskFragment ? ((AskFragment) screen).participate_list
                    : ((ScheduleFragment) screen).participate_list) != null);
            assertNull(pager(screen).getAdapter());
            controller.resume();
            waitUntil(() -> pager(screen).getAdapter() != null);
            assertEquals(3, pager(screen).getAdapter().getCount());
            // The progress bar must also go once the tracks are shown.
            waitForProgressToGo(screen.getView());
        }
    }

    @Test
    public void theTrackPagesGoWithTheirScreen() {
        ActivityController<HomeActivity> controller = launch();
        for (FragmentItem item : TRACK_SCREENS) {
            Fragment screen = open(controller.get(), item);
            waitUntil(() -> pager(screen).getAdapter() != null);
            controller.get().onBackPressed();
            MenuTest.showing(controller.get(), MenuFragment.class);
            // Only the menu fragment is left in the activity's manager, so the track pages went
            // with their screen.
            assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        }
        MenuTest.showing(controller.recreate().get(), MenuFragment.class);
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnSpeakerAndPresence() {
        HomeActivity home = launch().get();
        // The first lecture has a speaker and presence, the second has neither. Binding one holder
        // to both shows the second bind clears the first's values.
        List<Lecture> lectures = List.of(
                new Lecture().setTitle("Kotlin").setSpeakers(List.of(new Speaker().setName("Bruno"))).setPresent(true),
                new Lecture().setTitle("Intervalo").setSpeakers(List.of()));
        LecturesAdapter cards = new LecturesAdapter(lectures, home);
        // A bare FrameLayout serves as inflation parent, with view type 0.
        RecyclerView.ViewHolder card = cards.createViewHolder(new FrameLayout(home), 0);
        cards.bindViewHolder(card, 0);
        cards.bindViewHolder(card, 1);
        assertEquals("", text(card.itemView, R.id.txt_speaker));
        // A talk not taken part in is drawn on white.
        assertEquals(ContextCompat.getColor(home, R.color.white),
                ((CardView) card.itemView).getCardBackgroundColor().getDefaultColor());

        // The questions adapter gets the same rebind check for its speaker text.
        LectureQuestionsAdapter questions = new LectureQuestionsAdapter(lectures, home);
        RecyclerView.ViewHolder row = questions.createViewHolder(new FrameLayout(home), 0);
        questions.bindViewHolder(row, 0);
        questions.bindViewHolder(row, 1);
        assertEquals("", text(row.itemView, R.id.txt_speaker));
    }

    @Test
    public void aScheduleWithoutTracksShowsTheErrorToast() throws Exception {
        HomeActivity home = launch().get();
        // A schedule object without tracks has nothing to build tabs from.
        HttpServer fake = replaceService("{\"schedule\": {}}");
        try {
            open(home, FragmentItem.LECTURES);
            // Waits for any toast, then checks its text.
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Ops, ocorreu um erro, tente novamente mais tarde", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopping frees the port for the service the next test starts.
            fake.stop(0);
        }
    }
}
