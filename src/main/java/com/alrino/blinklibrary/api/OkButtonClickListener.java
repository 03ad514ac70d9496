/*
 * Reaches the CartFragment through the static DateTimePickerDialog callback and reads the chosen
 * branch's timing entries. It picks the entry for the selected weekday, places its lunch and
 * dinner hours on the selected date, and refuses times outside both windows. A time inside a
 * window is then checked against MyApplication.currentTime, using either a near-now window or a
 * pre-order window built from the branch's minimum and maximum hours. The result goes to
 * deliveryTimeText, a toast or fragment.showMessage. Every path that reaches the end closes the
 * dialog.
 */
package com.alrino.blinklibrary.api;

import android.view.View;
import android.widget.Toast;

import com.alrino.blinklibrary.MyApplication;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.category.RestaurantBranchTimings;
import com.alrino.blinklibrary.models.category.RestaurantBranches;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * Confirms the time picked in a DateTimePickerDialog, checks it against the branch's opening hours and
 * pre-order window, and either writes it to the fragment's delivery time text or shows why it was
 * refused.
 */
public class OkButtonClickListener implements View.OnClickListener
{
    /**
     * Supplies the picked calendar and is dismissed at the end of every click.
     */
    public final DateTimePickerDialog dialog;

    public OkButtonClickListener(DateTimePickerDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        DialogClickCallback listener = DateTimePickerDialog.dateTimeListener;
        // The callback is static on DateTimePickerDialog, so it can be cleared before the button is
        // pressed; failing here beats a NullPointerException further down.
        Objects.requireNonNull(listener, "Listener no longer exists for mOkButton");
        // A separate Date is kept so that the offset shifts applied to cal below never change the
        // instant that is validated and displayed.
        final Date selectedTime = new Date(dialog.selectedCalendar.getTimeInMillis());

        // The callback belongs to the fragment that shows the chosen delivery time
        CartFragment fragment = ((CartFragment.TimeDialogCallback) listener).fragment;
        // The branch comes from the fragment's branchIndex, so an index outside the branch list
        // throws here before any check runs.
        RestaurantBranches _restaurantBranches = fragment.restaurant.getRestaurant_branches().get(fragment.branchIndex);
        // This first entry is the fallback used when no entry matches the weekday below; an empty
        // timings list throws here.
        RestaurantBranchTimings _restaurantBranchTimings = _restaurantBranches.getRestaurant_branch_timings().get(0);

        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(selectedTime);

        // Subtracts Utility.getGMTOffset() milliseconds before the weekday is read, so the offset
        // can move which day is matched near midnight.
        cal.add(Calendar.MILLISECOND, (Utility.getGMTOffset() * -1));

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and is compared as text with
        // getDays(), so a Tuesday matches only an entry whose days value is "3".
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

        // The first matching entry that survives the order-mode filter wins; later entries for the
        // same day are ignored.
        for (RestaurantBranchTimings restaurantBranchTimings : _restaurantBranches.getRestaurant_branch_timings())
        {
            if (restaurantBranchTimings.getDays().equalsIgnoreCase(String.valueOf(dayOfWeek)))
            {
                // An entry is skipped only when all three hold: no global selection, ORDER_MODE is
                // not "Global", and its delivery type does not contain ORDER_MODE.
                if (Global.getSelectedGlobal() == null && !Global.ORDER_MODE.equalsIgnoreCase("Global") && !restaurantBranchTimings.getDelivery_type().contains(Global.ORDER_MODE))
                    continue;

                _restaurantBranchTimings = restaurantBranchTimings;
                break;
            }
        }

        cal.add(Calendar.MILLISECOND, Utility.getGMTOffset());

        SimpleDateFormat dateFormatter = new SimpleDateFormat("EEEE, MMMM dd, yyyy", Locale.US);
        final SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm", Locale.US);
        // Timing strings are parsed with this pattern, so each stored hour must be in 12-hour form
        // with an AM or PM marker, such as "6:30 PM", or the parse throws ParseException.
        final SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("d MMM, yyyy h:mm a", Locale.US);

        final SimpleDateFormat _dateTimeFormatter = new SimpleDateFormat("d MMM, yyyy", Locale.US);
        // The day part comes from the untouched selected time, so every window below is built on
        // the picked date rather than on today.
        String todayDateStr = _dateTimeFormatter.format(selectedTime);
        try
        {
            // Opening bounds pass through subtractMinute and closing bounds through addMinute
            // before the strict after and before tests below.
            Date openTime = Utility.subtractMinute(dateTimeFormatter.parse(todayDateStr + " " + _restaurantBranchTimings.getOpening_hour()));
            Date closeTime = Utility.addMinute(dateTimeFormatter.parse(todayDateStr + " " + _restaurantBranchTimings.getClosing_hour()));
            Date dinnerOpenTime = Utility.subtractMinute(dateTimeFormatter.parse(todayDateStr + " " + _restaurantBranchTimings.getDinner_opening_hour()));
            Date dinnerCloseTime = Utility.addMinute(dateTimeFormatter.parse(todayDateStr + " " + _restaurantBranchTimings.getDinner_closing_hour()));

            // A dinner close that parses earlier than its open means the window crosses midnight,
            // for example 6:00 PM to 2:00 AM, so the close is moved to the next day.
            if (dinnerOpenTime.after(dinnerCloseTime))
            {
                Calendar c = Calendar.getInstance(Locale.US);
                c.setTime(dinnerCloseTime);
                c.add(Calendar.DATE, 1);
                dinnerCloseTime = c.getTime();
                // A selection before that morning's close, such as 1:00 AM, belongs to the
                // previous evening's dinner window, so the close returns to today and the open
                // moves back a day.
                if (selectedTime.before(dinnerCloseTime) && selectedTime.before(dateTimeFormatter.parse(todayDateStr + " " + _restaurantBranchTimings.getDinner_closing_hour())))
                {
                    dinnerCloseTime = dateTimeFormatter.parse(todayDateStr + " " + _restaurantBranchTimings.getDinner_closing_hour());
                    Calendar c1 = Calendar.getInstance(Locale.US);
                    c1.setTime(dinnerOpenTime);
                    c1.add(Calendar.DATE, -1);
                    dinnerOpenTime = c1.getTime();
                }
            }

            // Unshifted opening and dinner-closing hours that are equal mark the day as closed;
            // this check runs before any window test.
            if (dateTimeFormatter.parse(todayDateStr + " " + _restaurantBranchTimings.getOpening_hour()).compareTo(dateTimeFormatter.parse(todayDateStr + " " + _restaurantBranchTimings.getDinner_closing_hour())) == 0)
            {
                fragment.showMessage(fragment.getString(R.string.sorry_the_restaurant_is_closed_on_the_selected_date_please_select_another_day));
            }
            else if ((selectedTime.after(openTime) && selectedTime.before(closeTime)) || (selectedTime.after(dinnerOpenTime) && selectedTime.before(dinnerCloseTime)))
            {
                // orderMode "0" uses delivery wording and may take the near-now check; any other
                // value always uses the pre-order window with pick-up wording.
                if (fragment.orderMode.equalsIgnoreCase("0"))
                {
                    if (_restaurantBranches.getIsPreOrderOnly().equalsIgnoreCase("0"))
                    {
                        // A time more than 10 minutes before currentTime is refused. For example,
                        // at 12:00 a pick of 11:55 passes and 11:45 is refused.
                        if ((MyApplication.currentTime.getTime().getTime() - (10 * 60 * 1000)) < selectedTime.getTime())
                        {
                            // A pick within the next hour is shown as the ASAP text instead of a
                            // date. At 12:00, 12:45 shows ASAP while 13:30 shows the full date and
                            // time.
                            if ((MyApplication.currentTime.getTime().getTime() + (60 * 60 * 1000)) > selectedTime.getTime())
                                fragment.deliveryTimeText.setText(fragment.getString(R.string.asap_caps));
                            else
                                fragment.deliveryTimeText.setText(dateFormatter.format(selectedTime) + " at " + timeFormatter.format(selectedTime));
                        }
                        else
                        {
                            Toast.makeText(fragment.getActivity(), R.string.delivery_time_cannot_be_earlier_than_current_time, Toast.LENGTH_LONG).show();
                        }
                    }
                    else
                    {
                        // Pre-order window runs from now plus the minimum hours minus 10 minutes
                        // to now plus the maximum hours plus 10 minutes. With 2 and 48 hours at
                        // 12:00, that is 13:50 up to 12:10 two days later. A non-numeric hours
                        // value makes Integer.parseInt throw NumberFormatException, which the
                        // ParseException handler does not catch.
                        Calendar minCal = Calendar.getInstance();
                        minCal.setTime(MyApplication.currentTime.getTime());
                        minCal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(_restaurantBranches.getMin_preorder_hrs()));
                        minCal.add(Calendar.MINUTE, -10);

                        Calendar maxCal = Calendar.getInstance();
                        maxCal.setTime(MyApplication.currentTime.getTime());
                        maxCal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(_restaurantBranches.getMax_preorder_hrs()));
                        maxCal.add(Calendar.MINUTE, +10);

                        if (minCal.getTime().before(selectedTime) && maxCal.getTime().after(selectedTime))
                        {
                            fragment.deliveryTimeText.setText(dateFormatter.format(selectedTime) + " at " + timeFormatter.format(selectedTime));
                        }
                        else if (minCal.getTime().after(selectedTime))
                        {
                            Toast toast = Toast.makeText(fragment.getActivity(), fragment.getString(R.string.sorry_delivery_time_should_be) + " " + _restaurantBranches.getMin_preorder_hrs() + " " + fragment.getString(R.string.hours_later_than_current_time), Toast.LENGTH_LONG);
                            toast.show();
                        }
                        else
                        {
                            Toast toast = Toast.makeText(fragment.getActivity(), fragment.getString(R.string.sorry_delivery_time_cannot_be_later_than) + " " + _restaurantBranches.getMax_preorder_hrs() + " " + fragment.getString(R.string.hours_from_current_time), Toast.LENGTH_LONG);
                            toast.show();
                        }
                    }
                }
                else
                {
                    // Same window as the delivery pre-order branch, with pick-up wording in the
                    // messages, and applied whatever the branch's pre-order-only flag is.
                    Calendar minCal = Calendar.getInstance();
                    minCal.setTime(MyApplication.currentTime.getTime());
                    minCal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(_restaurantBranches.getMin_preorder_hrs()));
                    minCal.add(Calendar.MINUTE, -10);

                    Calendar maxCal = Calendar.getInstance();
                    maxCal.setTime(MyApplication.currentTime.getTime());
                    maxCal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(_restaurantBranches.getMax_preorder_hrs()));
                    maxCal.add(Calendar.MINUTE, +10);

