/*
 * Drives the package purchase screens end to end under Robolectric against the backend inherited
 * from AppTest, which the tests seed with rows and inspect through its tables and recorded calls.
 * Before each test a student is signed in and the theme values the package screens parse are put
 * in the preferences. The helpers chain the screens the way a user moves through them: tapPackage
 * opens the shop list and taps a row, checkout builds the description screen from that intent and
 * presses buy now, and apply types a coupon code and taps apply. The tests then check what each
 * screen shows, the toasts, and which orders and grants the backend holds afterwards.
 */
package com.drameno.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drameno.android.activities.BuyPackage;
import com.drameno.android.activities.MyTest;
import com.drameno.android.activities.PackageCheckout;
import com.drameno.android.activities.PackageDescription;
import com.drameno.android.activities.Payment_Gateway;
import com.drameno.android.helper.AppPreferenceManager;
import com.drameno.payment.PaymentProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PackagesTest extends AppTest {

    @Before
    public void signInAsha() {
        // Runs before every test, so each test starts signed in and finds both theme entries
        // already stored when the package screens are built.
        signIn("asha@institute.example");
        // What Splash stores of the client's theme; the package screens parse the colour.
        AppPreferenceManager.getInstance(app()).saveString("theme_backgroundColor", "#0163C6");
        AppPreferenceManager.getInstance(app()).saveString("theme_textColor", "0");
    }

    /**
     * Reads the text shown by a TextView of the activity; the cast fails if the id is bound to
     * another kind of view.
     */
    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the shop and taps the package at this row; returns the intent it started. */
    private Intent tapPackage(int row) throws Exception {
        // A fresh shop is built on each call, so the intent returned is the first one started by
        // this shop and not one left over from an earlier tap.
        BuyPackage shop = Robolectric.buildActivity(BuyPackage.class).setup().get();
        ListView list = shop.findViewById(R.id.list_buypackage);
        // The list gets its adapter only after the backend answers, so the adapter is null until
        // then; settle waits for it before any row is read.
        settle(() -> list.getAdapter() != null);
        // The row view comes from the adapter rather than from the laid-out list, and the click
        // listener it carries is what starts the description screen.
        list.getAdapter().getView(row, null, list).performClick();
        return shadowOf(shop).getNextStartedActivity();
    }

    private PackageCheckout checkout(int row) throws Exception {
        // Feeds the shop's intent straight into the description screen, so it shows the package
        // chosen at that row.
        PackageDescription description = Robolectric.buildActivity(PackageDescription.class, tapPackage(row)).setup().get();
        click(description.findViewById(R.id.buynowbtn));
        Intent next = shadowOf(description).getNextStartedActivity();
        // Fails here, before any checkout is built, if buy now led to a different screen.
        assertEquals(PackageCheckout.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PackageCheckout.class, next).setup().get();
    }

    /**
     * A click on a ButterKnife-bound view; its listener ignores every click (in any test) until
     * the post of the previous one has run, so the main looper runs it here.
     */
    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void apply(PackageCheckout checkout, String code) throws Exception {
        ((EditText) checkout.findViewById(R.id.et_enter_code)).setText(code);
        // Uses the idling click, so a second apply right after the first is not swallowed by the
        // listener.
        click(checkout.findViewById(R.id.tv_apply));
    }

    @Test
    public void listShowsTheBackendsPackagesAndOpensTheirDescriptions() throws Exception {
        BuyPackage shop = Robolectric.buildActivity(BuyPackage.class).setup().get();
        ListView list = shop.findViewById(R.id.list_buypackage);
        settle(() -> list.getAdapter() != null);
        // The backend holds two packages for this client; row 1 is the second, checked by its
        // name, and the empty-state view stays hidden because the list is not empty.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Physics Final Series", text(row, R.id.txt_package_name));
        assertEquals(View.GONE, shop.findViewById(R.id.ll_no_product).getVisibility());

        Intent intent = tapPackage(0);
        assertEquals(PackageDescription.class.getName(), intent.getComponent().getClassName());
        PackageDescription description = Robolectric.buildActivity(PackageDescription.class, intent).setup().get();
        assertEquals("Biology Starter Pack", text(description, R.id.txt_package_Heading));
        assertEquals("Validity : 2099-12-31", text(description, R.id.txt_Validity));
        assertEquals("Total Test : 2", text(description, R.id.txt_totl_test));
        // Cost and MRP both show, grouped by thousands behind the rupee sign, because this package
        // sells below its MRP: 1,500 against 2,000.
        assertEquals("\u20B9 1,500", text(description, R.id.txt_desc_costprice));
        assertEquals("\u20B9 2,000", text(description, R.id.txt_desc_mrp));
        ListView schedule = description.findViewById(R.id.lst_package_desc);
        // The schedule list has one entry per test, matching the Total Test : 2 heading.
        assertEquals(2, schedule.getAdapter().getCount());
        View first = schedule.getAdapter().getView(0, null, schedule);
        assertEquals("Biology Starter", text(first, R.id.txt_test_name));
        assertEquals("2026-01-01 09:00:00", text(first, R.id.txt_test_start_date));
        assertEquals("30 min", text(first, R.id.txt_test_duration));
        View list_package = description.findViewById(R.id.list_package);
        // The schedule panel starts hidden and each tap on rl_schedule flips it, so two taps bring
        // it back to gone.
        assertEquals(View.GONE, list_package.getVisibility());
        description.findViewById(R.id.rl_schedule).performClick();
        assertEquals(View.VISIBLE, list_package.getVisibility());
        description.findViewById(R.id.rl_schedule).performClick();
        assertEquals(View.GONE, list_package.getVisibility());
        // Picasso fetches the package image from the backend.
        ImageView image = description.findViewById(R.id.package_DescImg);
        // Only waits until some drawable is set; the loaded image itself is not compared.
        settle(() -> image.getDrawable() != null);

        // A package sold at its MRP in dollars, with a single test.
        PackageDescription other = Robolectric.buildActivity(PackageDescription.class, tapPackage(1)).setup().get();
        assertEquals("$ 800", text(other, R.id.txt_desc_costprice));
        // With cost equal to MRP the MRP line is hidden instead of showing the same amount twice.
        assertEquals(View.GONE, other.findViewById(R.id.txt_desc_mrp).getVisibility());
        assertEquals(1, ((ListView) other.findViewById(R.id.lst_package_desc)).getAdapter().getCount());

        // Opened with no package, it says so and closes.
        assertTrue(Robolectric.buildActivity(PackageDescription.class).setup().get().isFinishing());
        assertEquals("Something went wrong. Please try again!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Same as the activity overload, but looks inside a row view built by an adapter.
     */
    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void checkoutAppliesAValidCouponRefusesAnInvalidOneAndRemovesIt() throws Exception {
        // Row 0 is the rupee package, so checkout opens with its full 1,500 as the sub total
        // before any coupon.
        PackageCheckout checkout = checkout(0);
        assertEquals("Biology Starter Pack", text(checkout, R.id.tv_package_name));
        assertEquals("\u20B9 1,500", text(checkout, R.id.sub_total_value));

        // A code of only a space counts as empty and gets the prompt toast.
        apply(checkout, " ");
        assertEquals("Enter coupon code to apply", ShadowToast.getTextOfLatestToast());

        // Counting the recorded calls first proves the invalid code costs exactly one request;
        // afterwards the field is cleared and the button still reads Apply.
        int calls = backend.calls.size();
        apply(checkout, "NOPE");
        settle(() -> "Invalid coupon code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(calls + 1, backend.calls.size());
        assertEquals("", text(checkout, R.id.et_enter_code));
        assertEquals("Apply", text(checkout, R.id.tv_apply));

        apply(checkout, "BIO20");
        // Waits on the button label, which flips to Remove when the coupon is accepted, before
        // reading the toast and amounts.
        settle(() -> "Remove".equals(text(checkout, R.id.tv_apply)));
        assertEquals("Coupon applied successfully", ShadowToast.getTextOfLatestToast());
        // Worked numbers: the cost stays 1,500, the discount is 300, a fifth of it, and the sub
        // total is 1,500 − 300 = 1,200; the code field is locked while the coupon holds.
        assertEquals("\u20B9 1,500", text(checkout, R.id.package_cost_value));
        assertEquals("\u20B9 300", text(checkout, R.id.discount_value));
        assertEquals("\u20B9 1,200", text(checkout, R.id.sub_total_value));
        assertFalse(checkout.findViewById(R.id.et_enter_code).isEnabled());

        // The same button, now reading Remove, drops the coupon: the discount returns to 0, the
        // sub total to the full cost, and the field is unlocked and empty.
        click(checkout.findViewById(R.id.tv_apply));
        assertEquals("Apply", text(checkout, R.id.tv_apply));
        assertEquals("\u20B9 0", text(checkout, R.id.discount_value));
        assertEquals("\u20B9 1500", text(checkout, R.id.sub_total_value));
        assertTrue(checkout.findViewById(R.id.et_enter_code).isEnabled());
        assertEquals("", text(checkout, R.id.et_enter_code));
    }

    @Test
    public void aFullyDiscountedPackageIsGrantedAtOnce() throws Exception {
        // Adds a 100 percent coupon for package 71, the package at row 0, so its sub total falls
        // to 0.
        backend.table("coupons").add(row("couponCode", "BIOFREE", "packageId", "71", "percent", "100"));
        PackageCheckout checkout = checkout(0);
        apply(checkout, "BIOFREE");
        settle(() -> "Remove".equals(text(checkout, R.id.tv_apply)));
        assertEquals("\u20B9 0", text(checkout, R.id.sub_total_value));
        // With nothing to pay, pay now goes to the home screen instead of the gateway, and the
        // flags clear the task so the purchase screens are not left beneath it.
        click(checkout.findViewById(R.id.paynowtextView));
        settle(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        Intent next = shadowOf(checkout).getNextStartedActivity();
        assertEquals(MyTest.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals("Product purchased successfully", ShadowToast.getTextOfLatestToast());
        // The backend records a paid order at cost 0, and a grant exists for each of the package's
        // two tests, found by their ids as the backend keeps them.
        assertEquals("paid", backend.find("orders", "email", "asha@institute.example", "packageId", "71", "cost", "0").get("status").getAsString());
        assertNotNull(backend.find("grants", "email", "asha@institute.example", "testId", "NTEx"));
        assertNotNull(backend.find("grants", "email", "asha@institute.example", "testId", "NTAz"));
        // Opening home with that intent loads the student's tests into the TEST_DETAIL preference,
        // which now includes the granted package's test.
        Robolectric.buildActivity(MyTest.class, next).setup();
        settle(() -> pref("TEST_DETAIL").contains("Biology Starter"));
    }

    @Test
    public void aPaidPackageReachesThePaymentGatewayAndGrantsNothing() throws Exception {
        // Row 1 costs 800 with no coupon, so pay now creates an order and passes its id to the
        // gateway screen in the orderId extra.
        PackageCheckout checkout = checkout(1);
        click(checkout.findViewById(R.id.paynowtextView));
        settle(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        Intent next = shadowOf(checkout).getNextStartedActivity();
        assertEquals(Payment_Gateway.class.getName(), next.getComponent().getClassName());
        String orderId = next.getStringExtra("orderId");
        // The order is stored unpaid at 800 before the gateway screen runs.
        assertEquals("unpaid", backend.find("orders", "orderId", orderId, "cost", "800").get("status").getAsString());

        Payment_Gateway gateway = Robolectric.buildActivity(Payment_Gateway.class, next).setup().get();
        // By default the provider answers unpaid, so the screen reports the payment as not
        // completed and no grant is written.
        assertEquals("Payment not completed for order " + orderId, text(gateway, R.id.txt_payment_status));
        assertEquals(0, backend.table("grants").size());

        // Even a paid answer of the provider records nothing: no call of the app tells the backend.
        PaymentProvider.answerPaidForTesting(true);
        // The finally resets the static answer, so tests run after this one see the default even
        // when an assertion here fails.
        try {
            gateway = Robolectric.buildActivity(Payment_Gateway.class, next).setup().get();
            assertEquals("Payment successful for order " + orderId, text(gateway, R.id.txt_payment_status));
        } finally {
            PaymentProvider.answerPaidForTesting(false);
        }
        // The order and the grants are read again after the paid answer and have not changed.
        assertEquals("unpaid", backend.find("orders", "orderId", orderId).get("status").getAsString());
        assertEquals(0, backend.table("grants").size());
    }
}
