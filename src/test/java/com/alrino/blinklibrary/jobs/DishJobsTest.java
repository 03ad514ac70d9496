/*
 * Runs a dish's journeys against the stub server: the detail screen's image pager and full-screen
 * viewer, marking a favourite with and without a session, a dish with a required option, and the
 * plus and minus buttons on a home row. Each test starts the home through JobSteps and may first
 * edit the seed dishes in the shared stub state. tearDown ends the screens, puts back the copy of
 * the dishes taken in setUp and clears the favourites, so no edit reaches the next test. The cart
 * is read from Global's static maps, keyed by dish id.
 */
package com.alrino.blinklibrary.jobs;

import static com.alrino.blinklibrary.jobs.JobSteps.await;
import static com.alrino.blinklibrary.jobs.JobSteps.awaitDialog;
import static com.alrino.blinklibrary.jobs.JobSteps.awaitText;
import static com.alrino.blinklibrary.jobs.JobSteps.clickText;
import static com.alrino.blinklibrary.jobs.JobSteps.findText;
import static com.alrino.blinklibrary.jobs.JobSteps.idle;
import static com.alrino.blinklibrary.jobs.JobSteps.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.MainActivity;
import com.alrino.blinklibrary.api.DishDetailFragment;
import com.alrino.blinklibrary.api.RestaurantMenuFragment;
import com.alrino.blinklibrary.customs.ValueSelector;
import com.alrino.blinklibrary.stubserver.StubServer;
import com.alrino.blinklibrary.stubserver.StubState;
import com.alrino.blinklibrary.utilities.Global;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;

/** A dish from the restaurant home: its detail, favourite, options and the cart's quantities. */
@RunWith(RobolectricTestRunner.class)
public class DishJobsTest {

    private final JobSteps steps = new JobSteps();
    /**
     * The stub server's state from JobSteps.setUp; tests read and edit it directly.
     */
    private StubState state;
    /**
     * Deep copy of the seed's dish list, restored after each test because tests add fields such as
     * dish_images to seed dishes.
     */
    private JsonArray seedDishes;

    @Before
    public void setUp() {
        state = steps.setUp().state;
        seedDishes = state.seed.getAsJsonArray("dishes").deepCopy();
    }

    @After
    public void tearDown() {
        steps.tearDown();
        // Replaces the dishes entry with the saved copy, undoing any edit made to the seed dishes.
        state.seed.add("dishes", seedDishes);
        state.favourites.clear();
    }

    @Test
    public void dishDetailPagesItsImagesAndOpensThemFullScreen() {
        JsonArray images = new JsonArray();
        for (String name : new String[]{"side.png", "top.png"}) {
            JsonObject image = new JsonObject();
            // Each image address points at the stub server on the loopback address and its port.
            image.addProperty("img_url", "http://127.0.0.1:" + StubServer.PORT + "/images/" + name);
            images.add(image);
        }
        // Added before startAtHome, so the app loads the dish with these images.
        StubState.find(state.seed.getAsJsonArray("dishes"), "id", "1002").add("dish_images", images);
        MainActivity main = steps.startAtHome();

        DishDetailFragment detail = openDish(main, "Double Smash Burger");
        View root = detail.getView();
        // The pager counts three images, the two added here and one more the dish brings, and
        // starts at the first.
        assertEquals("1/3", ((TextView) root.findViewById(R.id.text_indicator)).getText().toString());
        awaitText(root, "Two smashed patties");

        View pager = root.findViewById(R.id.loopViewPager);
        pager.findViewById(R.id.imageView).performClick();
        idle();
        // the full-screen viewer pages the same three images
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        assertEquals(3, JobSteps.find(viewer.getWindow().getDecorView(), ViewPager.class).getAdapter().getCount());
    }

    @Test
    public void favouriteIsMarkedAndUnmarkedForASignedInUser() {
        // Signed in before the home starts, so the heart click is sent to the server.
        steps.signIn();
        MainActivity main = steps.startAtHome();
        DishDetailFragment detail = openDish(main, "Double Smash Burger");
        View heart = detail.getView().findViewById(R.id.image_favourite);

        heart.performClick();
        // Checks both sides: the server's list for the user and the app's set of favourite dish
        // ids.
        await("the favourite on the server", () -> favourites().size() == 1);
        await("the favourite in the app", () -> Global.getFavouriteDishIds().contains("1002"));
        assertEquals("1002", favourites().get(0).getAsJsonObject().get("dishId").getAsString());

        heart.performClick();
        await("the favourite gone from the server", () -> favourites().size() == 0);
        await("the favourite gone from the app", () -> !Global.getFavouriteDishIds().contains("1002"));
    }

    @Test
    public void favouriteWithoutSignInAsksToLogInAndSendsNothing() {
        MainActivity main = steps.startAtHome();
        DishDetailFragment detail = openDish(main, "Double Smash Burger");

        detail.getView().findViewById(R.id.image_favourite).performClick();
        idle();
        // Without a session the click only shows this toast, and the server's favourites stay
        // empty.
        assertEquals(main.getString(R.string.please_login_to_mark_favourite), ShadowToast.getTextOfLatestToast());
        assertTrue(state.favourites.isEmpty());
    }

