/*
 * Shows a bottom sheet of product specs as tags, previews the picked spec's image, price and
 * stock, and returns the picked index to onSureClickListener. The constructor preselects the spec
 * whose id matches the cart item's product id. TypeTagAdapter's select and unselect callbacks
 * refresh the preview fields, and onViewClicked reads the flow layout's selection when sure is
 * tapped.
 */
package com.fenvirex.android.uncommon.ui.shopping_cart.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hjq.toast.ToastUtils;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseDialog;
import com.fenvirex.android.uncommon.ui.shopping_cart.bean.GoodsDetailsBean;
import com.fenvirex.android.uncommon.ui.shopping_cart.bean.ShoppingCarListBean;
import com.fenvirex.android.uncommon.utils.FrescoUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class SelectSizeDialog extends BaseDialog {
    SimpleDraweeView draweeView;
    TextView tvPrice;
    TextView tvStock;
    TagFlowLayout flowLayout;
    private Context context;
    /**
     * Shared with TypeTagAdapter, whose tag positions index this list for the preview data.
     */
    private List<GoodsDetailsBean.ProductsBean> products;

    public SelectSizeDialog(Context context, ShoppingCarListBean item, List<GoodsDetailsBean.ProductsBean> products, onSureClickListener listener) {
        super(context, R.layout.dialog_shopping_car_select_size);
        this.context = context;
        this.products = products;
        this.listener = listener;
        setWidth(1);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        TypeTagAdapter adapter = new TypeTagAdapter(products);
        // With a null item no tag is preselected. Otherwise the first product whose id equals the
        // item's product id is selected; for example, a match at index 2 selects tag 2.
        for (int i = 0; i < products.size(); i++) {
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(item.getProduct_id(), products.get(i).getId())) {
                adapter.setSelectedList(new int[]{i});
                break;

            }
        }
        // flowLayout is read here, so it must already be bound when the super constructor returns.
        flowLayout.setAdapter(adapter);
    }

    private onSureClickListener listener;

    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_sure:
                // With nothing selected, the method returns before dismiss, so the dialog stays
                // open after the toast.
                if (flowLayout.getSelectedList().size()==0){
                    ToastUtils.show("请选择规格");
                    return;
                }
                // Passes the first index found in the selection set.
                listener.onClick(flowLayout.getSelectedList().iterator().next());
                break;
        }
        // Every other bound view, img_close included, has no case in the switch and only closes
        // the dialog.
        dismiss();
    }

    public interface onSureClickListener {
        void onClick(int pos);
    }

    private class TypeTagAdapter extends TagAdapter<GoodsDetailsBean.ProductsBean> {

        public TypeTagAdapter(List<GoodsDetailsBean.ProductsBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, GoodsDetailsBean.ProductsBean item) {
            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_shopping_car_tag, null).findViewById(R.id.tv_size);
            tv.setText(item.getName());
            return tv.getRootView();
        }

        @Override
        public void onSelected(int position, View view) {
            super.onSelected(position, view);
            // Marks the tag with the selected shape and fills the preview from the product at that
            // position.
            view.findViewById(R.id.tv_size).setBackground(context.getResources().getDrawable(R.drawable.shape_shopping_car_tag_select));
            FrescoUtil.loadImage(draweeView, products.get(position).getImg());
            tvPrice.setText("￥" + products.get(position).getSell_price());
            tvStock.setText("库存" + products.get(position).getStock() + "件");
        }

        @Override
        public void unSelected(int position, View view) {
            super.unSelected(position, view);
            view.findViewById(R.id.tv_size).setBackground(context.getResources().getDrawable(R.drawable.shape_shopping_car_tag_unselect));
            // Resets the preview to an empty image, a zero price and zero stock.
            FrescoUtil.loadImage(draweeView, "");
            tvPrice.setText("￥0.00");
            tvStock.setText("库存0件");
        }
    }

}
