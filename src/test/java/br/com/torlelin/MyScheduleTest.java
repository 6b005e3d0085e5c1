/*
 * Checks the My schedule list built from the talks this device takes part in. Talks are joined on
 * the service before launch, then rows are compared for title, start, speaker, track icon and
 * conflict marks, and a tap opens the talk. The list reloads on every pause and resume, which the
 * tests use both to see a withdrawal and to force a failing reload. An empty schedule shows its
 * text instead of the list.
 */
package br.com.torlelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import br.com.torlelin.activity.HomeActivity;
import br.com.torlelin.activity.LectureDetailsActivity;
import br.com.torlelin.fragment.FragmentItem;
import br.com.torlelin.util.ActivityUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class MyScheduleTest extends AppTest {

    @Test
    public void myTalksBySlotWithConflictMarksAndATapOpensTheTalk() throws Exception {
        // Talks are joined in an order other than the one shown, so the list is expected sorted by
        // start time.
        for (long talk : new long[] {9, 7, 4, 6}) {
            ScheduleTest.participate(talk);
        }
        ActivityController<HomeActivity> controller = launch();
        ListView list = open(controller.get(), FragmentItem.MY_SCHEDULE).getView().findViewById(R.id.my_schedule_list);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getCount());
        // talk, start, speaker, track icon, conflict warning, start time shown
        Object[][] rows = {
                {"Arquitetura de apps Android", "14:00", "Bruno Carvalho", R.drawable.schedule_detail_circulo, View.VISIBLE, View.VISIBLE},
                {"Design de interfaces acessíveis", "14:00", "Elisa Ramos", R.drawable.schedule_detail_triangulo, View.INVISIBLE, View.INVISIBLE},
                {"Carreira em TI: primeiros passos", "14:00", "Fábio Nogueira", R.drawable.schedule_detail_quadrado, View.INVISIBLE, View.INVISIBLE},
                {"Dados abertos e cidadania", "15:00", "Fábio Nogueira", R.drawable.schedule_detail_triangulo, View.GONE, View.VISIBLE}};
        // In a slot of several talks only the first row shows the start time and the conflict
        // warning; the rest keep the space with INVISIBLE. A talk alone in its slot hides the
        // warning with GONE.
        for (int i = 0; i < rows.length; i++) {
            // A null convertView makes the adapter build a fresh row for each position, so no row
            // inherits another's state.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.slot_title)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.start_time)).getText().toString());
            assertEquals(rows[i][2], ((TextView) row.findViewById(R.id.slot_speaker)).getText().toString());
            ImageView icon = row.findViewById(R.id.background_image_icone);
            assertEquals(rows[i][0].toString(), rows[i][3], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(rows[i][0].toString(), rows[i][4], row.findViewById(R.id.conflict_warning).getVisibility());
            assertEquals(rows[i][0].toString(), rows[i][5], row.findViewById(R.id.start_time).getVisibility());
        }

        // performItemClick returns true only when a listener handled it; position 3 is the 15:00
        // talk.
        assertEquals(true, list.performItemClick(null, 3, 3));
        LectureDetailsActivity details = LectureDetailsTest.start(LectureDetailsActivity.class, nextStarted());
        waitUntil(() -> details.findViewById(R.id.txt_name_lecture) != null);
        assertEquals("Dados abertos e cidadania", text(details, R.id.txt_name_lecture));
        // Joining talk 7 a second time is expected to withdraw it: after pause and resume reload
        // the list, it holds three rows.
        ScheduleTest.participate(7);
        controller.pause().resume();
        waitUntil(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void aFailedReloadSaysSoAndIsTriedAgainAndRowsOpenTheirTalkMeanwhile() throws Exception {
        takePart();
        ActivityController<HomeActivity> controller = launch();
        View mine = open(controller.get(), FragmentItem.MY_SCHEDULE).getView();
        ListView list = mine.findViewById(R.id.my_schedule_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The tap's intent is consumed right away, so the later nextStarted sees only the tap made
        // during the reload.
        assertTrue(list.performItemClick(null, 0, 0));
        nextStarted();

        stopService();
        // Resuming reloads with the service stopped, so the failure toast must appear and the
        // progress bar must go.
        expectToast(LOAD_FAILED, () -> controller.pause().resume());
        waitForProgressToGo(mine);
        startService(); // a new stand-in, which keeps nothing of the old one
        // The restarted service has nothing joined, so both talks are joined again before the next
        // reload.
        takePart();
        // The adapter left by the failed reload is kept, so a new one can be told apart by
        // reference.
        ListAdapter failed = list.getAdapter();
        controller.pause().resume();
        // a tap while the list loads again opens the talk of the row shown
        assertTrue(list.performItemClick(null, 1, 1));
        // The title extra's key comes from createBundleTag with the details class and the name
        // LectureTitle.
        assertEquals("Dados abertos e cidadania", nextStarted().getStringExtra(
                ActivityUtils.createBundleTag(LectureDetailsActivity.class, "LectureTitle")));
        // A different adapter object holding two rows shows the second reload has finished.
        waitUntil(() -> list.getAdapter() != failed && list.getAdapter().getCount() == 2);
    }

    /**
     * Joins talks 9 and 7, the two rows the reload test expects.
     */
    private static void takePart() throws Exception {
        ScheduleTest.participate(9);
        ScheduleTest.participate(7);
    }

    @Test
    public void noTalksShowsTheEmptyText() {
        View mine = open(launch().get(), FragmentItem.MY_SCHEDULE).getView();
        TextView empty = mine.findViewById(R.id.empty_my_schedule);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        // The text is compared with the string resource, so the test does not fix its wording.
        assertEquals(app().getString(R.string.empty_my_schedule), empty.getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.my_schedule_list).getVisibility());
    }
}
