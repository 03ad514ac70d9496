/*
 * Drives MainActivity's cart screens end to end under Robolectric against the stub server. It uses
 * CartRun's static helpers to start home, add dishes, open the cart, tap dialogs and wait for
 * conditions. The helpers here add an address, choose cash, place an order, apply a promo and pick
 * a time, each idling the main looper after a click so the UI settles before the next step. Tests
 * read totals from the cart's text views and orders from the stub server's state. When a test
 * edits the stub's seed data, it puts the value back in a finally block, because that state is
 * shared with later tests.
 */
package com.alrino.blinklibrary.jobs;

import static com.alrino.blinklibrary.jobs.CartRun.dialog;
import static com.alrino.blinklibrary.jobs.CartRun.rowOf;
import static com.alrino.blinklibrary.jobs.CartRun.tap;
import static com.alrino.blinklibrary.jobs.CartRun.top;
import static com.alrino.blinklibrary.jobs.CartRun.waitFor;
import static com.alrino.blinklibrary.jobs.CartRun.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import com.alrino.blinklibrary.MyApplication;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.MainActivity;
import com.alrino.blinklibrary.api.AddressListFragment;
import com.alrino.blinklibrary.api.AddressSaveFragment;
import com.alrino.blinklibrary.api.CartFragment;
import com.alrino.blinklibrary.api.DateTimePickerDialog;
import com.alrino.blinklibrary.api.OrderListFragment;
import com.alrino.blinklibrary.api.RestaurantMenuFragment;
import com.alrino.blinklibrary.stubserver.StubServer;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.stubserver.StubState;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The cart from the start: items and totals, address, time, promo, guest code, a cash order. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    @After
    public void tearDown() {
        CartRun.finish();
    }

    /** Adds an address through the cart's address button (a user picks it from the list after saving it). */
    static void addAddress(MainActivity main, CartFragment cart, String line) {
        // Clicks the cart's address button and lets the looper run so the next screen is shown.
        cart.selectAddressAction.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the list loads the saved addresses first; with none it opens the add screen itself
        waitFor("the saved addresses", () -> top(main) instanceof AddressSaveFragment || !Global.getAddressList().isEmpty());
        // With saved addresses the list is on top and its add button opens the save screen; with
        // none, the save screen is already showing.
        if (top(main) instanceof AddressListFragment) {
            main.findViewById(R.id.btn_add_address).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(top(main) instanceof AddressSaveFragment);
        ((EditText) top(main).getView().findViewById(R.id.editText_address)).setText(line);
        top(main).getView().findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving asks for confirmation in a dialog.
        tap(dialog(), main.getString(R.string.confirm));
        // a saved address comes back in the address list, where the user picks it; otherwise it is on the cart
        waitFor("the new address", () -> cart.addressText.getText().toString().startsWith(line)
                || top(main) instanceof AddressListFragment && CartRun.startingWith(top(main).getView(), line) != null);
        if (top(main) instanceof AddressListFragment) {
            View row = CartRun.startingWith(top(main).getView(), line);
            // The matching text sits inside a row, so the loop climbs parents up to the
            // layout_address view that takes the click.
            while (row.getId() != R.id.layout_address) {
                row = (View) row.getParent();
            }
            row.performClick();
        }
        // Whichever way the address arrived, the cart must show it before the caller moves on.
        waitFor("the address on the cart", () -> cart.addressText.getText().toString().startsWith(line));
    }

    static void chooseCash(MainActivity main) {
        // Opens the payment dialog, clicks the cash row's parent_layout, then confirms.
        main.findViewById(R.id.layout_payment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rowOf(dialog(), main.getString(R.string.cash_on_delivery)).findViewById(R.id.parent_layout).performClick();
        dialog().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void placeOrder(MainActivity main, CartFragment cart) {
        // Placing an order asks for confirmation, which is answered with yes.
        cart.placeOrderButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(dialog(), main.getString(R.string.yes));
    }

    static String total(android.widget.TextView text) {
        // Idles first, so totals recalculated by posted work are read only after they land.
        shadowOf(Looper.getMainLooper()).idle();
        return text.getText().toString();
    }

    static void applyPromo(CartFragment cart, String code) {
        // Remembers the dialog on screen before applying, so a newly shown error dialog can be
        // told apart from an older one.
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        cart.promoCodeInput.setText(code);
        cart.getView().findViewById(R.id.btn_apply_promo).performClick();
        // Stops when a promo has been applied or a new AlertDialog2 has appeared, whichever comes
        // first.
        waitFor("the promo answer", () -> cart.appliedPromo != null || org.robolectric.shadows.ShadowDialog.getLatestDialog() != shown
                && org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.alrino.blinklibrary.api.AlertDialog2);
    }

    @Test
    public void cashOrderIsPlacedAndShownInTheOrdersList() {
        MainActivity main = CartRun.startHome();
        CartRun.addDish(main, "Double Smash Burger", 2);
        CartFragment cart = CartRun.openCart(main, true);
        waitFor("the cart's address lookup", () -> cart.selectAddressAction.isShown());
        addAddress(main, cart, "House 9");
        chooseCash(main);
        String grandTotal = total(cart.grandTotalText);
        // Counts the stored orders first, so the new order is found at index before.
        int before = StubServer.start().state.orders.size();
        placeOrder(main, cart);
        // Waits for both the stored order and the success dialog.
        waitFor("the order to be received", () -> StubServer.start().state.orders.size() > before && withText(dialog(), main.getString(R.string.success)) != null);

        JsonObject order = StubServer.start().state.orders.get(before);
        // Two burgers at 950.00 give 1900.00, which the stub server stores without a thousands
        // separator.
        assertEquals("1900.00", order.get("subtotal").getAsString());
        assertEquals("501", order.get("userId").getAsString());
        tap(dialog(), main.getString(R.string.ok_caps));
        waitFor("the home screen", () -> top(main) instanceof RestaurantMenuFragment);

        // Goes to profile, then orders; the order row is found by the grand total read before
        // placing.
        main.findViewById(R.id.btn_profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.layout_order).performClick();
        waitFor("the order in the orders list", () -> top(main) instanceof OrderListFragment
                && CartRun.startingWith(top(main).getView(), grandTotal) != null);
        View row = CartRun.startingWith(top(main).getView(), grandTotal);
        // Climbs to the row's parent_layout, so the dish name is looked for only within this
        // order's row.
        while (row.getId() != R.id.parent_layout) {
            row = (View) row.getParent();
        }
        assertNotNull(withText(row, "Double Smash Burger"));
    }

    @Test
    public void cartTotalsFollowTheQuantityWithTaxAndDeliveryCharge() {
        MainActivity main = CartRun.startHome();
        CartRun.addDish(main, "Double Smash Burger", 1);
        CartFragment cart = CartRun.openCart(main, true);

        // One unit: 950.00 plus tax of 123.50 (13% of 950.00) plus delivery of 100.00 gives
        // 1,173.50.
        assertEquals("950.00", total(cart.subTotalText));
        assertEquals("123.50", total(cart.taxText));
        assertEquals("100.00", total(cart.deliveryChargeText));
        assertEquals("1,173.50", total(cart.grandTotalText));

        rowOf(cart.getView(), "Double Smash Burger").findViewById(R.id.btn_add).performClick();
        // A second unit doubles subtotal and tax: 1,900.00 + 247.00 + 100.00 = 2,247.00.
        assertEquals("1,900.00", total(cart.subTotalText));
        assertEquals("247.00", total(cart.taxText));
        assertEquals("2,247.00", total(cart.grandTotalText));

        rowOf(cart.getView(), "Double Smash Burger").findViewById(R.id.btn_down).performClick();
        // Stepping down returns the cart to one unit.
        assertEquals("950.00", total(cart.subTotalText));
    }

    @Test
    public void aFixedTaxAmountCountsForEachUnitInTheCart() {
        // Gives the dish a fixed tax of 50 per unit, so two units make 100.00.
        JsonObject dish = StubState.find(StubServer.start().state.seed.getAsJsonArray("dishes"), "id", "1002");
        dish.addProperty("tax_amount", "50");
        try {
            MainActivity main = CartRun.startHome();
            CartRun.addDish(main, "Double Smash Burger", 2);
            CartFragment cart = CartRun.openCart(main, true);
            assertEquals("100.00", total(cart.taxText));
        } finally {
            // Puts the seed value back, since the stub state outlives this test.
            dish.addProperty("tax_amount", "0");
        }
    }

    @Test
    public void deliveryIsFreeFromTheBranchThreshold() {
        StubState state = StubServer.start().state;
        JsonObject branch = state.branch("1");
        // With a threshold of 2000 and a subtotal of 950.00, the label asks for 2000 − 950 =
        // 1,050.00 more.
        branch.addProperty("delivery_charges_threshold", "2000");
        try {
            MainActivity main = CartRun.startHome();
            CartRun.addDish(main, "Double Smash Burger", 1);
            CartFragment cart = CartRun.openCart(main, true);
            assertEquals("100.00", total(cart.deliveryChargeText));
            assertEquals(main.getString(R.string.add_product_worth) + " Rs. 1,050.00 " + main.getString(R.string.more_to_get_free_delivery),
                    cart.deliveryLabelText.getText().toString());

            rowOf(cart.getView(), "Double Smash Burger").findViewById(R.id.btn_add).performClick();
            rowOf(cart.getView(), "Double Smash Burger").findViewById(R.id.btn_add).performClick();
            // Three units make 2,850.00, above the threshold, so delivery drops to 0.00 and the
            // label changes.
            assertEquals("0.00", total(cart.deliveryChargeText));
            assertEquals(main.getString(R.string.you_ve_got_free_delivery), cart.deliveryLabelText.getText().toString());
        } finally {
            branch.addProperty("delivery_charges_threshold", "0");
        }
    }

    @Test
    public void orderBelowTheAreasMinimumIsNotPlaced() {
        // Starts home with "102" and "0"; the dialog below names a minimum of 500, which one
        // Masala Fries does not reach.
        MainActivity main = CartRun.startHome("102", "0");
        CartRun.addDish(main, "Masala Fries", 1);
        CartFragment cart = CartRun.openCart(main, true);
        waitFor("the cart's address lookup", () -> cart.selectAddressAction.isShown());
        addAddress(main, cart, "Flat 2");
        chooseCash(main);
        int before = StubServer.start().state.orders.size();

        cart.placeOrderButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The minimum dialog appears straight after the click, with no confirmation first, and the
        // order count stays the same.
        assertNotNull(withText(dialog(), main.getString(R.string.minimum_order_amount_is) + " 500. " + main.getString(R.string.please_add_more_items_to_continue_to_checkout)));
        assertEquals(before, StubServer.start().state.orders.size());
    }

    @Test
    public void validPromoTakesItsCappedDiscountOffTheTotal() {
        MainActivity main = CartRun.startHome();
        CartRun.addDish(main, "Double Smash Burger", 3);
        CartFragment cart = CartRun.openCart(main, true);
        // Three units: 2,850.00 + 370.50 tax + 100.00 delivery = 3,320.50.
        assertEquals("3,320.50", total(cart.grandTotalText));

        applyPromo(cart, "SAVE10");

        assertEquals("200.00", cart.promoDiscountText.getText().toString());
        // The 200.00 discount comes off the grand total: 3,320.50 − 200.00 = 3,120.50.
        assertEquals("3,120.50", total(cart.grandTotalText));
    }

    @Test
    public void aPromoWithADecimalMinimumFollowsAQuantityChange() {
        JsonObject promo = StubState.find(StubServer.start().state.seed.getAsJsonArray("promos"), "code", "SAVE10");
        // Sets a decimal minimum of 500.50; after dropping to two units, the subtotal of 1,900.00
        // still clears it, so the promo stays applied.
        promo.addProperty("min_order_amount", "500.50");
        try {
            MainActivity main = CartRun.startHome();
            CartRun.addDish(main, "Double Smash Burger", 3);
            CartFragment cart = CartRun.openCart(main, true);
            applyPromo(cart, "SAVE10");

            rowOf(cart.getView(), "Double Smash Burger").findViewById(R.id.btn_down).performClick();
            assertEquals("1,900.00", total(cart.subTotalText));
            assertNotNull(cart.appliedPromo);
        } finally {
            promo.addProperty("min_order_amount", "500");
        }
    }

    @Test
    public void invalidPromoCodesAreRefusedWithTheirReason() {
        MainActivity main = CartRun.startHome();
        CartRun.addDish(main, "Double Smash Burger", 1);
        CartFragment cart = CartRun.openCart(main, true);

        applyPromo(cart, "NOPE");
        // Each code is refused with its own dialog (unknown code, below the promo's 1000 minimum,
        // another restaurant's promo); none is applied and the total is unchanged.
        assertNotNull(withText(dialog(), "Invalid promo code"));
        applyPromo(cart, "FRIESFREE");
        assertNotNull(withText(dialog(), main.getString(R.string.minimum_order_amount_to_use_this_promo_is) + " Rs. 1000.0"));
        applyPromo(cart, "ELSEWHERE");
        assertNotNull(withText(dialog(), main.getString(R.string.promo_not_applicable_on_this_restaurant)));

        assertEquals(null, cart.appliedPromo);
        assertEquals("1,173.50", total(cart.grandTotalText));
    }

    @Test
    public void guestOrderWaitsForTheSmsCode() {
        MainActivity main = CartRun.startHome();
        CartRun.addDish(main, "Double Smash Burger", 1);
        // Opened with false, the cart takes a name and contact number typed in, as a guest order
        // needs.
        CartFragment cart = CartRun.openCart(main, false);
        cart.countryCodePicker.setCountryForNameCode("PK");
        cart.nameInput.setText("Bilal");
        cart.contactInput.setText("3219876543");
        addAddress(main, cart, "House 5");
        chooseCash(main);
        int before = StubServer.start().state.orders.size();

        cart.placeOrderButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(dialog(), main.getString(R.string.yes));
        // Confirming shows the code dialog, and no order is stored until a code is submitted.
        waitFor("the code dialog", () -> cart.otpDialog != null && cart.otpDialog.isShowing());
        ((EditText) cart.otpDialog.findViewById(R.id.text_code)).setText("0000".equals(code()) ? "1111" : "0000");
        cart.otpDialog.findViewById(R.id.btn_submit).performClick();
        waitFor("the wrong code to be refused", () -> "Invalid code".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code is refused with a toast and stores no order.
        assertEquals(before, StubServer.start().state.orders.size());

        ((EditText) cart.otpDialog.findViewById(R.id.text_code)).setText(code());
        cart.otpDialog.findViewById(R.id.btn_submit).performClick();
        waitFor("the guest order", () -> StubServer.start().state.orders.size() > before);
        // The guest order's user id is "guest:" followed by the country calling code and the
        // contact number.
        assertEquals("guest:923219876543", StubServer.start().state.orders.get(before).get("userId").getAsString());
    }

    private static String code() {
        // Reads the code the stub server holds under the full number, calling code first.
        return StubServer.start().state.otps.get("923219876543");
    }

    @Test
    public void deliveryTimeMustNotBeEarlierThanNow() {
        MainActivity main = CartRun.startHome();
        CartRun.addDish(main, "Double Smash Burger", 1);
        CartFragment cart = CartRun.openCart(main, true);

        // Two hours before now is refused; three hours later is accepted and shown with " at ".
        pickTime(main, cart, -2);
        assertEquals(main.getString(R.string.delivery_time_cannot_be_earlier_than_current_time), ShadowToast.getTextOfLatestToast());

        pickTime(main, cart, 3);
        assertTrue(cart.deliveryTimeText.getText().toString().contains(" at "));
    }

    @Test
    public void pickUpTimeMustBeWithinThePreOrderHours() {
        // Starts home with "101" and "2"; according to the toast, pick-up must be at least 1 hour
        // later, so the current hour is refused.
        MainActivity main = CartRun.startHome("101", "2");
        CartRun.addDish(main, "Double Smash Burger", 1);
        CartFragment cart = CartRun.openCart(main, true);

        pickTime(main, cart, 0);
        assertEquals(main.getString(R.string.sorry_pick_up_time_should_be) + " 1 " + main.getString(R.string.hours_later_than_current_time), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the time dialog and picks the hour hours from now (same day where possible). */
    private static void pickTime(MainActivity main, CartFragment cart, int hours) {
        cart.getView().findViewById(R.id.layout_delivery_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DateTimePickerDialog picker = (DateTimePickerDialog) main.getSupportFragmentManager().findFragmentByTag("tagSlideDateTimeDialogFragment");
        assertNotNull(picker);
        Calendar when = Calendar.getInstance();
        // Starts from MyApplication.currentTime rather than a fresh Calendar reading.
        when.setTime(MyApplication.currentTime.getTime());
        // Calendar.add rolls the date over, so 23:00 plus 3 hours becomes 02:00 the next day; with
        // hours = -2 at 10:15, the picked hour is 8.
        when.add(Calendar.HOUR_OF_DAY, hours);
        picker.selectedCalendar.setTime(when.getTime());
        TimePicker time = picker.getView().findViewById(R.id.time_picker);
        time.setHour(when.get(Calendar.HOUR_OF_DAY));
        picker.getView().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
