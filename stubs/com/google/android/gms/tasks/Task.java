// Stand-in for Google Play services' Task: a result that is already there. See stubs/ in README.md.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<TResult> {

    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    /** Hands the result to the listener on the activity's main thread. */
    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        // Nothing unregisters at onStop, unlike Play services' activity-scoped listeners.
        activity.runOnUiThread(() -> listener.onSuccess(result));
        return this;
    }
}
