/*
 * Receives a card prime from the TPDirect SDK and turns it into a tokenize-card request: the prime
 * and cardholder details copied from the owning payment fragment go into a TpDirectRequest, which
 * a new BlinkApi sends for the fragment's order with the fragment as its result listener.
 */
package com.alrino.blinklibrary.api;

import android.text.TextUtils;

import com.alrino.blinklibrary.models.TpDirectRequest;
import com.alrino.blinklibrary.utilities.Global;

import tech.cherri.tpdirect.callback.TPDCardGetPrimeSuccessCallback;
import tech.cherri.tpdirect.callback.dto.TPDCardInfoDto;
import tech.cherri.tpdirect.callback.dto.TPDMerchantReferenceInfoDto;

public class CardPrimeSuccessCallback implements TPDCardGetPrimeSuccessCallback {
    public final TpDirectPaymentFragment owner;

    public CardPrimeSuccessCallback(TpDirectPaymentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(final String prime, final TPDCardInfoDto cardInfo, final String token,
                          final TPDMerchantReferenceInfoDto merchantReferenceInfoDto) {
        TpDirectRequest requestBody = new TpDirectRequest();
        requestBody.setPrime(prime);
        TpDirectRequest.Cardholder cardholder = new TpDirectRequest.Cardholder();
        cardholder.setName(owner.customerName);
        cardholder.setPhone_number(owner.contact);
        // TextUtils.isEmpty is true for null as well as empty, so a missing Global.EMAIL falls
        // back to a fixed address.
        cardholder.setEmail(TextUtils.isEmpty(Global.EMAIL) ? "jane@doe.com" : Global.EMAIL);
        cardholder.setAddress(owner.address);
        cardholder.setNational_id("A123456789");
        cardholder.setZip_code("12345");
        requestBody.setCardholder(cardholder);
        BlinkApi request = new BlinkApi();
        // Set before tokenizeCard so the call's outcome reaches the fragment.
        request.listener = owner;
        request.tokenizeCard(requestBody, owner.orderId);
    }
}
