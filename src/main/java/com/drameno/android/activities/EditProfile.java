package com.drameno.android.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.drameno.android.R;
import com.drameno.android.fragments.ProfileDetail;
import com.drameno.android.fragments.ResetPassword;
import com.drameno.android.helper.AppPreferenceManager;
import com.drameno.android.helper.ThinkSaasServices;
import com.drameno.android.helper.Utils;
import com.drameno.android.interfaces.Constants;
import com.drameno.android.pojos.ProfileResponse;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Hosts ProfileDetail (the profile fetched with getProfileDetail, as its "profileResponse"
 * argument) and ResetPassword in two tabs, the way Reports hosts its report tabs. Both fragments
 * call back into this activity after a successful save.
 */
public class EditProfile extends BaseActivity
{
    private ViewPager viewPager;
    private TabLayout tabLayout;
    ProfileResponse profileResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_edit_profile);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();

            Utils.setToolBar_statusBar_backcolor(context,ab,getWindow(),Constants.editprofilePage);

            String theme_text_color = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");

            if(theme_text_color.trim().equalsIgnoreCase("0"))
            {
                toolbar.setTitleTextColor(Color.WHITE);
            }
            else
            {
                toolbar.setTitleTextColor(Color.BLACK);
            }

            String requestDataString = "{\"email\":\""+AppPreferenceManager.getInstance(context).getString("userEmail", "")+"\"}";
            String requestDataParam = Utils.getRequestDataString(context, "TEMbl", Constants.getAllDataRelatedToProfile, requestDataString);
            getProfileDetail(requestDataParam);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void getProfileDetail(String data)
    {
        if(!Utils.networkAvailable(context))
        {
            gotoActivity(NoInternetActivity.class,Constants.REQUEST_NO_INTERNET);
        }
        else
        {
            try
            {
                showProgressDialog();
                ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getProfileDetail(data)
                        .enqueue(new Callback<ProfileResponse>() {
                            @Override
                            public void onResponse(Response<ProfileResponse> response, Retrofit retrofit)
                            {
                                dismissProgressDialog();
                                try
                                {
                                    profileResponse = response.body();

                                    if(profileResponse != null)
                                    {
                                        viewPager = (ViewPager) findViewById(R.id.viewpager_editprofile);
                                        setupViewPager(viewPager);

                                        tabLayout = (TabLayout) findViewById(R.id.tabs);
                                        tabLayout.setupWithViewPager(viewPager);
                                    }
                                    else
                                    {
                                        Utils.showAlertDialog(context,"Sorry! Not able to connect to the server. Please try again.");
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onFailure(Throwable t)
                            {
                                t.printStackTrace();
                                dismissProgressDialog();

                                if(t instanceof SocketTimeoutException || t instanceof UnknownHostException)
                                {
                                    gotoActivity(NoInternetActivity.class,Constants.REQUEST_NO_INTERNET);
                                }
                            }
                        });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private void setupViewPager(ViewPager viewPager)
    {
        ProfileDetail profileDetail = new ProfileDetail();
        ResetPassword resetPassword = new ResetPassword();

        Bundle b1 = new Bundle();
        b1.putSerializable("profileResponse",profileResponse);
        profileDetail.setArguments(b1);

        Reports.ViewPagerAdapter adapter = new Reports.ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(profileDetail, Constants.profilePage);
        adapter.addFragment(resetPassword, Constants.resetPasswordPage);
        viewPager.setAdapter(adapter);
    }

    /**
     * Called by ProfileDetail after a successful save: the screen is opened again, so the profile
     * is fetched anew and shows the saved values.
     */
    public void gotoProfilemainpage()
    {
        gotoActivity(EditProfile.class);
        finish();
    }

    /**
     * Called by ResetPassword after the password is changed: the stored session and user data are
     * cleared and sign-in opens as the only screen, so the new password is needed to sign in.
     */
    public void resetPwdClearSharedPref()
    {
        String[] keys = {Constants.ACCESS_TOKEN, Constants.userEmail, Constants.userName, Constants.userMobileNumber,
                Constants.userCourseId, Constants.userCourseName, Constants.userbatch, Constants.userprofilePic};
        for (String key : keys)
        {
            AppPreferenceManager.getInstance(context).clear(key);
        }
        gotoActivityAndClearTop(LoginActivity.class);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if(id == android.R.id.home)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
