/*
 * Tests voting on a talk, first through the vote dialog of the talk details and then through the
 * vote screen list. After each tap they check three things: the toast, which face is marked, and
 * the value kept under the preference VOTE_<talk id>. For accepted votes they also read the
 * service's counts for that talk through MeuEventoApi, comparing them before and after, since
 * counts read back through the API are compared only relative to earlier reads. Failures are made
 * by moving the service clock before the event, by making vote paths answer 500, or by stopping
 * the service. Holding and releasing replies covers a reply that arrives after the dialog or
 * screen is gone.
 */
package br.com.torlelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.torlelin.activity.LectureDetailsActivity;
import br.com.torlelin.api.MeuEventoApi;
import br.com.torlelin.dialog.VoteDialog;
import br.com.torlelin.fragment.FragmentItem;
import br.com.torlelin.fragment.VoteFragment;
import br.com.torlelin.util.ActivityUtils;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class VoteTest extends AppTest {

    /**
     * FACES and CHECKED are parallel, with index 0 happy, 1 neutral and 2 sad. marked() returns
     * this index, and the stored score is index + 1, so neutral is stored as "2".
     */
    static final int[] FACES = {R.id.img_face_happy, R.id.img_face_neutral, R.id.img_face_sad};
    static final int[] CHECKED = {R.drawable.face_happy_checked, R.drawable.face_neutral_checked,
            R.drawable.face_sad_checked};
    static final String DONE = "Votação realizada", NOT_STARTED = "O evento ainda não foi iniciado!",
            FAILED = "Votação falhou, tente novamente mais tarde";

    /** Taps the keynote (talk 1) on the first schedule tab and opens its details. */
    static LectureDetailsActivity openKeynote() {
        return LectureDetailsTest.openTalk(launch().get(), 1);
    }

    static Dialog openVoteDialog(LectureDetailsActivity details) {
        // The previous latest dialog is remembered so that the wait accepts only a newly shown
        // dialog. An earlier, dismissed dialog can still be the latest one.
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(details).clickMenuItem(R.id.action_vote);
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the view and waits for the next toast, which must say that text. */
    static void tap(View view, String toast) {
        expectToast(toast, () -> {
            click(view);
            return view;
        });
    }

    /** The face marked in that view (0, 1, 2), or -1 for none. */
    static int marked(View view) {
        // An unmarked face has no drawable at all. A second face with a drawable fails the
        // assertion on found, so at most one face can be marked.
        int found = -1;
        for (int i = 0; i < 3; i++) {
            ImageView face = view.findViewById(FACES[i]);
            if (face.getDrawable() != null) {
                assertEquals(-1, found);
                // The marked face must show its own checked image, for example
                // face_neutral_checked at index 1.
                assertEquals(CHECKED[i], shadowOf(face.getDrawable()).getCreatedFromResId());
                found = i;
            }
        }
        return found;
    }

    static String stored(long talk) {
        // The key is "VOTE_" plus the talk id, so talk 1 reads VOTE_1. The tests expect "" after a
        // vote was refused or failed.
        return ActivityUtils.getKeyvalueStringPreference(app(), "VOTE_" + talk);
    }

    static int[] counts(long talk) throws IOException {
        // A synchronous call to the service for the talk's counts. Index 0 is score_one (happy), 1
        // is score_two (neutral) and 2 is score_three (sad).
        JsonObject c = MeuEventoApi.get().lecture(talk).execute().body();
        return new int[] {c.get("score_one").getAsInt(), c.get("score_two").getAsInt(), c.get("score_three").getAsInt()};
    }

    static void beforeTheEvent() {
        // The service clock is fixed at a moment before the event start, read in the system zone,
        // so that any vote sent afterwards is refused with the not-started message.
        Instant eve = LocalDateTime.parse("2026-10-17T07:59").atZone(ZoneId.systemDefault()).toInstant();
        service.setClock(Clock.fixed(eve, ZoneId.systemDefault()));
    }

    @Test
    public void theDialogShowsTheTalkAndSendsTheTappedScore() throws IOException {
        LectureDetailsActivity details = openKeynote();
        Dialog dialog = openVoteDialog(details);
        View shown = dialog.getWindow().getDecorView();
        assertEquals("Keynote de Abertura", text(shown, R.id.lbl_title_lecture_vote));
        // trim() is used because the speaker label may carry surrounding whitespace.
        assertEquals("Ana Beatriz Souza", text(shown, R.id.lbl_name_speaker_vote).trim());
        ImageView photo = dialog.findViewById(R.id.img_speaker_vote);
        // ana.png is 96 px wide, the placeholder 48
        waitUntil(() -> ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 96);
        // -1 means that no face is marked when this talk is first voted on.
        assertEquals(-1, marked(shown));

        int[] before = counts(1);
        tap(dialog.findViewById(R.id.img_face_neutral), DONE);
        assertFalse(dialog.isShowing());
        // The neutral tap adds one to score_two and stores "2".
        assertEquals(before[1] + 1, counts(1)[1]);
        assertEquals("2", stored(1));

        dialog = openVoteDialog(details);
        assertEquals(1, marked(dialog.getWindow().getDecorView()));
        tap(dialog.findViewById(R.id.img_face_happy), DONE);
        int[] after = counts(1);
        // A second vote from the same device moves its count: score_one rises by one and score_two
        // falls back to its value before the first vote, so one device is counted once.
        assertEquals(before[0] + 1, after[0]);
        assertEquals(before[1], after[1]);

        // the dialog is closed before the reply comes
        Dialog closed = openVoteDialog(details);
        // From here on, replies are held back until release(). The sad vote is sent and the dialog
        // is cancelled while its reply is still pending.
        service.hold();
        closed.findViewById(R.id.img_face_sad).performClick();
        closed.cancel();
        // Waits until no VoteDialog fragment remains, so the reply arrives only after the dialog
        // is gone. The toast and the stored "3" show that the result is still handled.
        waitUntil(() -> details.getFragmentManager().getFragments().stream().noneMatch(f -> f instanceof VoteDialog));
        expectToast(DONE, () -> {
            service.release();
            return null;
        });
        assertEquals("3", stored(1));
    }

    @Test
    public void theDialogForgetsAVoteRefusedBeforeTheStartOrFailed() {
        LectureDetailsActivity details = openKeynote();
        beforeTheEvent();
        Dialog dialog = openVoteDialog(details);
        tap(dialog.findViewById(R.id.img_face_happy), NOT_STARTED);
        assertFalse(dialog.isShowing());
        // The refused vote leaves nothing stored, and the reopened dialog shows no mark.
        assertEquals("", stored(1));
        dialog = openVoteDialog(details);
        assertEquals(-1, marked(dialog.getWindow().getDecorView()));

        service.failPaths("vote", 500);
        // The clock is still before the start, yet the expected toast is FAILED, so the 500 status
        // is reported rather than the not-started refusal.
        tap(dialog.findViewById(R.id.img_face_neutral), FAILED);
        assertFalse(dialog.isShowing());
        assertEquals("", stored(1));
        dialog = openVoteDialog(details);
        assertEquals(-1, marked(dialog.getWindow().getDecorView()));

        stopService();
        // With the service stopped, the sad tap also gives FAILED. A missing server and an error
        // status end the same way.
        tap(dialog.findViewById(R.id.img_face_sad), FAILED);
        assertFalse(dialog.isShowing());
        assertEquals("", stored(1));
        assertEquals(-1, marked(openVoteDialog(details).getWindow().getDecorView()));
    }

    static View row(RecyclerView list, int position) {
        // Views of a RecyclerView are bound only after scrolling and layout, so the wait lasts
        // until the holder for that position exists.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each bar's weight and label are its score's whole percentage of the total. */
    static boolean showsBars(View row, int[] counts) {
        int[] bars = {R.id.progess_happy_bar, R.id.progess_neutral_bar, R.id.progess_sad_bar};
        int[] labels = {R.id.progess_happy_value, R.id.progess_neutral_value, R.id.progess_sad_value};
        // The percent is an integer division. For counts {1, 1, 1} the total is 3 and each bar
        // gets 33, shown as "33%", which sums to 99. A total of 0 gives 0 for every bar.
        int total = counts[0] + counts[1] + counts[2];
        boolean shows = true;
        for (int i = 0; i < 3; i++) {
            int percent = total == 0 ? 0 : counts[i] * 100 / total;
            float weight = ((LinearLayout.LayoutParams) row.findViewById(bars[i]).getLayoutParams()).weight;
            // A boolean is returned rather than asserted, so that waitUntil can poll it while the
            // bars update.
            shows &= weight == percent && text(row, labels[i]).equals(percent + "%");
        }
        return shows;
    }

    static VoteFragment openVotes() {
        VoteFragment screen = (VoteFragment) open(launch().get(), FragmentItem.VOTE);
        // The screen is ready only once all ten talks are in the adapter.
        waitUntil(() -> list(screen).getAdapter().getItemCount() == 10);
        return screen;
    }

    static RecyclerView list(VoteFragment screen) {
        return screen.getView().findViewById(R.id.recycler_view_vote);
    }

    @Test
    public void theVoteScreenListsTalksByStartAndSendsTheTappedFace() throws IOException {
        VoteFragment screen = openVotes();
        RecyclerView list = list(screen);
        String[] titles = {"Keynote de Abertura", "Kotlin e Java lado a lado", "APIs REST bem desenhadas",
                "Testes com Robolectric na prática", "Comunidades de tecnologia no interior",
                "Arquitetura de apps Android", "Design de interfaces acessíveis",
                "Carreira em TI: primeiros passos", "Dados abertos e cidadania", "Keynote de Encerramento"};
        // headers[p] is the sticky header id expected for row p. Rows with equal ids share one
        // header.
        long[] headers = {900, 1000, 1000, 1100, 1100, 1400, 1400, 1400, 1500, 1700};
        StickyHeaderAdapter<?> sticky = (StickyHeaderAdapter<?>) list.getAdapter();
        for (int p = 9; p >= 0; p--) {
            View row = row(list, p);
            assertEquals(titles[p], text(row, R.id.lbl_title_lecture_vote));
            assertEquals(headers[p], sticky.getHeaderId(p));
            // a header is drawn above the first row of each start time
            assertEquals(p == 0 || headers[p] != headers[p - 1], list.getLayoutManager().getTopDecorationHeight(row) > 0);
        }
        View row = row(list, 1);
        assertEquals("Bruno Carvalho", text(row, R.id.lbl_name_speaker_vote).trim());
        ImageView photo = row.findViewById(R.id.img_speaker_vote);
        waitUntil(() -> ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 96);
        // Row 1 is talk 2. Its bars must match the counts fetched right now.
        int[] before = counts(2);
        assertTrue(showsBars(row, before));

        tap(row.findViewById(R.id.img_face_neutral), DONE);
        assertEquals(1, marked(row));
        assertEquals("2", stored(2));
        int[] after = counts(2);
        assertEquals(before[1] + 1, after[1]);
        // The bars change after the vote's reply, so they are polled against the new counts.
        waitUntil(() -> showsBars(row, after));

        // another device votes; pulling to refresh shows its vote and keeps this device's mark
        JsonObject vote = new JsonObject();
        // Another device id votes 3 on talk 2 straight through the API, so the sad count grows by
        // one that this device did not send.
        vote.addProperty("uuid", "another-device");
        vote.addProperty("talk_id", 2);
        vote.addProperty("score", 3);
        assertEquals(200, MeuEventoApi.get().lectureVote(vote).execute().code());
        RecyclerView.Adapter<?> shown = list.getAdapter();
        screen.onRefresh();
        // onRefresh installs a new adapter, so the wait needs both a different adapter and all ten
        // rows.
        waitUntil(() -> list.getAdapter() != shown && list.getAdapter().getItemCount() == 10);
        int[] refreshed = counts(2);
        assertEquals(after[2] + 1, refreshed[2]);
        assertTrue(showsBars(row(list, 1), refreshed));
        for (int p = 9; p >= 0; p--) {
            // After the refresh only row 1 is marked. The mark follows this device's own vote, not
            // the counts of other devices.
            assertEquals(p == 1 ? 1 : -1, marked(row(list, p)));
        }

        // the screen is left before the reply comes
        service.hold();
        row(list, 0).findViewById(R.id.img_face_sad).performClick();
        // The sad tap on row 0 is sent while replies are held, and then the screen is left. The
        // wait for a null activity makes sure the fragment is detached before release().
        screen.getActivity().onBackPressed();
        waitUntil(() -> screen.getActivity() == null);
        expectToast(DONE, () -> {
            service.release();
            return null;
        });
        // The vote on talk 1 is still stored after the screen is gone. It is polled because
        // storing may come after the toast.
        waitUntil(() -> "3".equals(stored(1)));
    }

    @Test
    public void theVoteScreenClearsTheMarksWhenAVoteIsRefusedOrFails() {
        View row = row(list(openVotes()), 0);
        tap(row.findViewById(R.id.img_face_happy), DONE);
        assertEquals(0, marked(row));

        beforeTheEvent();
        tap(row.findViewById(R.id.img_face_neutral), NOT_STARTED);
        // A refused vote clears every mark, including the happy one accepted a moment before, and
        // empties the stored value.
        assertEquals(-1, marked(row));
        assertEquals("", stored(1));

        service.failPaths("vote", 500);
        // The clock still reads before the start, but the 500 status gives FAILED, as in the
        // dialog test.
        tap(row.findViewById(R.id.img_face_happy), FAILED);
        assertEquals(-1, marked(row));
        assertEquals("", stored(1));

        stopService();
        tap(row.findViewById(R.id.img_face_sad), FAILED);
        assertEquals(-1, marked(row));
        assertEquals("", stored(1));
    }
}
