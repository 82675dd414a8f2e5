/*
 * Runs the DialogUtils helpers under Robolectric against a live IntroActivity. One test builds
 * progress, basic and alert dialogs, shows each and checks that the title uses the typeface
 * TypefaceHelper gives for comicbd.ttf and the content the one for comic.ttf. The other test
 * checks that showing and hiding accept null and repeated calls.
 */
package com.velberio.organicskincare.utils;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.util.TypefaceHelper;
import com.velberio.organicskincare.ui.activity.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own activity;
     * setup() drives it through create, start and resume so dialogs can attach to it.
     */
    private final Activity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();

    private void assertFonts(MaterialDialog dialog) {
        assertTrue(dialog.isShowing());
        // assertSame compares instances, so it holds only when both sides get the same Typeface
        // object from TypefaceHelper for that name.
        assertSame(TypefaceHelper.get(activity, "comicbd.ttf"), dialog.getTitleView().getTypeface());
        assertSame(TypefaceHelper.get(activity, "comic.ttf"), dialog.getContentView().getTypeface());
    }

    @Test
    public void dialogsShowInTheGivenFonts() {
        MaterialDialog progress = DialogUtils.getProgressDialog(activity, "Loading", "Please wait");
        DialogUtils.showDialog(progress);
        assertFonts(progress);

        MaterialDialog basic = DialogUtils.getBasicDialog(activity, "Title", "Content");
        DialogUtils.showDialog(basic);
        assertFonts(basic);
        assertEquals("OK", basic.getActionButton(DialogAction.POSITIVE).getText().toString());

        DialogUtils.showAlertDialog(activity, "Alert", "Content");
        // The alert dialog is not kept here, so it is fetched as the last dialog Robolectric
        // recorded; the cast expects a MaterialDialog.
        assertFonts((MaterialDialog) ShadowDialog.getLatestDialog());
    }

    @Test
    public void showAndHideSkipNullAndDialogsAlreadyInThatState() {
        DialogUtils.showDialog(null);
        DialogUtils.hideDialog(null);
        MaterialDialog dialog = DialogUtils.getBasicDialog(activity, "Title", "Content");
        // Hiding a dialog that was never shown must not throw.
        DialogUtils.hideDialog(dialog);
        DialogUtils.showDialog(dialog);
        DialogUtils.showDialog(dialog);
        // Expects one entry after two showDialog calls, so the second call must leave an already
        // showing dialog alone.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        DialogUtils.hideDialog(dialog);
        DialogUtils.hideDialog(dialog);
        assertFalse(dialog.isShowing());
    }
}
