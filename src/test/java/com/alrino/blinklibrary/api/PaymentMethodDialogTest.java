package com.alrino.blinklibrary.api;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.payment.CardResponse;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.Global;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The payment-method chooser and its saved-cards step, as the cart opens them. */
@RunWith(RobolectricTestRunner.class)
public class PaymentMethodDialogTest {

    /** What the cart would be told. */
    static class Chosen implements PaymentMethodListener.Callback {
        /**
         * An Integer, so null shows changePaymentMethod was never called.
         */
        Integer method;
        CardResponse.Data card;

        @Override
        public void changePaymentMethod(boolean reset, int paymentMethod) {
            method = paymentMethod;
        }

        @Override
        public void applyCard(CardResponse.Data data) {
            card = data;
        }
    }

    private FragmentActivity activity;
    private final Chosen chosen = new Chosen();
    private CardResponse.Data savedCard;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The payment texts are set before any dialog builds its rows.
        Constant.setPaymentText();
        savedCard = new Gson().fromJson("{\"id\":\"7\",\"type\":\"VISA\",\"card_num\":\"411111xxxxxx1111\",\"token\":\"TKN1\",\"expiry\":\"12/30\"}", CardResponse.Data.class);
        // The list starts empty in every test. The saved-cards step opens only when it holds
        // cards.
        Global.CARD_LIST = new ArrayList<>();
    }

    private PaymentMethodListener open(Integer... methods) {
        PaymentMethodListener dialog = new PaymentMethodListener(activity);
        dialog.setListener(chosen);
        // Rows follow the order given, so row 1 is method -5, the card method.
        dialog.show(new ArrayList<>(Arrays.asList(methods)));
        return dialog;
    }

    /** Taps the row at position of the list in the dialog. */
    private static void tapRow(AlertDialog dialog, int position) {
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        // A RecyclerView has no view holders until measured and laid out. 1000x1000 fits every
        // row.
        list.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(1000, EXACTLY));
        list.layout(0, 0, 1000, 1000);
        // The click is made on parent_layout inside the row, the view the click is sent to.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.parent_layout).performClick();
    }

    private static void tap(AlertDialog dialog, int id) {
        View button = dialog.findViewById(id);
        button.performClick();
    }

    @Test
    public void savedCardChosenInTheSavedCardsStepIsAppliedToTheCart() {
        Global.CARD_LIST.add(savedCard);
        PaymentMethodListener methods = open(0, -5);

        // With saved cards, the card row opens a second dialog instead of choosing.
        tapRow(methods.dialog, 1);
        AlertDialog cards = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(methods.dialog, cards);
        assertTrue(cards.isShowing());
        // Row 0 is the saved card; row 1 of this step is another card.
        tapRow(cards, 0);
        tap(cards, R.id.btn_confirm);

        assertSame(savedCard, chosen.card);
        // Applying a saved card leaves changePaymentMethod uncalled.
        assertNull(chosen.method);
    }

    @Test
    public void anotherCardRowChoosesTheCardMethodWithoutASavedCard() {
        Global.CARD_LIST.add(savedCard);
        PaymentMethodListener methods = open(0, -5);

        tapRow(methods.dialog, 1);
        AlertDialog cards = ShadowAlertDialog.getLatestAlertDialog();
        tapRow(cards, 1);
        tap(cards, R.id.btn_confirm);

        assertEquals(Integer.valueOf(-5), chosen.method);
        assertNull(chosen.card);
    }

    @Test
    public void cancellingTheSavedCardsGoesBackToTheMethods() {
        Global.CARD_LIST.add(savedCard);
        PaymentMethodListener methods = open(0, -5);

        tapRow(methods.dialog, 1);
        tap(ShadowAlertDialog.getLatestAlertDialog(), R.id.btn_cancel);

        // Cancel closes only the cards step; the methods dialog stays open and nothing is
        // reported.
        assertTrue(methods.dialog.isShowing());
        assertNull(chosen.method);
        assertNull(chosen.card);
    }

    @Test
    public void cardMethodWithNoSavedCardsIsChosenDirectly() {
        PaymentMethodListener methods = open(0, -5);

        tapRow(methods.dialog, 1);
        // With no saved cards no second dialog opens; the card row is selected in place.
        assertSame(methods.dialog, ShadowAlertDialog.getLatestAlertDialog());
        tap(methods.dialog, R.id.btn_confirm);

        assertEquals(Integer.valueOf(-5), chosen.method);
    }

    @Test
    public void confirmWithoutChoosingChangesNothing() {
        PaymentMethodListener methods = open(0, -5);

        // Confirm with no row selected reports nothing.
        tap(methods.dialog, R.id.btn_confirm);

        assertNull(chosen.method);
    }
}