                    if (minCal.getTime().before(selectedTime) && maxCal.getTime().after(selectedTime))
                    {
                        fragment.deliveryTimeText.setText(dateFormatter.format(selectedTime) + " at " + timeFormatter.format(selectedTime));
                    }
                    else if (minCal.getTime().after(selectedTime))
                    {
                        Toast toast = Toast.makeText(fragment.getActivity(), fragment.getString(R.string.sorry_pick_up_time_should_be) + " " + _restaurantBranches.getMin_preorder_hrs() + " " + fragment.getString(R.string.hours_later_than_current_time), Toast.LENGTH_LONG);
                        toast.show();
                    }
                    else
                    {
                        Toast toast = Toast.makeText(fragment.getActivity(), fragment.getString(R.string.sorry_pick_up_time_cannot_be_later_than) + " " + _restaurantBranches.getMax_preorder_hrs() + " " + fragment.getString(R.string.hours_from_current_time), Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
            }
            else
            {
                // The refusal lists the branch's hours for the chosen day; the two branches differ
                // only in their condition and produce the same text.
                if (fragment.orderMode.equalsIgnoreCase("0"))
                {
                    // When closing hour equals dinner opening, lunch and dinner run together, so
                    // one range from opening to dinner closing is shown instead of two.
                    if(_restaurantBranchTimings.getClosing_hour().equalsIgnoreCase(_restaurantBranchTimings.getDinner_opening_hour()))
                        fragment.showMessage(fragment.getString(R.string.sorry_restaurant_does_not_operate_at_this_time_please_select_timing_between) + " " + _restaurantBranchTimings.getOpening_hour() + " " + fragment.getString(R.string.to) + " " + _restaurantBranchTimings.getDinner_closing_hour());
                    else
                        fragment.showMessage(fragment.getString(R.string.sorry_restaurant_does_not_operate_at_this_time_please_select_timing_between) + " " + _restaurantBranchTimings.getOpening_hour() + " " + fragment.getString(R.string.to) + " " + _restaurantBranchTimings.getClosing_hour() + " " + fragment.getString(R.string.or) + " " + _restaurantBranchTimings.getDinner_opening_hour() + " " + fragment.getString(R.string.to) + " " + _restaurantBranchTimings.getDinner_closing_hour());
                }
                else
                {
                    if(_restaurantBranchTimings.getClosing_hour().equalsIgnoreCase(_restaurantBranchTimings.getDinner_opening_hour()))
                        fragment.showMessage(fragment.getString(R.string.sorry_restaurant_does_not_operate_at_this_time_please_select_timing_between) + " " + _restaurantBranchTimings.getOpening_hour() + " " + fragment.getString(R.string.to) + " " + _restaurantBranchTimings.getDinner_closing_hour());
                    else
                        fragment.showMessage(fragment.getString(R.string.sorry_restaurant_does_not_operate_at_this_time_please_select_timing_between) + " " + _restaurantBranchTimings.getOpening_hour() + " " + fragment.getString(R.string.to) + " " + _restaurantBranchTimings.getClosing_hour() + " " + fragment.getString(R.string.or) + " " + _restaurantBranchTimings.getDinner_opening_hour() + " " + fragment.getString(R.string.to) + " " + _restaurantBranchTimings.getDinner_closing_hour());
                }
            }
        }
        catch (ParseException e)
        {
            // A timing string that cannot be parsed is only logged: no message is shown, and the
            // dialog is still dismissed below.
            e.printStackTrace();
        }

        // Reached whether the time was accepted, refused or unparseable, so the picker closes
        // after every press that gets this far.
        dialog.dismiss();
    }
}
