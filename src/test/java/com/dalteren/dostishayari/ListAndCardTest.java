/*
 * Checks the list loaded from Dosti.sqlite, and the card a row opens, against the four rows in
 * ROWS. The static helpers, which CardToolsTest also uses, replace the AsyncTask executor so that
 * loading runs inline. They then idle the main looper so results reach the views before the
 * asserts. One test holds the load back instead, to check the card before its rows arrive.
 */
package com.dalteren.dostishayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** The list from Dosti.sqlite, the card it opens, and stepping on the card. */
@RunWith(RobolectricTestRunner.class)
public class ListAndCardTest {
    /**
     * These are the rows expected for id one, in list order; the third has surrounding whitespace,
     * which the list trims when showing it.
     */
    static final String[] ROWS = {
            "A true friend stays when the rest of the world walks away.",
            "Friendship doubles our joy and halves our sorrow.",
            "  Old friends are the gold we keep.\n",
            "With a friend beside me, every road feels shorter."};

    /** Opens the list with its loading task run inline, so the rows are shown on return. */
    static ListActivity openList() {
        // Running AsyncTask work on the calling thread finishes the load during setup, and the
        // override stays in force, so a card opened afterwards also loads its rows at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** Taps row position of the list and opens the card that the tap asks for. */
    static StatusActivity openCard(int position) {
        ListView listView = openList().findViewById(R.id.listview);
        // The clicked view is null, and both position and id are the position, which reaches the
        // card as its "position" extra.
        listView.performItemClick(null, position, position);
        // Robolectric records the tap's intent without launching it, so the card is built from
        // that recorded intent.
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        StatusActivity card = Robolectric.buildActivity(StatusActivity.class, tap).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return card;
    }

    static String shown(StatusActivity card) {
        return ((TextView) card.findViewById(R.id.textView1)).getText().toString();
    }

    @Test
    public void listShowsTheIdOneRowsAsPlainTextAndUpClosesIt() {
        ListActivity list = openList();
        ListView listView = list.findViewById(R.id.listview);
        assertEquals(ROWS.length, listView.getAdapter().getCount());
        assertEquals(ROWS[0], ((TextView) listView.getAdapter().getView(0, null, listView)).getText().toString());
        // Row 2's leading spaces and trailing newline are gone in the list.
        assertEquals("Old friends are the gold we keep.",
                ((TextView) listView.getAdapter().getView(2, null, listView)).getText().toString());
        assertEquals(list.getString(R.string.app_name), list.getSupportActionBar().getTitle());

        // The up arrow arrives as android.R.id.home and must finish the activity.
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
    }

    @Test
    public void anIdWithNoRowsGivesAnEmptyList() {
        // 7 is an id with no rows; the call returns an empty list, not null, or isEmpty would
        // throw.
        assertTrue(new Database(RuntimeEnvironment.getApplication()).getStatuses(7).isEmpty());
    }

    @Test
    public void tappedRowShowsOnTheCardInItsFontAndUpClosesIt() {
        StatusActivity card = openCard(1);
        assertEquals(1, card.getIntent().getIntExtra("position", -1));
        assertEquals(ROWS[1], shown(card));
        TextView text = card.findViewById(R.id.textView1);
        // Robolectric records the asset path the typeface was loaded from as its family name.
        assertEquals("fonts/font1.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());

        shadowOf(card).clickMenuItem(android.R.id.home);
        assertTrue(card.isFinishing());
    }

    @Test
    public void nextWrapsFromTheLastRowToTheFirst() {
        // From the last row, next wraps to the first and keeps stepping from there.
        StatusActivity card = openCard(ROWS.length - 1);
        card.findViewById(R.id.nextButton).performClick();
        assertEquals(ROWS[0], shown(card));
        card.findViewById(R.id.nextButton).performClick();
        assertEquals(ROWS[1], shown(card));
    }

    @Test
    public void nextAndBackBeforeTheRowsLoadDoNothingAndTheTappedRowStillShows() {
        List<Runnable> heldLoad = new ArrayList<>();
        // Collecting the task instead of running it keeps the rows unloaded while next and back
        // are tapped.
        ShadowPausedAsyncTask.overrideExecutor(heldLoad::add);
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), StatusActivity.class).putExtra("position", 1);
        StatusActivity card = Robolectric.buildActivity(StatusActivity.class, tap).setup().get();
        card.findViewById(R.id.nextButton).performClick();
        card.findViewById(R.id.backButton).performClick();
        // With no rows, both taps leave the text empty and throw nothing.
        assertEquals("", shown(card));

        // Releasing the held load and idling shows the tapped row, so the early taps did not move
        // the position.
        heldLoad.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ROWS[1], shown(card));
    }

    @Test
    public void backStepsBackAndStopsAtTheFirstRow() {
        StatusActivity card = openCard(1);
        // Back from row 1 reaches row 0, and a further back does not wrap but stays there.
        card.findViewById(R.id.backButton).performClick();
        assertEquals(ROWS[0], shown(card));
        card.findViewById(R.id.backButton).performClick();
        assertEquals(ROWS[0], shown(card));
    }
}
