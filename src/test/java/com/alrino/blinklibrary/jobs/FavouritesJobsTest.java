/*
 * Checks the favourites list that a signed-in user reaches from the profile. A favourite for one
 * dish is written into the stub server's state before sign-in and start, so the list loads it from
 * the server. The test opens that dish, toggles its heart three times, reading its state from the
 * drawable resource it was built from, and goes back to see the row gone. tearDown clears the
 * server's favourites so later tests start with none.
 */
package com.alrino.blinklibrary.jobs;

import static com.alrino.blinklibrary.jobs.JobSteps.await;
import static com.alrino.blinklibrary.jobs.JobSteps.awaitText;
import static com.alrino.blinklibrary.jobs.JobSteps.clickText;
import static com.alrino.blinklibrary.jobs.JobSteps.findText;
import static com.alrino.blinklibrary.jobs.JobSteps.idle;
import static com.alrino.blinklibrary.jobs.JobSteps.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.MainActivity;
import com.alrino.blinklibrary.api.DishDetailFragment;
import com.alrino.blinklibrary.api.FavouriteFragment;
import com.alrino.blinklibrary.api.ProfileFragment;
import com.alrino.blinklibrary.stubserver.StubState;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signed-in user's favourites list, from the profile. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesJobsTest {

    private final JobSteps steps = new JobSteps();
    private StubState state;

    @Before
    public void setUp() {
        state = steps.setUp().state;
    }

    @After
    public void tearDown() {
        steps.tearDown();
        state.favourites.clear();
    }

    @Test
    public void favouritesListShowsTheUsersFavouritesAndOpensOne() {
        // Seeded before the home starts, so the list's first load already includes it.
        favourite("1005");
        steps.signIn();
        MainActivity main = steps.startAtHome();
        awaitText(main.getWindow().getDecorView(), "Classic Beef Burger");

        main.findViewById(R.id.btn_profile).performClick();
        ProfileFragment profile = top(main, ProfileFragment.class);
        profile.getView().findViewById(R.id.layout_favourite).performClick();
        FavouriteFragment favourites = top(main, FavouriteFragment.class);
        View list = favourites.getView();
        awaitText(list, "Loaded Fries");
        // Only the favourited dish is listed; other seed dishes such as Masala Fries are not.
        assertNull(findText(list, "Masala Fries"));

        clickText(list, "Loaded Fries");
        DishDetailFragment dish = top(main, DishDetailFragment.class);
        awaitText(dish.getView(), "Fries with cheese sauce");
        idle();
        // opened from the favourites, the dish shows as marked
        ImageView heart = dish.getView().findViewById(R.id.image_favourite);
        // The drawable's source resource tells a marked heart from an unmarked one.
        assertEquals(R.drawable.icon_favourite_mark, shadowOf(heart.getDrawable()).getCreatedFromResId());

        // unmarked there, it leaves the list
        heart.performClick();
        await("the heart unmarked", () -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.icon_favorite);
        // marked again, it is the user's favourite again
        heart.performClick();
        await("the heart marked again", () -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.icon_favourite_mark);
        // After the unmark and mark, the server holds exactly one favourite for user 501.
        assertEquals(1, state.favourites.get("501").size());
        heart.performClick();
        await("the heart unmarked", () -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.icon_favorite);
        // Back on the list after the final unmark, the dish's row must disappear.
        main.onBackPressed();
        await("the row gone", () -> findText(list, "Loaded Fries") == null);
    }

    /** A favourite the user marked earlier, as the server keeps it. */
    private void favourite(String dishId) {
        // Builds the record in the shape the server keeps: a fresh id, the dish and restaurant
        // ids, user 501 and a copy of the dish's seed JSON.
        JsonObject favourite = new JsonObject();
        favourite.addProperty("id", state.newId());
        favourite.addProperty("dishId", dishId);
        favourite.addProperty("restId", "12");
        favourite.addProperty("userId", "501");
        favourite.add("dish", StubState.find(state.seed.getAsJsonArray("dishes"), "id", dishId).deepCopy());
        // Locked on state, as the dish tests' favourites() does when reading.
        synchronized (state) {
            state.favourites.computeIfAbsent("501", k -> new JsonArray()).add(favourite);
        }
    }
}
