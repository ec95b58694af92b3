/*
 * Shows a list of purchasable packages fetched from a remote service and opens a description
 * screen for a tapped one. onCreate sets up the toolbar, builds a request and calls
 * getPackageDetail. That method checks connectivity, sends the request asynchronously and fills
 * either the list or an empty-state view from the reply. The received list is kept in
 * packageDetails, so gotopackagedescription can pass the item at a position on to
 * PackageDescription. Lost connectivity, reported by a failed request or an EventBus Boolean
 * event, sends the user to NoInternetActivity, and its result either repeats the fetch or closes
 * this screen.
 */
package com.drameno.android.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.drameno.android.R;
import com.drameno.android.adapters.PackageAdapter;
import com.drameno.android.helper.AppPreferenceManager;
import com.drameno.android.helper.ThinkSaasServices;
import com.drameno.android.helper.Utils;
import com.drameno.android.interfaces.Constants;
import com.drameno.android.pojos.PackageResponse;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class BuyPackage extends BaseActivity {

    /**
     * Empty-state view shown in place of list_buypackage when the reply carries no packages.
     */
    LinearLayout ll_no_product;
    /**
     * Holds the list from the latest reply; it stays null until a reply arrives, and
     * gotopackagedescription indexes into it.
     */
    ArrayList<PackageResponse.PackageDetail> packageDetails;
    ListView list_buypackage;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Any exception during setup is caught and printed, and the activity keeps running with
        // whatever was set up before it.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_buy_package);
            ButterKnife.bind(this);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, ab, getWindow(), "Buy Product");
            String theme_textColor = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");
            // A stored theme_textColor of "0" gives white title text; any other value, or a
            // missing preference, gives black.
            if (theme_textColor.trim().equalsIgnoreCase("0"))
                toolbar.setTitleTextColor(Color.WHITE);
            else
                toolbar.setTitleTextColor(Color.BLACK);

            ll_no_product = (LinearLayout) findViewById(R.id.ll_no_product);
            list_buypackage = (ListView)findViewById(R.id.list_buypackage);
            String params = "{\"dummyData\":\"dummyData\"}";
            // The same request is built again in onActivityResult to retry the fetch after
            // connectivity returns.
            String postDataStr = Utils.getRequestDataString(context, "TEMbl", "getPackageDetail", params);
            getPackageDetail(postDataStr);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow acts like the back button, and the call still falls through to
        // the superclass.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }


    /**
     * With no network the request is not sent, and NoInternetActivity is started for a result
     * instead.
     */
    private void getPackageDetail(String data) {
        if(!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
        } else {
            try {
                // Both callbacks dismiss the dialog first, so it closes whatever the outcome.
                showProgressDialog();
                ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getPackage(data).enqueue(new Callback<PackageResponse>() {
                    @Override
                    public void onResponse(Response<PackageResponse> response, Retrofit retrofit) {
                        dismissProgressDialog();
                        try {
                            // A null body skips the list update entirely and shows the generic
                            // connection alert below.
                            PackageResponse packageDetailsResponse = response.body();
                            if (packageDetailsResponse != null) {
                                packageDetails = packageDetailsResponse.getData();
                                // A null or empty list shows the empty view.
                                if (packageDetails == null || packageDetails.isEmpty()) {
                                    ll_no_product.setVisibility(View.VISIBLE);
                                    list_buypackage.setVisibility(View.GONE);
                                } else {
                                    ll_no_product.setVisibility(View.GONE);
                                    list_buypackage.setVisibility(View.VISIBLE);
                                    //setuplist
                                    PackageAdapter packageAdapter = new PackageAdapter(context, packageDetails, packageDetailsResponse.getShowPackage().trim());
                                    list_buypackage.setAdapter(packageAdapter);
                                }
                            } else
                                Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        t.printStackTrace();
                        dismissProgressDialog();
                        // Only timeouts and unknown hosts count as lost connectivity; other
                        // failures are printed and leave the screen as it is.
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * pos must come from the adapter built on the current packageDetails. The item goes in as an
     * intent extra, which compiles only because PackageDetail is Serializable or Parcelable.
     */
    public void gotopackagedescription(int pos)
    {
                Intent i = new Intent(BuyPackage.this, PackageDescription.class);
                i.putExtra("packageDetails", packageDetails.get(pos));
                startActivity(i);
                // Replaces the default screen transition with a fade between the two activities.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    //...........................To detect network connectivity.....................................
    @Override
    public void onPause() {
        super.onPause();
        // Registration follows onResume and onPause, so only the visible screen reacts to
        // connectivity events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(Boolean isConnectedToInternet) {
        if (!isConnectedToInternet)
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from NoInternetActivity retries the fetch; any other result for that
        // request closes this screen.
        if(resultCode == RESULT_OK){
            if (requestCode == Constants.REQUEST_NO_INTERNET) {
                String params = "{\"dummyData\":\"dummyData\"}";
                String postDataStr = Utils.getRequestDataString(context, "TEMbl", "getPackageDetail", params);
                getPackageDetail(postDataStr);
            }
        } else {
            if (requestCode == Constants.REQUEST_NO_INTERNET) {
                finish();
            }
        }
    }

}
