/*
 * Click handler bound to one adapter row; a click forwards that row's fixed position to the
 * adapter's listener.
 */
package com.alrino.blinklibrary.api;

import android.view.View;

public class PositionClickListener implements View.OnClickListener
{
    public final DishAdapter2 owner;
    public final int position;


    public PositionClickListener(DishAdapter2 dishAdapter2, int position)
    {
        this.owner = dishAdapter2;
        this.position = position;
    }


    @Override
    public void onClick(View view)
    {
        // The listener is read at click time, so one set after binding is still used, and a null
        // listener turns the click into a no-op.
        DishAdapter2.DishAdapterListener listener = owner.listener;

        if(listener != null)
        {
            listener.openDishDetail(position);
        }
    }
}
