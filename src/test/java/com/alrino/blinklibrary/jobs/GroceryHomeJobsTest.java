/*
 * Runs the grocery home's journeys against the stub server: category to sections to sub-section
 * tabs, banners that open a brand or a dish, and server search with paging. Tests that need other
 * data edit the seed's banners and dishes before startAtHome, which reads them on load. setUp
 * copies both lists and tearDown puts the copies back after ending the screens, so edits do not
 * reach later tests. Helpers wait for the home to load before tapping, and advance the main
 * looper's clock so the search box's delayed work runs.
 */
package com.alrino.blinklibrary.jobs;

import static com.alrino.blinklibrary.jobs.JobSteps.await;
import static com.alrino.blinklibrary.jobs.JobSteps.awaitText;
import static com.alrino.blinklibrary.jobs.JobSteps.clickText;
import static com.alrino.blinklibrary.jobs.JobSteps.find;
import static com.alrino.blinklibrary.jobs.JobSteps.findText;
import static com.alrino.blinklibrary.jobs.JobSteps.idle;
import static com.alrino.blinklibrary.jobs.JobSteps.selectTab;
import static com.alrino.blinklibrary.jobs.JobSteps.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.view.ViewGroup;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.MainActivity;
import com.alrino.blinklibrary.api.AnimationHost;
import com.alrino.blinklibrary.api.BrandSearchFragment;
import com.alrino.blinklibrary.api.DishDetailFragment;
import com.alrino.blinklibrary.api.MenuSectionFragment;
import com.alrino.blinklibrary.api.RestaurantRegistrar;
import com.alrino.blinklibrary.api.SearchFragment;
import com.alrino.blinklibrary.stubserver.StubState;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The grocery home: res/values-mcc001 sets layout_mode to GROCERY, so these run on the test
 * network's MCC (001) and everything else stays as the app ships.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mcc001")
public class GroceryHomeJobsTest {

    private final JobSteps steps = new JobSteps();
    private StubState state;
    /**
     * Copies of the seed's banner and dish lists, restored after each test.
     */
    private JsonArray seedBanners, seedDishes;

    @Before
    public void setUp() {
        state = steps.setUp().state;
        seedBanners = state.seed.getAsJsonArray("banners").deepCopy();
        seedDishes = state.seed.getAsJsonArray("dishes").deepCopy();
    }

    @After
    public void tearDown() {
        steps.tearDown();
        state.seed.add("banners", seedBanners);
        state.seed.add("dishes", seedDishes);
    }

    @Test
    public void categoryOpensItsSectionsAndASectionItsSubSectionTabs() {
        MainActivity main = steps.startAtHome();
        RestaurantRegistrar home = top(main, RestaurantRegistrar.class);
        View root = home.getView();
        // trending: one row per section, with its dishes
        awaitText(root, "Burgers");
        awaitText(root, "Sides");
        awaitText(root, "Masala Fries");

        // Scoped to the category list, so the tap hits its Menu entry and not other text with that
        // name.
        clickText(root.findViewById(R.id.recycler_view_category), "Menu");
        MenuSectionFragment sections = top(main, MenuSectionFragment.class);
        clickText(sections.getView(), "Burgers");

        AnimationHost section = top(main, AnimationHost.class);
        View page = section.getView();
        awaitText(page, "Classic Beef Burger");
        // Switching to this tab must bring up that tab's own dishes.
        selectTab(page.findViewById(R.id.tab_layout), "Chicken burgers");
        awaitText(page, "Crispy Chicken Burger");
    }

    @Test
    public void bannerWithABrandOpensThatBrandsDishes() {
        // Banner 1 is given a brand, and two dishes of that brand are added, before the home loads
        // them.
        banner().addProperty("brand_name", "Farm");
        addDish("1101", "Farm Eggs", "Farm");
        addDish("1102", "Farm Milk", "Farm");
        MainActivity main = steps.startAtHome();
        RestaurantRegistrar home = top(main, RestaurantRegistrar.class);

        clickBanner(home);
        BrandSearchFragment brand = top(main, BrandSearchFragment.class);
        View root = brand.getView();
        awaitText(root, "Farm Eggs");
        awaitText(root, "Farm Milk");
        // Only the brand's dishes are listed; a dish of another brand is not.
        assertNull(findText(root, "Classic Beef Burger"));
    }

