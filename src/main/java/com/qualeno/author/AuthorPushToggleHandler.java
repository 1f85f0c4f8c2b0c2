/*
 * Opens the author push-toggle dialog when routed to, copying the route's extras, if any, into a
 * fresh Bundle that becomes the dialog's arguments.
 */
package com.qualeno.author;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelviza.router.RouterCallback;
import com.pelviza.router.RouterContext;
import com.qualeno.author.main.dialog.AuthorPushToggleDialog;

public class AuthorPushToggleHandler implements RouterCallback {
    @Override
    public void run(RouterContext routerContext) {
        Bundle bundle = new Bundle();
        if (routerContext.getExtras() != null) {
            bundle.putAll(routerContext.getExtras());
        }
        com.qualeno.author.main.dialog.AuthorPushToggleDialog pushToggleDialog = new com.qualeno.author.main.dialog.AuthorPushToggleDialog();
        pushToggleDialog.setArguments(bundle);
        // The route context must be an AppCompatActivity or the cast throws ClassCastException;
        // the tag names the dialog in that activity's support fragment manager.
        pushToggleDialog.show(((AppCompatActivity) routerContext.getContext()).getSupportFragmentManager(), "AUTHOR_PUSH_TOGGLE_ACTION");
    }
}
