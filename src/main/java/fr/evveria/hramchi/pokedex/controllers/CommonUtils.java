/*
 * Shows and hides a single full-screen, non-cancellable loading dialog kept in a static field, so
 * hideLoading dismisses whichever dialog showLoading opened last.
 */
package fr.evveria.hramchi.pokedex.controllers;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import fr.evveria.hramchi.pokedex.R;

public class CommonUtils {
    private static ProgressDialog progressDialog;

    private CommonUtils() {

    }

    public static void showLoading(Context context) {
        // Each call replaces the stored dialog, so calls are meant to pair with hideLoading.
        progressDialog = new ProgressDialog(context);
        progressDialog.show();
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The custom layout is set after show, once the dialog has built its window, and the
        // transparent background lets the layout's own shape show.
        progressDialog.setContentView(R.layout.loading_page);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public static void hideLoading() {
        // Before the first showLoading there is nothing to dismiss, so the call returns without
        // effect.
        if (progressDialog == null) {
            return;
        }
        progressDialog.dismiss();
    }
}
