/*
 * Opens the ask screen after ScheduleTest.participate(2) and checks that it has one page per
 * track, in order. On the first track, the joined talk is marked in the event's main colour
 * (#3F51B5, as EventServiceTest reads it). Tapping the first row starts nothing, while tapping a
 * talk opens its details.
 */
package br.com.torlelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import br.com.torlelin.activity.HomeActivity;
import br.com.torlelin.activity.LectureDetailsActivity;
import br.com.torlelin.fragment.FragmentItem;

import com.github.florent37.materialviewpager.MaterialViewPager;

import org.junit.Test;

public class AskTest extends AppTest {

    @Test
    public void aPagePerTrackMarksMyTalksAndATapOpensTheTalk() throws Exception {
        ScheduleTest.participate(2);
        HomeActivity home = launch().get();
        MaterialViewPager material = open(home, FragmentItem.ASK).getView().findViewById(R.id.viewpager);
        ViewPager pager = material.getViewPager();
        // The pages are set up only after the event data loads, so the adapter starts out null.
        waitUntil(() -> pager.getAdapter() != null);
        String[] titles = {"Devroots", "Além do Código", "O Lado Humano da Tecnologia"};
        assertEquals(titles.length, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
        }
        RecyclerView talks = ScheduleTest.pageList(pager, 0, R.id.ask_recyclerview);
        assertEquals(5, talks.getAdapter().getItemCount());
        // Scrolling first makes sure rows 1 and 2 are bound before their texts are read.
        talks.scrollToPosition(2);
        assertEquals("Keynote de Abertura", ScheduleTest.text(talks, 1, R.id.txt_title));
        // A talk not joined offers "Participar", while the joined talk at position 2 shows the
        // check mark below.
        assertEquals("Participar", ScheduleTest.text(talks, 1, R.id.txt_present));
        assertEquals("Kotlin e Java lado a lado", ScheduleTest.text(talks, 2, R.id.txt_title));
        TextView present = talks.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.txt_present);
        assertEquals("\u2713 Participando", present.getText().toString());
        assertEquals(Color.parseColor("#3F51B5"), present.getCurrentTextColor());

        // Scrolling back attaches row 0 again, so tapRow can find it.
        talks.scrollToPosition(0);
        tapRow(talks, 0);
        assertNull(nextStarted());
        tapRow(talks, 2);
        // The intent started by the tap builds the details activity, which must show that talk's
        // name.
        LectureDetailsActivity details = LectureDetailsTest.start(LectureDetailsActivity.class, nextStarted());
        waitUntil(() -> details.findViewById(R.id.txt_name_lecture) != null);
        assertEquals("Kotlin e Java lado a lado", text(details, R.id.txt_name_lecture));
    }
}
