/*
 * Base screen that pairs each activity with a presenter from createPresenter(), attaches itself as
 * the presenter's view in onCreate and registers with the ActivityTracker singleton, then in
 * onDestroy dismisses any progress dialog, detaches the presenter and unregisters, so subclasses
 * need only supply the presenter.
 */
package com.valrevex.wallet.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valrevex.wallet.Base.ActivityTracker;

public abstract class BaseMvpActivity<V, T extends WeakPresenter<V>> extends AppCompatActivity {

    protected T presenter;

    protected Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // The cast is unchecked, so a subclass must itself implement V; otherwise the error
        // surfaces only where the presenter uses the view.
        presenter.attach((V) this);
        ActivityTracker.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving the activity's window.
        hideProgress();
        super.onDestroy();
        presenter.detach();
        ActivityTracker.getInstance().removeActivity(this);
    }

    protected abstract T createPresenter();

    protected void showProgress(String s) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Only one dialog is tracked, so the previous one is dismissed first; the new one has an
        // empty title and cannot be cancelled by the user.
        mDialog = ProgressDialog.show(this, "", s, false, false);
    }

    protected void hideProgress() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

}
