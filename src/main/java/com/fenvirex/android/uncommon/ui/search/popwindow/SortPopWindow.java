/*
 * Shows a three-column category picker in a popup. The first column lists top-level categories,
 * the second lists the children of the chosen one, and the third lists the grandchildren of the
 * chosen child. Taps in all columns go to one onItemClick, which tells the columns apart by
 * adapter, keeps one checked row per column, and either opens the next column or reports a final
 * choice through onSort with up to three ids and a title. Columns are shown or collapsed by
 * changing their layout weight, and firstId, secondId and their titles carry the open parents
 * between taps.
 */
package com.fenvirex.android.uncommon.ui.search.popwindow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BasePopWindow;
import com.fenvirex.android.uncommon.ui.search.bean.SortListResultBean;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class SortPopWindow extends BasePopWindow implements BaseQuickAdapter.OnItemClickListener {


    /**
     * From left to right, these are the first, second and third columns.
     */
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.recyclerView3)
    RecyclerView recyclerView3;

    @BindView(R.id.view_sort)
    View viewSort;

    private FirstAdapter firstAdapter;
    private SecondAdapter secondAdapter;
    private ThirdAdapter thirdAdapter;

    /**
     * This list is handed to the first adapter in setAdapter, and setList replaces it wholesale,
     * passing the new list to that adapter as well.
     */
    public List<SortListResultBean> list = new ArrayList<>();
    /**
     * secondList and thirdList each keep one instance for the life of the popup. The notify
     * methods clear and refill them, so the adapters keep drawing the same lists.
     */
    private List<SortListResultBean.ChildsBeanX> secondList = new ArrayList<>();
    private List<SortListResultBean.ChildsBeanX.ChildsBean> thirdList = new ArrayList<>();

    private OnClickListener listener;
    private Context context;

    public SortPopWindow(Context context, OnClickListener listener, View.OnClickListener onTouchListener) {
        super(context, R.layout.popwindow_search_sort);
        this.context = context;
        this.listener = listener;
        // The second and third columns start collapsed, so only the first column shows until a
        // category with children is tapped.
        setWeight(recyclerView2, 0);
        setWeight(recyclerView3, 0);
        setWidth(getWidth());
        update();

        setAdapter();

        viewSort.setOnClickListener(onTouchListener);
    }

    //设置宽度
    private void setWeight(View view, float f) {
        // With width 0, LinearLayout sizes the column by weight alone. Weight 0 leaves it no
        // width, so it disappears, while 1.0 gives it a share of the leftover width alongside the
        // other weighted siblings.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, f);
        view.setLayoutParams(params);
    }

    /**
     * All three columns report taps to this same object, so onItemClick relies on the adapter
     * argument being one of these three instances.
     */
    private void setAdapter() {
        firstAdapter = new FirstAdapter();
        recyclerView1.setLayoutManager(new LinearLayoutManager(context));
        firstAdapter.setOnItemClickListener(this);
        recyclerView1.setAdapter(firstAdapter);

        firstAdapter.setNewData(list);

        secondAdapter = new SecondAdapter();
        recyclerView2.setLayoutManager(new LinearLayoutManager(context));
        recyclerView2.setAdapter(secondAdapter);
        secondAdapter.setOnItemClickListener(this);

        secondAdapter.setNewData(secondList);

        thirdAdapter = new ThirdAdapter();
        recyclerView3.setLayoutManager(new LinearLayoutManager(context));
        recyclerView3.setAdapter(thirdAdapter);
        thirdAdapter.setOnItemClickListener(this);

        thirdAdapter.setNewData(thirdList);
    }

    /**
     * These are set only when a column is opened for a parent; deeper taps report them as the
     * chosen parents' ids and titles.
     */
    private String firstId, secondId;
    private String firstTitle, secondTitle;

    /**
     * Hides the first column's arrows and shows the new list, but leaves the second and third
     * columns, their lists and their weights as they were.
     */
    public void setList(List<SortListResultBean> list) {
        this.list = list;
        firstAdapter.setShowArrow(false);
        firstAdapter.setNewData(list);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // In the first column, row 0 reports empty ids with the fixed title and collapses both
        // other columns. Any other row goes to notifySecondAdapter, which either opens the second
        // column or reports the category as a leaf.
        if (adapter == firstAdapter) {
            for (SortListResultBean resultBean : list) {
                resultBean.setChecked(false);
            }
            list.get(position).setChecked(true);
            firstAdapter.notifyDataSetChanged();
            if (position == 0) {
                listener.onSort("", "", "", "全部");
                setWeight(recyclerView2, 0);
                setWeight(recyclerView3, 0);
            } else {
                notifySecondAdapter(position);
            }

        } else if (adapter == secondAdapter) {
            for (SortListResultBean.ChildsBeanX resultBean : secondList) {
                resultBean.setChecked(false);
            }
            secondList.get(position).setChecked(true);
            secondAdapter.notifyDataSetChanged();
            if (position == 0) {
                listener.onSort(firstId, "", "", firstTitle);
                setWeight(recyclerView3, 0);

            } else {
                notifyThirdAdapter(position);
            }

        } else if (adapter == thirdAdapter) {
            for (SortListResultBean.ChildsBeanX.ChildsBean resultBean : thirdList) {
                resultBean.setChecked(false);
            }
            thirdList.get(position).setChecked(true);
            thirdAdapter.notifyDataSetChanged();
            if (position == 0) {
                listener.onSort(firstId, secondId, "", secondTitle);
            } else {
                listener.onSort(firstId, secondId, thirdList.get(position).getId(), thirdList.get(position).getName());
            }
        }
    }

    public void setPos(String firstId, String secondId, String thirdId) {
    }

    /**
     * A category opens a second level only if it has more than one child; with null, zero or one
     * child it is reported at once as a leaf. For example, a category with three children stores
     * its id and name, copies all three into secondList and widens the second column. One with a
     * single child instead sends its own id and name with empty second and third ids, and keeps
     * both columns collapsed.
     */
    private void notifySecondAdapter(int pos) {
        secondList.clear();
        if (list.get(pos).getChilds() != null && list.get(pos).getChilds().size() > 1) {
            // The arrow flag applies to every row of the first column, so all rows show an arrow
            // while an opened category is selected.
            firstAdapter.setShowArrow(true);
            firstId = list.get(pos).getId();
            firstTitle = list.get(pos).getName();
            secondList.addAll(list.get(pos).getChilds());
            setWeight(recyclerView2, 1.0f);
            setWeight(recyclerView3, 0);
        } else {
            firstAdapter.setShowArrow(false);
            setWeight(recyclerView2, 0);
            setWeight(recyclerView3, 0);
            listener.onSort(list.get(pos).getId(), "", "", list.get(pos).getName());
        }

        // Both adapters must redraw: the first to pick up the new arrow flag, and the second to
        // show the refilled list or an empty one.
        firstAdapter.notifyDataSetChanged();
        secondAdapter.notifyDataSetChanged();
    }

    /**
     * Applies the same rule one level down. More than one grandchild opens the third column and
     * records secondId and secondTitle; otherwise the child is reported together with the stored
     * firstId.
     */
    private void notifyThirdAdapter(int pos) {
        thirdList.clear();
        if (secondList.get(pos).getChilds() != null && secondList.get(pos).getChilds().size() > 1) {
            secondAdapter.setShowArrow(true);
            secondId = secondList.get(pos).getId();
            secondTitle = secondList.get(pos).getName();
            thirdList.addAll(secondList.get(pos).getChilds());
            setWeight(recyclerView3, 1.0f);
        } else {
            secondAdapter.setShowArrow(false);
            setWeight(recyclerView3, 0);
            listener.onSort(firstId, secondList.get(pos).getId(), "", secondList.get(pos).getName());
        }

        secondAdapter.notifyDataSetChanged();
        thirdAdapter.notifyDataSetChanged();
    }

    /**
     * Levels that were not chosen arrive as empty strings. The title is the name of the deepest
     * chosen row, or the parent's name when a row 0 entry was tapped.
     */
    public interface OnClickListener {
        void onSort(String id1, String id2, String id3, String title);
    }

    private class FirstAdapter extends BaseQuickAdapter<SortListResultBean, BaseViewHolder> {

        /**
         * When true, every row in this column shows its arrow; setGone makes the arrow visible for
         * true and gone for false.
         */
        public boolean isShowArrow;

        public void setShowArrow(boolean showArrow) {
            isShowArrow = showArrow;
        }

        public FirstAdapter() {
            super(R.layout.item_popwindow_search_sort);

        }

        @Override
        protected void convert(BaseViewHolder helper, SortListResultBean bean) {
            helper.setText(R.id.tv_sort, bean.getName());
            helper.setGone(R.id.img_right, isShowArrow);

            // Checked rows get red text and the red arrow, others the default text and the white
            // arrow. Setting both branches keeps recycled rows from carrying over old styles.
            if (bean.isChecked()) {
                helper.setTextColor(R.id.tv_sort, context.getResources().getColor(R.color.colorFE1F32));
                helper.setImageResource(R.id.img_right, R.drawable.icon_youjiantou_red);
            } else {
                helper.setTextColor(R.id.tv_sort, context.getResources().getColor(R.color.color333));
                helper.setImageResource(R.id.img_right, R.drawable.icon_youjiantou_white);
            }
        }
    }

    private class SecondAdapter extends BaseQuickAdapter<SortListResultBean.ChildsBeanX, BaseViewHolder> {

        public boolean isShowArrow;

        public void setShowArrow(boolean showArrow) {
            isShowArrow = showArrow;
        }

        public SecondAdapter() {
            super(R.layout.item_popwindow_search_sort);
        }

        @Override
        protected void convert(BaseViewHolder helper, SortListResultBean.ChildsBeanX bean) {
            helper.setText(R.id.tv_sort, bean.getName());
            helper.setGone(R.id.img_right, isShowArrow);

            if (bean.isChecked()) {
                helper.setTextColor(R.id.tv_sort, context.getResources().getColor(R.color.colorFE1F32));
                helper.setImageResource(R.id.img_right, R.drawable.icon_youjiantou_red);
            } else {
                helper.setTextColor(R.id.tv_sort, context.getResources().getColor(R.color.color333));
                helper.setImageResource(R.id.img_right, R.drawable.icon_youjiantou_white);
            }
        }
    }

    private class ThirdAdapter extends BaseQuickAdapter<SortListResultBean.ChildsBeanX.ChildsBean, BaseViewHolder> {

        public ThirdAdapter() {
            super(R.layout.item_popwindow_search_sort);
        }

        @Override
        protected void convert(BaseViewHolder helper, SortListResultBean.ChildsBeanX.ChildsBean bean) {
            helper.setText(R.id.tv_sort, bean.getName());
            // The third column is the last level, so its arrow is always hidden, even though the
            // image is still chosen by check state below.
            helper.setGone(R.id.img_right, false);

            if (bean.isChecked()) {
                helper.setTextColor(R.id.tv_sort, context.getResources().getColor(R.color.colorFE1F32));
                helper.setImageResource(R.id.img_right, R.drawable.icon_youjiantou_red);
            } else {
                helper.setTextColor(R.id.tv_sort, context.getResources().getColor(R.color.color333));
                helper.setImageResource(R.id.img_right, R.drawable.icon_youjiantou_white);
            }
        }
    }
}
