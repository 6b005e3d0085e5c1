/*
 * Drives the lecture details screen from the schedule's first track and checks the talk, speaker
 * photo, failures and participation. The shared helpers open a talk, find the participate menu
 * item and read a schedule card colour, and MyScheduleTest and ScheduleTest reuse them.
 * Participation is toggled through the details menu and then checked on the schedule cards and on
 * My schedule, so every step depends on the service's state. A Lecture's parcel round trip is
 * checked on its own.
 */
package br.com.torlelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.torlelin.activity.HomeActivity;
import br.com.torlelin.activity.LectureDetailsActivity;
import br.com.torlelin.activity.SpeakerDetailsActivity;
import br.com.torlelin.fragment.FragmentItem;
import br.com.torlelin.model.Lecture;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class LectureDetailsTest extends AppTest {

    /**
     * Starts an activity as a device does: on a device no reply can be handled between onCreate
     * and the window's first layout (that layout's sync barrier holds them back), but Robolectric
     * adds the window only in visible(), so a fast reply would reach Blurry before the background
     * has a size. A barrier held over setup() restores the device's order.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        // postSyncBarrier returns a token that removeSyncBarrier needs back. Both are hidden
        // MessageQueue methods, so they are reached by reflection.
        int barrier = ReflectionHelpers.callInstanceMethod(queue, "postSyncBarrier");
        try {
            return Robolectric.buildActivity(type, intent).setup().get();
        } finally {
            ReflectionHelpers.callInstanceMethod(queue, "removeSyncBarrier", ClassParameter.from(int.class, barrier));
        }
    }

    /** Opens the talk at that row of the first schedule tab and waits until its details are loaded. */
    static LectureDetailsActivity openTalk(HomeActivity home, int row) {
        ViewPager pager = open(home, FragmentItem.LECTURES).getView().findViewById(R.id.tab_schedules);
        // The pager's adapter is set only after the tracks arrive, so the lookup into its pages
        // must wait for it.
        waitUntil(() -> pager.getAdapter() != null);
        RecyclerView talks = ScheduleTest.pageList(pager, 0, R.id.lecture_recyclerview);
        // Scrolling first lets the row get bound, so tapRow can find its view holder.
        talks.scrollToPosition(row);
        tapRow(talks, row);
        // The tap only queues an intent; start builds the details activity from it with the
        // barrier in place.
        LectureDetailsActivity details = start(LectureDetailsActivity.class, nextStarted());
        waitUntil(() -> details.findViewById(R.id.txt_track) != null);
        return details;
    }

    /** The participate item of the details screen's toolbar menu. */
    static MenuItem participateItem(LectureDetailsActivity details) {
        Toolbar toolbar = details.findViewById(R.id.toolbar);
        // The toolbar menu is filled in after the screen starts, so the item is polled for rather
        // than read at once.
        waitUntil(() -> toolbar.getMenu().findItem(R.id.action_participate) != null);
        return toolbar.getMenu().findItem(R.id.action_participate);
    }

    /** The card colour of that row of the first schedule tab, opened anew. */
    static int scheduleCardColor(HomeActivity home, int row) {
        ViewPager pager = open(home, FragmentItem.LECTURES).getView().findViewById(R.id.tab_schedules);
        waitUntil(() -> pager.getAdapter() != null);
        RecyclerView talks = ScheduleTest.pageList(pager, 0, R.id.lecture_recyclerview);
        // The row's holder exists only once the list has laid it out; row counts adapter positions
        // within the first track.
        waitUntil(() -> talks.findViewHolderForAdapterPosition(row) != null);
        CardView card = talks.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.lecture_layout_container);
        // getDefaultColor reads the card colour list's default-state colour, the value the grey
        // comparisons use.
        return card.getCardBackgroundColor().getDefaultColor();
    }

    @Test
    public void detailsShowTheTalkAndThePhotoOpensTheSpeaker() {
        LectureDetailsActivity details = openTalk(launch().get(), 4);
        // Only the first 60 characters are compared, so the check does not depend on the full
        // description.
        assertEquals("Camadas, injeção de dependências e organização de código que",
                text(details, R.id.txt_description).substring(0, 60));
        assertEquals("Arquitetura de apps Android", text(details, R.id.txt_name_lecture));
        assertEquals("Bruno Carvalho", text(details, R.id.txt_name_speaker));
        assertEquals("Arquitetura de apps Android", text(details, R.id.txt_name_lecture_secundary));
        // trim drops surrounding whitespace so only the joined speaker names are compared.
        assertEquals("Bruno Carvalho, Diego Albuquerque", text(details, R.id.txt_name_speaker_secundary).trim());
        assertEquals("14:00 - 15:00", text(details, R.id.txt_time));
        assertEquals("Devroots", text(details, R.id.txt_track));

        click(details.findViewById(R.id.speaker_lecture_image));
        // The photo tap queues the speaker screen's intent; the wait then covers that screen's own
        // load.
        SpeakerDetailsActivity speaker = start(SpeakerDetailsActivity.class, nextStarted());
        waitUntil(() -> text(speaker, R.id.txt_name_speaker).equals("Bruno Carvalho"));
    }

    @Test
    public void detailsThatFailToLoadSaySoAndStopTheProgressBar() {
        HomeActivity home = launch().get();
        // failPaths makes the service answer calls on the talk/ path with status 500, so the
        // details load fails.
        service.failPaths("talk/", 500);
        // The talk is built by hand because the failing service cannot supply it; newInstance
        // turns it into the starting intent.
        Lecture talk = new Lecture().setIdLecture(2L).setTitle("Kotlin e Java lado a lado").setTrack("Devroots")
                .setSpeakers(new ArrayList<>());
        // expectToast runs the start and requires the LOAD_FAILED toast. The decor view is then
        // watched until its progress bar goes, proving a failure also stops the spinner.
        waitForProgressToGo(expectToast(LOAD_FAILED, () -> start(LectureDetailsActivity.class,
                LectureDetailsActivity.newInstance(home, talk))).getWindow().getDecorView());
        // The speaker screen is checked the same way by failing its own path.
        service.failPaths("speaker/", 500);
        waitForProgressToGo(expectToast(LOAD_FAILED, () -> start(SpeakerDetailsActivity.class,
                SpeakerDetailsActivity.newInstance(home, 2L, "Devroots"))).getWindow().getDecorView());
    }

    @Test
    public void aLectureKeepsItsTrackPresenceAndConflictThroughAParcel() {
        Lecture lecture = new Lecture().setIdLecture(4L).setTrack("Devroots").setPresent(true).setConflict(2)
                .setSpeakers(new ArrayList<>());
        Parcel parcel = Parcel.obtain();
        lecture.writeToParcel(parcel, 0);
        // Rewinding to position 0 makes CREATOR read from the start; without it reading begins
        // after the written data.
        parcel.setDataPosition(0);
        Lecture copy = Lecture.CREATOR.createFromParcel(parcel);
        assertEquals("Devroots", copy.getTrack());
        assertTrue(copy.isPresent());
        assertEquals(2, copy.getConflict());
    }

    @Test
    public void participateTogglesOnTheServiceAndTheScheduleShowsIt() {
        HomeActivity home = launch().get();
        LectureDetailsActivity details = openTalk(home, 2);
        MenuItem participate = participateItem(details);
        // getCreatedFromResId tells which drawable the icon came from, here ico_join before taking
        // part.
        assertEquals(R.drawable.ico_join, shadowOf(participate.getIcon()).getCreatedFromResId());

        // Calling onOptionsItemSelected directly runs the same handler a toolbar tap would.
        details.onOptionsItemSelected(participate);
        waitUntil(() -> "Você está participando dessa palestra".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ico_joined, shadowOf(participate.getIcon()).getCreatedFromResId());
        int grey = home.getResources().getColor(R.color.gray_background);
        // A talk taken part in is drawn on the gray_background card colour.
        assertEquals(grey, scheduleCardColor(home, 2));
        ListView mine = open(home, FragmentItem.MY_SCHEDULE).getView().findViewById(R.id.my_schedule_list);
        // My schedule must now hold exactly this one talk.
        waitUntil(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1);

        // A second selection withdraws the participation, so icon, My schedule and card colour all
        // go back.
        details.onOptionsItemSelected(participate);
        waitUntil(() -> "Você retirou sua participação dessa palestra".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ico_join, shadowOf(participate.getIcon()).getCreatedFromResId());
        TextView empty = open(home, FragmentItem.MY_SCHEDULE).getView().findViewById(R.id.empty_my_schedule);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        // No exact colour is fixed for a talk not taken part in, so only the inequality to grey is
        // checked.
        assertNotEquals(grey, scheduleCardColor(home, 2));
    }

    @Test
    public void aFailedParticipateCallShowsTheErrorToastAndChangesNothing() {
        HomeActivity home = launch().get();
        LectureDetailsActivity details = openTalk(home, 2);
        MenuItem participate = participateItem(details);
        // With the service stopped the participate call fails.
        stopService();
        details.onOptionsItemSelected(participate);
        waitUntil(() -> "Ocorreu um erro tente novamente mais tarde".equals(ShadowToast.getTextOfLatestToast()));
        // The icon stays ico_join, so a failed call leaves the local state untouched.
        assertEquals(R.drawable.ico_join, shadowOf(participate.getIcon()).getCreatedFromResId());
        startService(); // the schedule then shows the talk as it stands on the service
        assertNotEquals(home.getResources().getColor(R.color.gray_background), scheduleCardColor(home, 2));
    }
}
