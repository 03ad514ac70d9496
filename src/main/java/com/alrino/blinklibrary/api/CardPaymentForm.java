package com.alrino.blinklibrary.api;

/**
 * The TapPay card form the cart opens, as TpDirectPaymentFragment shows it.
 */
public class CardPaymentForm extends TpDirectPaymentFragment {
}
