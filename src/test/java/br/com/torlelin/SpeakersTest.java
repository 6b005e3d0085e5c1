/*
 * Tests for the speakers list, the speaker details activity and a failed list load, using speaker
 * data served by the test service. The list test taps a row, reads the track from the recorded
 * intent, starts the details activity from that same intent and follows its social links. The
 * other tests make the service fail on one path, or replace it with a server that sends a fixed
 * reply.
 */
package br.com.torlelin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import br.com.torlelin.activity.HomeActivity;
import br.com.torlelin.activity.SpeakerDetailsActivity;
import br.com.torlelin.fragment.FragmentItem;
import br.com.torlelin.fragment.MenuFragment;
import br.com.torlelin.util.ActivityUtils;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class SpeakersTest extends AppTest {

    @Test
    public void theListOpensTheTappedSpeakerInItsTrackColourAndBackReturnsToTheMenu() {
        HomeActivity home = launch().get();
        RecyclerView list = open(home, FragmentItem.SPEAKERS).getView().findViewById(R.id.recycle_speakers);
        // The adapter fills after a network reply, so the test waits until it holds all six
        // speakers before reading any row.
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        String[][] speakers = {{"Ana Beatriz Souza", "Torlelin Labs"}, {"Bruno Carvalho", "Mobile Nordeste"},
                {"Carla Mendes", "QualiTeste"}, {"Diego Albuquerque", "Nuvem Cearense"},
                {"Elisa Ramos", "Estúdio Inclusivo"}, {"Fábio Nogueira", "Dados Abertos Brasil"}};
        for (int i = 0; i < speakers.length; i++) {
            // Scrolling first makes sure the row at i has a view holder before its text is read.
            list.scrollToPosition(i);
            assertEquals(speakers[i][0], ScheduleTest.text(list, i, R.id.txt_name_speaker));
            assertEquals(speakers[i][1], ScheduleTest.text(list, i, R.id.txt_company_speaker));
        }

        // Back at the top, row 2 is laid out again before tapRow taps it.
        list.scrollToPosition(0);
        tapRow(list, 2);
        Intent details = nextStarted();
        // The track travels as an extra whose key ActivityUtils.createBundleTag builds from the
        // activity class and "SpeakerTrack". The tapped speaker's track must map to the
        // translucent pink-red colour.
        String track = details.getStringExtra(
                ActivityUtils.createBundleTag(SpeakerDetailsActivity.class, "SpeakerTrack"));
        assertEquals(app().getResources().getColor(R.color.translucent_pink_red),
                ActivityUtils.getColorTranslucentByTrack(track, app().getResources()));
        // The details activity is started from the intent the list produced, so the speaker id it
        // loads is the one the list sent.
        SpeakerDetailsActivity speaker = LectureDetailsTest.start(SpeakerDetailsActivity.class, details);
        waitUntil(() -> text(speaker, R.id.txt_name_speaker).equals("Carla Mendes"));
        assertEquals("Especialista em qualidade e automação de testes mobile.",
                text(speaker, R.id.txt_minicurriculum_speaker));
        ImageView photo = speaker.findViewById(R.id.speaker_image);
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 96); // carla.png, not the 48 px placeholder
        // icons[i] must open pages[i].
        int[] icons = {R.id.txt_facebook_speaker, R.id.txt_twitter_speaker, R.id.txt_linkedin_speaker};
        String[] pages = {"https://www.facebook.com/carla.mendes.qa", "https://www.twitter.com/carlamendesqa",
                "https://www.linkedin.com/in/carla-mendes"};
        for (int i = 0; i < icons.length; i++) {
            click(speaker.findViewById(icons[i]));
            assertOpenedPage(pages[i]);
        }
        // Back is pressed on the home activity, not on the details activity, and the menu must
        // then be shown.
        home.onBackPressed();
        MenuTest.showing(home, MenuFragment.class);
    }

    @Test
    public void aFailedLoadSaysSoAndTheListComesAfterARecreation() {
        ActivityController<HomeActivity> controller = launch();
        // Every path that starts with event/1/speaker answers 500, so the list load fails. The
        // test then waits for the failure toast and for the progress view to go away.
        service.failPaths("event/1/speaker", 500);
        waitForProgressToGo(expectToast(LOAD_FAILED, () -> open(controller.get(), FragmentItem.SPEAKERS)).getView());
        // A null prefix clears the failure, so the recreated activity can load again.
        service.failPaths(null, 0);
        HomeActivity home = controller.recreate().get();
        // Right after recreate() the shown fragment may not have a view yet, so that is checked
        // before the list is read.
        waitUntil(() -> shown(home).getView() != null
                && ((RecyclerView) shown(home).getView().findViewById(R.id.recycle_speakers)).getAdapter().getItemCount() == 6);
    }

    @Test
    public void aLinkLeftEmptyHidesItsIcon() throws Exception {
        HomeActivity home = launch().get();
        // A server with a fixed speaker reply replaces the service. Facebook and LinkedIn are
        // empty strings, while Twitter has a handle.
        HttpServer fake = ScheduleTest.replaceService("{\"speaker\": {\"name\": \"Sem Redes\", \"picture\": \"x.png\","
                + " \"twitter\": \"semredes\", \"facebook\": \"\", \"linkedin\": \"\"}}");
        try {
            SpeakerDetailsActivity speaker = LectureDetailsTest.start(SpeakerDetailsActivity.class,
                    SpeakerDetailsActivity.newInstance(home, 7L, "Devroots"));
            waitUntil(() -> text(speaker, R.id.txt_name_speaker).equals("Sem Redes"));
            // Empty links must be GONE, not merely invisible, while the filled Twitter link stays
            // VISIBLE.
            assertEquals(View.GONE, speaker.findViewById(R.id.txt_facebook_speaker).getVisibility());
            assertEquals(View.GONE, speaker.findViewById(R.id.txt_linkedin_speaker).getVisibility());
            assertEquals(View.VISIBLE, speaker.findViewById(R.id.txt_twitter_speaker).getVisibility());
        } finally {
            // The replacement server is stopped in finally, so a failed assertion does not leave
            // it bound for later tests.
            fake.stop(0);
        }
    }
}
