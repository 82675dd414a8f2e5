/*
 * Wraps the MaterialDialog builder so that every dialog in the app uses the same two font assets.
 * The progress and basic factories return built dialogs without showing them, and callers then
 * toggle them through showDialog and hideDialog. The network, alert and rate dialogs are built and
 * shown in one call and are never returned. The rate dialog records the user's choice through
 * PreferenceBackend, so what happens at later launches depends on the keys it writes.
 */
package com.velberio.organicskincare.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.velberio.organicskincare.R;
import com.velberio.organicskincare.presestence.PreferenceBackend;

public class DialogUtils {

    /**
     * The visibility check keeps a dialog that is already open from being shown again, and a null
     * dialog is ignored.
     */
    public static void showDialog(MaterialDialog dialog) {
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }

    /**
     * Only a dialog that is currently visible is dismissed, so calling this twice, or on null,
     * does nothing.
     */
    public static void hideDialog(MaterialDialog dialog) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * An indeterminate spinner, from progress(true, 0), that back presses and outside taps cannot
     * close, so the caller must pass it to hideDialog when the work ends.
     */
    public static MaterialDialog getProgressDialog(Context context, String title, String content) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .progress(true, 0)
                .cancelable(false)
                .typeface("comicbd.ttf", "comic.ttf")
                .build();
    }

    /**
     * Returned unshown with a single OK button, so the caller decides when to display it.
     */
    public static MaterialDialog getBasicDialog(Context context, String title, String content) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(R.string.text_ok)
                .typeface("comicbd.ttf", "comic.ttf")
                .build();
    }

    /**
     * Shown at once and not returned, so only the user can dismiss it.
     */
    public static void showNetworkConnectivityDialog(Context context) {
        new MaterialDialog.Builder(context)
                .title(R.string.dialog_internet_connection_title)
                .content(R.string.dialog_internet_connection_content)
                .positiveText(R.string.text_ok)
                .typeface("comicbd.ttf", "comic.ttf")
                .show();
    }

    public static void showAlertDialog(Context context, String title, String content) {
        new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(R.string.text_ok)
                .typeface("comicbd.ttf", "comic.ttf")
                .show();
    }

    /**
     * A three-way prompt that ends in one of two stored outcomes: rate or decline sets no_thanks,
     * while later resets the launch counter.
     */
    public static void showAppRateDialog(final Context context) {

        new MaterialDialog.Builder(context)
                .title(R.string.dialog_app_rate_title)
                .content(R.string.dialog_app_rate_des)
                .negativeText(R.string.dialog_app_rate_negative_text)
                .positiveText(R.string.dialog_app_rate_positive_text)
                .neutralText(R.string.dialog_app_rate_neutral_text)
                .typeface("comicbd.ttf", "comic.ttf")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The flag is stored before the store activity starts, so the choice is
                        // saved even though the app leaves the foreground.
                        PreferenceBackend.storeBooleanValueTo(context, "no_thanks", true);
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.velberio.organicskincare")));
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Declining writes the same flag as rating, so the stored state cannot
                        // tell the two choices apart.
                        PreferenceBackend.storeBooleanValueTo(context, "no_thanks", true);
                        dialog.dismiss();
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Later leaves no_thanks unset and puts app_launch_count back to 1, so the
                        // launch count starts again from the beginning.
                        PreferenceBackend.storeIntValueTo(context, "app_launch_count", 1);
                        dialog.dismiss();
                    }
                })
                .cancelable(false)
                .build()
                .show();
    }
}
