package com.alrino.blinklibrary.api;

import mumbai.dev.sdkdubai.CustomModel;

/**
 * Passes CCAvenue payment results to the waiting cart on the UI thread.
 */
public class CustomStateRelay implements CustomModel.OnCustomStateListener {

    public final CustomStateManager owner;

    public final CustomStateManager.CustomStateCallback callback;

    public CustomStateRelay(CustomStateManager owner, CustomStateManager.CustomStateCallback callback) {

        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void stateChanged() {

        // Nothing is forwarded once the owner's listener is cleared.
        if (owner.listener != null) {
            // The callback must be a CartFragment; any other implementation fails this cast.
            CartFragment fragment = (CartFragment) callback;
            if (CustomStateManager.instance == null) {
                CustomStateManager.instance = new CustomStateManager();
            }
            String state = CustomModel.getInstance().getState();
            // Throws if the fragment is already detached and getActivity() returns null.
            fragment.getActivity().runOnUiThread(new CcAvenueResponseTask(fragment, state));
        }
    }
}
