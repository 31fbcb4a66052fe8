/*
 * Adds long-press drag reordering to a RecyclerView, with swiping turned off. Its callback picks
 * the drag directions from the layout manager. It forwards each move to a DragListener, whose
 * return value decides whether the move is accepted. While an item is dragged it is scaled up,
 * tinted semi-transparent white and a short vibration plays. When the drag returns to idle, the
 * remembered holder gets its normal scale and an opaque white background back.
 */
package com.evvinia.sdkwallet.activity.conbinationpayorder;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 拖拽排序
 */
public class OrderDragTouchHelper extends ItemTouchHelper {
    public OrderDragTouchHelper(Context context, DragListener listener) {
        // The callback is built here, so callers only supply a Context and the listener.
        super(new DragCallback(context, listener));
    }

    public interface DragListener {
        void onItemSwiped(int pos);

        /**
         * The return value becomes onMove's result, so returning false refuses the move.
         */
        boolean onItemMoved(int fromPos, int toPos);
    }

    //内部要实现的拖拽回调
    public static class DragCallback extends Callback {

        public DragCallback(Context context, DragListener listener) {
            this.listener = listener;
            this.context = context;
        }

        private DragListener listener;
        /**
         * Remembered when a drag starts, because the idle callback receives a null holder and
         * needs this one to restore the view.
         */
        private RecyclerView.ViewHolder selectedHolder;//选中的holder
        private Context context;
        /**
         * Nothing in this class changes it, so long-press always starts a drag.
         */
        private boolean longPressDragEnabled = true;

        @Override
        public boolean isLongPressDragEnabled() {
            return longPressDragEnabled;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }//不让左右滑动

        /**
         * 判断拖拽的方向，如果LayoutManager是
         * 1.GridLayoutManager 就需要四个方向
         * 2.LinearlayoutManager  根据方向显示水平、竖直拖拽
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Grid is checked first because GridLayoutManager extends LinearLayoutManager; with
            // the checks swapped, a grid would fall into the linear branch and get only one drag
            // axis.
            if (layoutManager instanceof GridLayoutManager) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            } else if (layoutManager instanceof LinearLayoutManager) {
                int scrollDirection = ((LinearLayoutManager) layoutManager).getOrientation();
                int dragFlags = 0;
                int swipeFlags;
                if (scrollDirection == LinearLayoutManager.HORIZONTAL) {//如果是水平
                    dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    // Swipe flags are returned, but isItemViewSwipeEnabled returns false, so user
                    // swipes do not start.
                    swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                } else if (scrollDirection == LinearLayoutManager.VERTICAL) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else {
                    swipeFlags = 0;
                }
                return makeMovementFlags(dragFlags, swipeFlags);
            }
            // Any other layout manager gets 0, which disables both drag and swipe.
            return 0;
        }

        //当item移动的的时候
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder fromHolder, RecyclerView.ViewHolder toHolder) {
            if (this.listener == null) {
                return false;
            } else {
                // Passes the adapter positions of the dragged holder and of the holder it is
                // moving over.
                return listener.onItemMoved(fromHolder.getAdapterPosition(), toHolder.getAdapterPosition());
            }
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            if (listener != null) {
                listener.onItemSwiped(holder.getAdapterPosition());
            }
        }

        /**
         * 状态发生改变时 1.空闲     action = 0
         * 2.swipe滑动      action = 1
         * 3.Drag拖动       action = 2
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int action) {
            super.onSelectedChanged(viewHolder, action);
            if (viewHolder != null && action == ItemTouchHelper.ACTION_STATE_DRAG) {//选中状态
                // Scaling and tinting apply only to BaseViewHolder, but the vibration runs for any
                // dragged holder.
                if (viewHolder instanceof BaseViewHolder) {
                    this.selectedHolder=viewHolder;
                    BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
                    baseViewHolder.itemView.setScaleY(1.1f);
                    viewHolder.itemView.setScaleX(1.1f);
                    viewHolder.itemView.setBackgroundColor(Color.parseColor("#80ffffff"));//白色半透
                }
                Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);//震动
                // Any exception from the vibrator is caught here, so a vibration failure, such as
                // a missing VIBRATE permission, does not interrupt the drag.
                try {
                    vib.vibrate(30);//震动毫秒数
                } catch (Exception e) {

                }

            }
            // On return to idle the view goes back to 1.0 scale and an opaque white background,
            // and the reference is dropped.
            if (this.selectedHolder!=null&&action == ItemTouchHelper.ACTION_STATE_IDLE && this.selectedHolder instanceof BaseViewHolder){
                BaseViewHolder baseViewHolder = (BaseViewHolder) selectedHolder;
                baseViewHolder.itemView.setScaleY(1.0f);
                selectedHolder.itemView.setScaleX(1.0f);
                selectedHolder.itemView.setBackgroundColor(Color.parseColor("#ffffffff"));
                selectedHolder=null;
            }
        }
    }
}
