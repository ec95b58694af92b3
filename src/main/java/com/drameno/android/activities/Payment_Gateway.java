package com.drameno.android.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.drameno.android.R;
import com.drameno.android.helper.Utils;
import com.drameno.payment.PaymentProvider;

/**
 * Payment step of a package that costs more than nothing: hands the "orderId" from salePackage to
 * the payment provider and tells the student the outcome. The package itself is granted only when
 * the server records the order paid.
 */
public class Payment_Gateway extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_gateway);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Utils.setToolBar_statusBar_backcolor(context, getSupportActionBar(), getWindow(), "Payment");

        String orderId = getIntent().getStringExtra("orderId");
        TextView txt_payment_status = (TextView) findViewById(R.id.txt_payment_status);
        if (PaymentProvider.pay(orderId)) {
            txt_payment_status.setText("Payment successful for order " + orderId);
        } else {
            txt_payment_status.setText("Payment not completed for order " + orderId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }
}