    @Test
    public void bannerWithADishOpensThatDish() {
        // A banner carrying a copy of dish 1005's seed JSON opens that dish's detail.
        banner().add("dish", StubState.find(state.seed.getAsJsonArray("dishes"), "id", "1005").deepCopy());
        MainActivity main = steps.startAtHome();
        RestaurantRegistrar home = top(main, RestaurantRegistrar.class);

        clickBanner(home);
        DishDetailFragment dish = top(main, DishDetailFragment.class);
        awaitText(dish.getView(), "Loaded Fries");
    }

    @Test
    public void searchingTheServerPagesTheResultsAndFindsNothingForUnknownText() {
        // Adds ids 1201 to 1212, each a copy of dish 1002 renamed Burger Box 1 to 12.
        for (int i = 1; i <= 12; i++) {
            addDish(String.valueOf(1200 + i), "Burger Box " + i, "Blink");
        }
        MainActivity main = steps.startAtHome();
        RestaurantRegistrar home = top(main, RestaurantRegistrar.class);
        awaitText(home.getView(), "Burgers");

        main.findViewById(R.id.btn_search).performClick();
        SearchFragment search = top(main, SearchFragment.class);
        type(search, "burger");
        // 15 dishes match: a first page of 10, then the rest once the list is scrolled to its end
        await("the first page", () -> search.dishes.size() == 10);
        ViewGroup list = search.getView().findViewById(R.id.scrollView);
        // Scrolling by the height of the scroll view's first child reaches its end, which asks for
        // the next page.
        list.scrollTo(0, list.getChildAt(0).getHeight());
        await("the second page", () -> search.dishes.size() == 15);
        // The fragment's loaded count matches the list after the second page.
        assertEquals(15, search.loadedCount);

        type(search, "pizza");
        // Also waits for an adapter, so the empty answer has been shown and not just the old list
        // cleared.
        await("the empty answer", () -> search.dishes.isEmpty() && search.recyclerView.getAdapter() != null);
        assertEquals(0, search.recyclerView.getAdapter().getItemCount());
    }

    /**
     * The banner with id 1 in the seed; tests edit it in place, and tearDown restores the list.
     */
    private JsonObject banner() {
        return StubState.find(state.seed.getAsJsonArray("banners"), "id", "1");
    }

    private void addDish(String id, String name, String brand) {
        // Copies dish 1002 so the new dish has every field the seed dishes carry, then changes its
        // id, name and brand.
        JsonObject dish = StubState.find(state.seed.getAsJsonArray("dishes"), "id", "1002").deepCopy();
        dish.addProperty("id", id);
        dish.addProperty("name", name);
        dish.addProperty("brand_name", brand);
        // Appended to the live seed list, which tearDown replaces with the saved copy.
        state.seed.getAsJsonArray("dishes").add(dish);
    }

    /** Taps the banner shown in the home's banner pager, once the home has loaded. */
    private static void clickBanner(RestaurantRegistrar home) {
        // Masala Fries showing means the home has loaded; the banner pager must also be shown and
        // hold an image before the tap.
        awaitText(home.getView(), "Masala Fries");
        View pager = home.getView().findViewById(R.id.loopViewPager);
        await("the banner", () -> pager.isShown() && pager.findViewById(R.id.imageView) != null);
        pager.findViewById(R.id.imageView).performClick();
        idle();
    }

    /** Types into the search box and lets the debounce run out. */
    private static void type(SearchFragment search, String text) {
        EditText box = find(search.getView(), EditText.class);
        box.setText(text);
        // The paused main looper's clock does not move on its own, so it is advanced by 1100 ms to
        // run delayed posts due by then, and idle then runs what they queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        idle();
    }
}