    @Test
    public void dishWithOptionsIsAddedOnlyOnceTheRequiredOptionIsChosen() {
        MainActivity main = steps.startAtHome();
        View row = dishRow(main, "Classic Beef Burger");
        row.findViewById(R.id.layout_add).performClick();
        idle();

        // This dish has options, so its add button opens a dialog instead of adding it straight
        // away.
        Dialog options = awaitDialog("Classic Beef Burger");
        options.findViewById(R.id.btn_add).performClick();
        idle();
        // Adding before the required option is picked is refused with a toast naming the option
        // group, and nothing enters the cart.
        assertEquals(main.getString(R.string.please_select) + " Size", ShadowToast.getTextOfLatestToast());
        assertFalse(Global.CART_ITEM_QUANTITY.containsKey("1001"));

        // Tapping the option group opens a second dialog with its values, where Large is picked
        // and confirmed.
        clickText(options.getWindow().getDecorView(), "Size");
        Dialog sizes = awaitDialog("Large");
        clickText(sizes.getWindow().getDecorView(), "Large");
        sizes.findViewById(R.id.btn_confirm).performClick();
        idle();
        String total = ((TextView) options.findViewById(R.id.text_total)).getText().toString();
        // After the choice, the dialog's total must include 800.
        assertTrue(total, total.startsWith(main.getString(R.string.total)) && total.contains("800"));
        options.findViewById(R.id.btn_add).performClick();
        idle();

        // CART_ITEM_QUANTITY maps a dish id to its variant keys and their counts; one pick gives
        // exactly one key.
        LinkedHashMap<String, Integer> variants = Global.CART_ITEM_QUANTITY.get("1001");
        assertNotNull(variants);
        assertEquals(1, variants.size());
        String key = variants.keySet().iterator().next();
        // That single key must contain 5001:6002 and hold a count of 1, which the row's selector
        // also shows.
        assertTrue(key, key.contains("5001:6002"));
        assertEquals(Integer.valueOf(1), variants.get(key));
        assertEquals(1, ((ValueSelector) row.findViewById(R.id.selector)).getCount());
        // the cart bar prices the dish with its option
        TextView cartTotal = top(main, RestaurantMenuFragment.class).getView().findViewById(R.id.text_amount);
        await("the cart bar's total", () -> "Rs. 800.00".contentEquals(cartTotal.getText()));
    }

    @Test
    public void quantityGoesUpAndDownAndZeroTakesTheDishOut() {
        MainActivity main = steps.startAtHome();
        View row = dishRow(main, "Double Smash Burger");
        ValueSelector selector = row.findViewById(R.id.selector);

        row.findViewById(R.id.layout_add).performClick();
        idle();
        // A dish without options is counted under the variant key Simple.
        assertEquals(Integer.valueOf(1), Global.CART_ITEM_QUANTITY.get("1002").get("Simple"));
        selector.upButton.performClick();
        idle();
        assertEquals(Integer.valueOf(2), Global.CART_ITEM_QUANTITY.get("1002").get("Simple"));
        // Going from 2 down to 1 already shows the removed-from-cart toast.
        selector.downButton.performClick();
        idle();
        assertEquals(Integer.valueOf(1), Global.CART_ITEM_QUANTITY.get("1002").get("Simple"));
        assertEquals(main.getString(R.string.item_removed_from_cart), ShadowToast.getTextOfLatestToast());

        // From 1 to 0 the dish leaves both CART_ITEM_QUANTITY and CART_ITEM, and the selector
        // falls back to 0.
        selector.downButton.performClick();
        idle();
        assertFalse(Global.CART_ITEM_QUANTITY.containsKey("1002"));
        assertFalse(Global.CART_ITEM.containsKey("1002"));
        assertEquals(0, selector.getCount());
    }

    /**
     * Returns a snapshot of the server's favourites for user 501, or an empty array when there are
     * none; the copy is taken while holding the lock on state.
     */
    private JsonArray favourites() {
        synchronized (state) {
            JsonArray list = state.favourites.get("501");
            return list == null ? new JsonArray() : list.deepCopy();
        }
    }

    /** The home's row (adapter_dish) that shows this dish. */
    private static View dishRow(MainActivity main, String name) {
        RestaurantMenuFragment home = top(main, RestaurantMenuFragment.class);
        View row = awaitText(home.getView(), name);
        // Climbs from the matched text to its row; the text must sit inside a view with id
        // parent_layout.
        while (row.getId() != R.id.parent_layout) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static DishDetailFragment openDish(MainActivity main, String name) {
        // Tapping the row opens the detail screen, which must then show the dish's name.
        dishRow(main, name).performClick();
        idle();
        DishDetailFragment detail = top(main, DishDetailFragment.class);
        assertNotNull(findText(detail.getView(), name));
        return detail;
    }
}
