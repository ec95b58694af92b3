/*
 * Shows one package passed in the intent under "packageDetails": image, name, validity, test
 * count, HTML description, cost and MRP with a currency sign, and a collapsible schedule list.
 * onCreate fills everything once, and any exception there shows a toast and closes the screen. The
 * buy button forwards the same package object to PackageCheckout. Only while resumed is the
 * activity registered on the default EventBus. A false connectivity event opens
 * NoInternetActivity, and coming back from it with anything but RESULT_OK finishes this screen
 * too.
 */
package com.drameno.android.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drameno.android.R;
import com.drameno.android.adapters.PackageDescAdapter;
import com.drameno.android.helper.AppPreferenceManager;
import com.drameno.android.helper.Utils;
import com.drameno.android.interfaces.Constants;
import com.drameno.android.pojos.PackageResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PackageDescription extends BaseActivity {

    @Bind(R.id.package_DescImg)
    ImageView package_DescImg;
    @Bind(R.id.package_desc_scroll_view)
    ScrollView package_desc_scroll_view;
    @Bind(R.id.txt_package_Heading)
    TextView txt_package_Heading;
    @Bind(R.id.txt_Validity)
    TextView txt_Validity;
    @Bind(R.id.txt_totl_test)
    TextView txt_totl_test;
    @Bind(R.id.txt_decsription)
    WebView txt_decsription;
    @Bind(R.id.txt_schedule)
    TextView txt_schedule;
    @Bind(R.id.schedule_image)
    ImageView schedule_image;
    @Bind(R.id.list_package)
    LinearLayout list_package;
    @Bind(R.id.price_buy_now)
    RelativeLayout price_buy_now;
    /**
     * Read once in onCreate and handed unchanged to checkout by buynowbtn_click.
     */
    PackageResponse.PackageDetail packageDetails;
    /**
     * True while list_package is hidden; it starts true to match the GONE set at the end of
     * onCreate, and only the rl_schedule click listener flips it.
     */
    Boolean isschedulehide = true;
    @Bind(R.id.txt_desc_costprice)
    TextView txt_desc_costprice;
    @Bind(R.id.txt_desc_mrp)
    TextView txt_desc_mrp;
    @Bind(R.id.buynowbtn)
    TextView buynowbtn;
    /**
     * Found with findViewById in onCreate rather than bound.
     */
    ListView lst_package_desc;
    /**
     * Sets the list's height to the sum of its row heights plus 40 and the dividers, so every row
     * is visible at once; a list with no adapter is left unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        android.widget.ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null){
            return;
        }

        // UNSPECIFIED mode lets each row take its preferred size, since the list's width may still
        // be 0 when this runs from onCreate.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++){
            // The previous row is passed back as the convertView, so an adapter that recycles it
            // measures every row with one view object.
            view = listAdapter.getView(i, view, listView);
            if (i == 0){
                view.setLayoutParams(new ViewGroup
                        .LayoutParams(desiredWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            // Example: 3 rows of 100 px with a 2 px divider give 300 + 40 + 2 * 2 = 344 px.
            totalHeight+= view.getMeasuredHeight();
        }
        android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + 40;
        params.height+= (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is printed, the user is told, and the screen closes rather
        // than stay partly filled.
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_package_description);
            ButterKnife.bind(this);
            Utils.setRobotoBoldFont(context, txt_package_Heading);

            Utils.setRobotoRegularFont(context, txt_totl_test);
            Utils.setRobotoRegularFont(context, txt_Validity);
            Utils.setRobotoBoldFont(context, txt_schedule);
            Utils.setRobotoBoldFont(context, txt_desc_costprice);
            Utils.setRobotoRegularFont(context, txt_desc_mrp);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();

            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), "Product Description");



            // An unparseable stored colour makes parseColor throw, which lands in the outer catch
            // and closes the screen.
            String backColor = AppPreferenceManager.getInstance(context).getString("theme_backgroundColor", "");
            price_buy_now.setBackgroundColor(Color.parseColor(backColor));


            String textColor = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");
            // Only a stored "0" selects white text; any other value, including a missing one,
            // gives black.
            if (textColor.trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
                txt_desc_costprice.setTextColor(Color.WHITE);
                txt_desc_mrp.setTextColor(Color.WHITE);
                buynowbtn.setTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
                txt_desc_costprice.setTextColor(Color.BLACK);
                txt_desc_mrp.setTextColor(Color.BLACK);
                buynowbtn.setTextColor(Color.BLACK);
            }

            // A missing extra or a null field makes the following trim() calls throw
            // NullPointerException, caught below.
            packageDetails = (PackageResponse.PackageDetail) getIntent().getSerializableExtra("packageDetails");
            String imageURL = packageDetails.getImage().trim();
            Picasso.with(context).load(imageURL).into(package_DescImg);
            txt_package_Heading.setText(packageDetails.getPackageName().trim());
            txt_Validity.setText("Validity : " + packageDetails.getEndDate().trim());
            txt_totl_test.setText("Total Test : " + packageDetails.getExamCount().trim());

            // JavaScript is enabled so the package's HTML description can run its scripts; it is
            // loaded as inline HTML with an empty base URL.
            txt_decsription.getSettings().setJavaScriptEnabled(true);
            txt_decsription.loadDataWithBaseURL("", packageDetails.getPackageDescription().trim(), "text/html", "UTF-8", "");


            try {
                // The cost must be whole digits; "%,d" adds the default locale's grouping, e.g.
                // "12500" becomes "12,500" in English. On NumberFormatException the label keeps
                // its layout text.
                String costprice = String.format("%,d", Long.parseLong(packageDetails.getPackageCost().trim().toString()));
                // Currency "2" shows a dollar sign; any other value shows the rupee sign.
                if (packageDetails.getCurrency().trim().equalsIgnoreCase("2")) {
                    txt_desc_costprice.setText("$ " + costprice);
                } else {
                    txt_desc_costprice.setText("\u20B9 " + costprice);
                }
            } catch (NumberFormatException e) {


            }

            // Compared as trimmed strings, so "500" and "500" hide the MRP while "500" and "0500"
            // still show both.
            if (packageDetails.getPackageCost().trim().equals(packageDetails.getPackageMRP().trim())) {
                txt_desc_mrp.setVisibility(View.GONE);
            } else {

                try {
                    String mrp = String.format("%,d", Long.parseLong(packageDetails.getPackageMRP().trim()));
                    if (packageDetails.getCurrency().trim().equalsIgnoreCase("2")) {
                        txt_desc_mrp.setText("$ " + mrp);
                    } else {
                        txt_desc_mrp.setText("\u20B9 " + mrp);
                    }
                } catch (NumberFormatException e) {

                }
            }
            // Strikethrough is applied whether or not the MRP is visible.
            txt_desc_mrp.setPaintFlags(txt_desc_mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


            RelativeLayout rl_schedule = (RelativeLayout) findViewById(R.id.rl_schedule);
            ArrayList<String> testName;
            ArrayList<String> teststartDate;
            ArrayList<String> duration;
            // Test names, start dates and durations are parallel comma lists; splitting happens
            // only when the name list has a comma, e.g. "A,B" with "d1,d2" gives two rows,
            // otherwise each field becomes a single row.
            if (packageDetails.getTestName().trim().contains(",")) {
                String[] arr1 = packageDetails.getTestName().trim().split(",");
                String[] arr2 = packageDetails.getTestStartDate().trim().split(",");
                String[] arr3 = packageDetails.getDuration().trim().split(",");

                // Copied into ArrayLists because Arrays.asList gives a fixed-size view of the
                // array.
                testName = new ArrayList(Arrays.asList(arr1));
                teststartDate = new ArrayList(Arrays.asList(arr2));
                duration = new ArrayList(Arrays.asList(arr3));
            } else {

                teststartDate = new ArrayList();
                testName = new ArrayList();
                duration = new ArrayList();

                teststartDate.add(packageDetails.getTestStartDate().trim());
                testName.add(packageDetails.getTestName().trim());
                duration.add(packageDetails.getDuration().trim());
            }

            lst_package_desc = (ListView) findViewById(R.id.lst_package_desc);
            PackageDescAdapter packageDescAdapter = new PackageDescAdapter(context, testName, teststartDate, duration);
            lst_package_desc.setAdapter(packageDescAdapter);
            // Must follow setAdapter, since the height pass reads the rows through the list's
            // adapter.
            setListViewHeightBasedOnChildren(lst_package_desc);

            // The schedule starts collapsed with the down arrow, matching isschedulehide being
            // true.
            list_package.setVisibility(View.GONE);
            schedule_image.setImageResource(R.drawable.schedule_down_arrow);
            rl_schedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isschedulehide) {
                        list_package.setVisibility(View.VISIBLE);
                        isschedulehide = false;
                        schedule_image.setImageResource(R.drawable.schedule_up_arrow);
                        // The scroll is posted so it runs after the newly visible list has been
                        // laid out; called directly it would scroll by the old, shorter content
                        // height.
                        package_desc_scroll_view.post(new Runnable() {
                            @Override
                            public void run() {
                                package_desc_scroll_view.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    } else {

                        list_package.setVisibility(View.GONE);
                        isschedulehide = true;
                        schedule_image.setImageResource(R.drawable.schedule_down_arrow);
                    }
                }
            });


        } catch (Exception e) {
            // Setup is all or nothing here: the user sees a toast and the screen closes instead of
            // showing partial data.
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong. Please try again!", Toast.LENGTH_LONG).show();
            finish();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow behaves like the back button; the event still goes on to the
        // superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.buynowbtn)
    public void buynowbtn_click() {
        Intent i = new Intent(this, PackageCheckout.class);
        // The package travels under the same key this screen reads it from.
        i.putExtra("packageDetails", packageDetails);
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }
    @Override
    public void onPause() {
        super.onPause();  // Always call the superclass method first
        // Unregistering here pairs with registering in onResume, so connectivity events reach this
        // screen only while it is in the foreground and it is never registered twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }
    @Subscribe
    public void onEvent(Boolean isConnectedToInternet) {
        // Only a false event acts; true is ignored.
        if (!isConnectedToInternet) {
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-OK result from the no-internet screen closes this one, e.g. leaving it with
        // back instead of reconnecting; other request codes are ignored.
        if (resultCode != RESULT_OK && requestCode == Constants.REQUEST_NO_INTERNET) {
            finish();
        }
    }
}
