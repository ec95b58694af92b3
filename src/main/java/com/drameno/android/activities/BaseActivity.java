package com.drameno.android.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;

import com.drameno.android.R;

/**
 * Base of every screen: keeps the activity as {@code context}, shows the progress dialog and
 * starts the other screens. Subclasses register themselves with EventBus.
 */
public class BaseActivity extends AppCompatActivity {

    public Context context;
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    public void showProgressDialog() {
        dismissProgressDialog();
        progressDialog = new Dialog(context, R.style.TransparentDialog);
        progressDialog.setContentView(LayoutInflater.from(context).inflate(R.layout.layout_custom_progress_dialog, null));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void gotoActivity(Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    public void gotoActivity(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(context, cls), requestCode);
    }

    /** Opens cls as the only screen of the task; safe to call from a timer thread. */
    public void gotoActivityAndClearTop(Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
