/*
 * Lets ItemTouchHelper drag and swipe rows while drawing, selecting and clearing only an inner
 * view of each row, picked by viewType, instead of the whole item view. A finished swipe is passed
 * to the listener together with the holder's adapter position. Moves are always reported as
 * accepted, but the data is never reordered here.
 */
package com.alrino.blinklibrary.api;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public OnSwipeListener listener;
    /**
     * viewType must match the adapter whose holders are handled, because getItemView casts holders
     * by it.
     */
    public ItemViewType viewType;

    public enum ItemViewType {
        Address, Card, CheckIn;
    }
    public interface OnSwipeListener {
        /**
         * Callback when a whole item is swiped.
         * @param viewHolder swiped view holder
         * @param direction swiped direction
         * @param position current position
         */
        void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }

    public ItemSwipeCallback(int dragDirs, int swipeDirs,ItemViewType viewType ,OnSwipeListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
        this.viewType = viewType;
    }
    /**
     * Card casts to SavedCardViewHolder and returns parentLayout, and Address casts to
     * AddressViewHolder and returns itemLayout; a holder of another class throws
     * ClassCastException. CheckIn returns null, which is then passed to the default UI util.
     */
    public final View getItemView(RecyclerView.ViewHolder viewHolder){
        switch (viewType){
            case Card:return ((SavedCardAdapter.SavedCardViewHolder)viewHolder).parentLayout;
            case Address:return ((AddressAdapter.AddressViewHolder)viewHolder).itemLayout;
            case CheckIn:return null;
        }
        return null;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        View view = getItemView(viewHolder);
        getDefaultUIUtil().clearView(view);
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // Only delegates, keeping the superclass's conversion of relative directions.
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState,
                            boolean isCurrentlyActive) {
        View view = getItemView(viewHolder);
        // The swipe offsets dX and dY are applied to the inner view, so only that view moves.
        getDefaultUIUtil().onDraw(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Every drag move is accepted, but no adapter data is changed.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the item was removed or the
        // layout is pending, so the listener must handle it.
        listener.onItemSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View view = getItemView(viewHolder);
        getDefaultUIUtil().onDrawOver(c, recyclerView, view,dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The holder is null when the selection ends, so there is no view to select.
        if (viewHolder != null) {
            View view = getItemView(viewHolder);
            getDefaultUIUtil().onSelected(view);
        }
    }
}
