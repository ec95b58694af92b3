package com.drameno.android.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.drameno.android.R;
import com.drameno.android.helper.Utils;

/**
 * Shown while the device is offline. "Yes" retries: RESULT_OK once the network is back; "No" gives
 * up with RESULT_CANCELED.
 */
public class NoInternetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showRetryDialog();
    }

    private void showRetryDialog() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.no_internet_connection_title)
                .setMessage(R.string.check_internet_connection)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (Utils.networkAvailable(context)) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showRetryDialog();
                        }
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }).show();
    }
}
