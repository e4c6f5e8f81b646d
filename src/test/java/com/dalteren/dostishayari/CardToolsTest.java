/*
 * Drives the card's tools on a StatusActivity opened from the list's first row, by clicking its
 * views and menu items and then reading the views, toasts, dialogs, clipboard, files, broadcasts
 * and started intents. Every helper click idles the main looper afterwards, so work the card posts
 * has run before the asserts. The tests share only the card and its text view, and both are
 * rebuilt before each test, so no test depends on another's order.
 */
package com.dalteren.dostishayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

/** The tools of the card, on StatusActivity opened from the list's first row. */
@RunWith(RobolectricTestRunner.class)
public class CardToolsTest {
    /**
     * Robolectric's application supplies resources, the content resolver and the clipboard, and it
     * records broadcasts and granted permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StatusActivity card;
    private TextView text;

    /**
     * Runs before every test, so each one starts from a fresh card showing ROWS[0].
     */
    @Before
    public void openFirstRow() {
        card = ListAndCardTest.openCard(0);
        text = card.findViewById(R.id.textView1);
    }

    private void click(int id) {
        click(card.findViewById(id));
    }

    /**
     * Idling the main looper runs whatever the click posted, such as showing a dialog or a
     * snackbar, before the caller asserts.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void textSizeStepsByTwoWithin14And42() {
        // The first minus gives 16, so the card starts at 18 and steps by two; the third minus
        // stays at 14, which is the floor.
        int[] minus = {16, 14, 14};
        for (int size : minus) {
            shadowOf(card).clickMenuItem(R.id.font_minus);
            assertEquals(size, text.getTextSize(), 0);
        }
        // Fourteen plus clicks climb from 16 to 42 one step at a time.
        for (int size = 16; size <= 42; size += 2) {
            shadowOf(card).clickMenuItem(R.id.font_plus);
            assertEquals(size, text.getTextSize(), 0);
        }
        // One more plus must leave the size at 42, which is the ceiling.
        shadowOf(card).clickMenuItem(R.id.font_plus);
        assertEquals(42, text.getTextSize(), 0);
    }

    @Test
    public void colourDialogOkSetsTheTextColourAndCancelToasts() {
        // This guards the later assert: if the text were already black, the OK check would pass
        // without the dialog doing anything.
        assertNotEquals(Color.BLACK, text.getCurrentTextColor());
        click(R.id.colorButton);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Color.BLACK, text.getCurrentTextColor());

        click(R.id.colorButton);
        // Cancel changes nothing visible, so the toast text is the only sign that it was handled.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("cancel", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageButtonCyclesTheCardThroughImg2ToImg16ThenImg1() {
        View cardView = card.findViewById(R.id.card);
        // getCreatedFromResId tells which drawable resource the background was built from.
        assertEquals(R.drawable.img1, shadowOf(cardView.getBackground()).getCreatedFromResId());
        // Fifteen clicks move through img2 to img16, each looked up by name; the sixteenth click
        // wraps back to img1.
        for (int i = 2; i <= 16; i++) {
            click(R.id.ImgButton);
            assertEquals(app.getResources().getIdentifier("img" + i, "drawable", app.getPackageName()),
                    shadowOf(cardView.getBackground()).getCreatedFromResId());
        }
        click(R.id.ImgButton);
        assertEquals(R.drawable.img1, shadowOf(cardView.getBackground()).getCreatedFromResId());
    }

    @Test
    public void pickedPictureBecomesTheBackgroundAndACancelledPickLeavesIt() {
        click(R.id.copyButton);
        Intent chooser = shadowOf(card).getNextStartedActivity();
        // The picker is wrapped in a chooser, so the request for images is the inner intent held
        // in EXTRA_INTENT.
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        View cardView = card.findViewById(R.id.card);
        Drawable before = cardView.getBackground();

        shadowOf(card).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        // assertSame checks for the very same Drawable object, so a cancelled pick must not
        // replace it even with an equal one.
        assertSame(before, cardView.getBackground());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 4 PNG is encoded so that the resolver has real image bytes to hand back for the
        // picked content URI.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(card).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertNotSame(before, cardView.getBackground());
        assertTrue(cardView.getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void saveWritesTheCardToTheAppFolderAndAsksTheMediaScanner() {
        // Granting the storage permission first takes the save path instead of the permission
        // dialog that the next test covers.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.download);

        File[] saved = new File(Environment.getExternalStorageDirectory(), card.getString(R.string.app_name)).listFiles();
        // Exactly one non-empty PNG must appear in the folder named after the app under external
        // storage.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
        // The first broadcast must ask the media scanner to index that same file.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        TextView snack = card.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Image Saved in Gallery", snack.getText().toString());
    }

    @Test
    public void withoutPermissionSaveShowsTheDialogWhoseGrantAsksAndDeclineCloses() {
        click(R.id.download);
        // Without the permission, a save shows this dialog instead of writing a file.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's own grant view must close it and request WRITE_EXTERNAL_STORAGE with
        // request code 1.
        dialog.findViewById(R.id.grant).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, shadowOf(card).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(card).getLastRequestedPermission().requestedPermissions[0]);

        // A second save, with the permission still not granted, shows the dialog again, and its
        // decline view must close it.
        click(R.id.download);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.decline).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void copyPutsTheShownTextOnTheClipboard() {
        shadowOf(card).clickMenuItem(R.id.txt_copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ListAndCardTest.ROWS[0], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast text is matched exactly, trailing space included.
        assertEquals("copied ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheShownTextAsPlainText() {
        shadowOf(card).clickMenuItem(R.id.txt_share);
        Intent chooser = shadowOf(card).getNextStartedActivity();
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The send intent sits inside the chooser, and it carries the text shown on the card.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(ListAndCardTest.ROWS[0], send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withNoAdLoadedBackClosesTheCard() {
        // With no interstitial loaded, back must finish the card directly.
        card.onBackPressed();
        assertTrue(card.isFinishing());
    }
}
