/*
 * Shows the contact details of the restaurant held by Global and turns taps on them into outside
 * intents. onCreateView fills each view from the first branch, or hides it, and registers this
 * fragment as the click listener. onClick reads the same global data again at tap time instead of
 * keeping a copy. Both methods assume the restaurant has at least one branch and use only index 0.
 */
package com.alrino.blinklibrary.api;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.category.RestaurantBranchContacts;
import com.alrino.blinklibrary.models.category.RestaurantBranches;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

public class ContactFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Logs the screen view to both analytics channels each time the view is created.
        Analytics.viewScreen("Contact");
        FbEvent.viewScreen("Contact");

        View view = inflater.inflate(R.layout.fragment_contact, container, false);

        view.findViewById(R.id.btn_back).setOnClickListener(this);
        TextView text_contact = view.findViewById(R.id.text_contact);
        TextView text_email = view.findViewById(R.id.text_email);
        TextView text_vat_num = view.findViewById(R.id.text_vat_num);
        TextView text_reg_num = view.findViewById(R.id.text_reg_num);
        TextView text_privacy_policy = view.findViewById(R.id.text_privacy_policy);

        // The contact text is set only when the branch has a contact; otherwise the layout's own
        // text stays. The view is still made clickable below, so onClick repeats this size check.
        if (((RestaurantBranches) Global.getRestaurant().getRestaurant_branches().get(0)).getRestaurant_branch_contacts().size() > 0)
            text_contact.setText(((RestaurantBranchContacts) ((RestaurantBranches) Global.getRestaurant().getRestaurant_branches().get(0)).getRestaurant_branch_contacts().get(0)).getContact());
        // The email is set with no emptiness check; onClick returns early if it is empty.
        text_email.setText(((RestaurantBranches) Global.getRestaurant().getRestaurant_branches().get(0)).getVendor_email());

        // TextUtils.isEmpty is true for both null and "", so either value hides the row. Shown
        // values first go through Utility.getCurrentLanguageValue.
        if (!TextUtils.isEmpty(Global.getRestaurant().getVat_num()))
            text_vat_num.setText(Utility.getCurrentLanguageValue(Global.getRestaurant().getVat_num()));
        else
            text_vat_num.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(Global.getRestaurant().getReg_num()))
            text_reg_num.setText(Utility.getCurrentLanguageValue(Global.getRestaurant().getReg_num()));
        else
            text_reg_num.setVisibility(View.GONE);

        // The listener is attached only when a link exists, so the privacy branch in onClick is
        // reached only with a non-empty link.
        if (!TextUtils.isEmpty(Global.getRestaurant().getPrivacy_policy_link()))
            text_privacy_policy.setOnClickListener(this);
        else
            text_privacy_policy.setVisibility(View.GONE);

        text_contact.setOnClickListener(this);
        text_email.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_contact) {
            if (((RestaurantBranches) Global.getRestaurant().getRestaurant_branches().get(0)).getRestaurant_branch_contacts().size() <= 0)
                return;

            String mobile_num = ((RestaurantBranchContacts) ((RestaurantBranches) Global.getRestaurant().getRestaurant_branches().get(0)).getRestaurant_branch_contacts().get(0)).getContact();

            if (TextUtils.isEmpty(mobile_num))
                return;

            // Strips formatting so the number can go into a tel URI or a URL, e.g. "+971 (50)
            // 123-4567" becomes "+971501234567". A leading "+" is kept.
            mobile_num = mobile_num.replace(" ", "");
            mobile_num = mobile_num.replace("-", "");
            mobile_num = mobile_num.replace("(", "");
            mobile_num = mobile_num.replace(")", "");

            // Only the value "0" opens the dialer; any other value takes the WhatsApp path.
            if (((RestaurantBranches) Global.getRestaurant().getRestaurant_branches().get(0)).getIs_whatsapp().equalsIgnoreCase("0")) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", mobile_num, null));
                startActivity(intent);
            } else {
                if (getContext() == null)
                    return;

                String url = "https://api.whatsapp.com/send?phone=" + mobile_num;
                try {
                    // Throws NameNotFoundException when WhatsApp is not installed
                    PackageManager pm = getContext().getPackageManager();
                    // Used only as a presence check; the returned info is discarded.
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    Intent intent2 = new Intent(Intent.ACTION_VIEW);
                    intent2.setData(Uri.parse(url));
                    startActivity(intent2);
                } catch (PackageManager.NameNotFoundException e) {
                    // If the package is missing, a toast replaces opening the link.
                    Toast.makeText(getContext(), "Whatsapp not installed in your phone", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (id == R.id.text_privacy_policy) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(Global.getRestaurant().getPrivacy_policy_link()));
            startActivity(intent);
        } else if (id == R.id.text_email) {
            String email_address = ((RestaurantBranches) Global.getRestaurant().getRestaurant_branches().get(0)).getVendor_email();

            if (TextUtils.isEmpty(email_address))
                return;

            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", email_address, null));
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail.
            startActivity(Intent.createChooser(emailIntent, "Send Email"));
        } else if (id == R.id.btn_back) {
            getActivity().onBackPressed();
        }
    }
}
