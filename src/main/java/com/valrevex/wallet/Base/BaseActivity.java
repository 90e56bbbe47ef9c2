package com.valrevex.wallet.Base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the plain (non-MVP) screens: one progress dialog, registration with ActivityTracker, and
 * the calls cancelled at destroy.
 */
public class BaseActivity extends AppCompatActivity {

    protected Dialog mDialog;
    private final CompositeDisposable calls = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        hideDialog();
        calls.dispose();
        ActivityTracker.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** Keeps a running call until the screen is destroyed, when it is cancelled. */
    protected void cancelAtDestroy(Disposable call) {
        calls.add(call);
    }

    protected void showDialog() {
        if (mDialog == null || !mDialog.isShowing()) {
            mDialog = ProgressDialog.show(this, "", "加载中...", false, false);
        }
    }

    /**
     * May be called from a network thread; Dialog.dismiss posts itself to the UI thread.
     */
    protected void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
