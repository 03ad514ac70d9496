package com.alrino.blinklibrary.api;

/**
 * TapPay could not make a prime of the card form; handled as PrimeFailureListener.
 */
public class CardPrimeFailureCallback extends PrimeFailureListener {

    public CardPrimeFailureCallback(TpDirectPaymentFragment owner) {
        super(owner);
    }
}
