package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.payment.CardResponse;

import java.util.ArrayList;

/**
 * The saved cards to pay with, plus the row for another card, as CardAdapter shows them.
 */
public class CardListAdapter extends CardAdapter {

    /**
     * The list is passed to CardAdapter as it is.
     */
    public CardListAdapter(ArrayList<CardResponse.Data> cards) {
        super(cards);
    }
}
