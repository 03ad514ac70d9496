/*
 * Drives BlinkApi against the in-process stub server and reads each answer through the listener,
 * which queues a result code with its payload. next() polls that queue while idling the main
 * looper, so each call waits for one answer and answers are taken in arrival order. The tests
 * check the code (20 for sub-sections, 11 for search, 0 for a refusal) and the dish names in
 * order.
 */
package com.alrino.blinklibrary.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alrino.blinklibrary.api.ApiClient;
import com.alrino.blinklibrary.api.BlinkApi;
import com.alrino.blinklibrary.models.order.Dishes;
import com.alrino.blinklibrary.models.order.SearchResponse;
import com.alrino.blinklibrary.models.order.SubSectionResponse;
import com.alrino.blinklibrary.stubserver.StubServer;
import com.alrino.blinklibrary.utilities.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The server calls the dish lists rest on: a sub-section's dishes sorted and paged, and dish search
 * by text and brand. Each value must reach its own query parameter.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseRulesTest {

    /**
     * A concurrent list, because the listener may add results from another thread while next()
     * polls and removes them.
     */
    private final List<Object[]> results = new java.util.concurrent.CopyOnWriteArrayList<>();
    private BlinkApi api;

    @Before
    public void setUp() {
        StubServer.start();
        // Clears ApiClient's services before the BlinkApi is made, so each test's api starts from
        // cleared services.
        ApiClient.clearServices();
        api = new BlinkApi();
        api.listener = (code, result) -> results.add(new Object[]{code, result});
    }

    @Test
    public void subSectionSortedByPriceHighComesMostExpensiveFirst() {
        // Asks for sub-section "11" from offset 0 with a page size of 30, sorted by price from
        // high to low.
        api.sortSubSections(12, 1, "11", 0, 30, Constant.PRICE_HIGH);
        assertEquals(names("Double Smash Burger", "Classic Beef Burger"), names(subSection()));
    }

    @Test
    public void subSectionSortedByNameAndPagedStartsAtTheOffset() {
        api.sortSubSections(12, 1, "21", 1, 1, Constant.NAME_ASCENDING);
        // Loaded Fries, Masala Fries: the page from offset 1, one long
        assertEquals(names("Masala Fries"), names(subSection()));
    }

    @Test
    public void searchByBrandPagesWithinThatBrand() {
        // Search text with offset 1 and page size 2 inside one brand: the first match is skipped
        // and the next two are returned.
        api.searchDishes(12, 1, "burger", 1, 2, "Blink");
        Object[] result = next();
        assertEquals(11, result[0]);
        assertEquals(names("Double Smash Burger", "Crispy Chicken Burger"), names(((SearchResponse) result[1]).getData()));

        // An unknown brand with empty text gives an empty list, not an error code.
        api.searchDishes(12, 1, "", 0, 10, "Nobody");
        assertEquals(0, ((SearchResponse) next()[1]).getData().size());
    }

    @Test
    public void searchForAnotherRestaurantIsRefused() {
        api.searchDishes(99, 1, "burger", 0, 10, null);
        Object[] result = next();
        assertEquals(0, result[0]);
        assertEquals("Unknown restaurant", result[1]);
    }

    private List<Dishes> subSection() {
        Object[] result = next();
        assertEquals(20, result[0]);
        return ((SubSectionResponse) result[1]).getData();
    }

    private Object[] next() {
        // Waits at most 500 rounds of 20 ms, about 10 seconds, idling the main looper each round
        // so that posted callbacks run.
        for (int i = 0; results.isEmpty(); i++) {
            assertTrue("no answer from the stub server", i < 500);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Removes the oldest answer, so the next call sees the one that follows.
        return results.remove(0);
    }

    private static List<String> names(String... names) {
        return java.util.Arrays.asList(names);
    }

    private static List<String> names(List<Dishes> dishes) {
        List<String> names = new ArrayList<>();
        for (Dishes dish : dishes) {
            names.add(dish.getName());
        }
        return names;
    }
}
