// Stand-in for Google Play services' OnSuccessListener. See stubs/ in README.md.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
