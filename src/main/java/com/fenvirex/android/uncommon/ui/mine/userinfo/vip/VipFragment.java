/*
 * Shows one membership level. newInstance packs a LevelModel into the arguments, and onCreateView
 * inflates fragment_vip and binds three views. onViewCreated then reads the model back and sets
 * the name, text, badge and colour, and onDestroyView releases the bindings.
 */
package com.fenvirex.android.uncommon.ui.mine.userinfo.vip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.model.LevelModel;

public class VipFragment extends Fragment {


    @BindView(R.id.img_vipLevel)
    ImageView imgVipLevel;
    @BindView(R.id.tv_vipName)
    TextView tvVipName;
    @BindView(R.id.tv_vipContent)
    TextView tvVipContent;
    Unbinder unbinder;

    private LevelModel levelModel;

    /**
     * The model is stored as a Serializable argument so it survives the fragment being recreated;
     * the key must match the one read in onViewCreated.
     */
    public static VipFragment newInstance(LevelModel levelModel) {
        Bundle args = new Bundle();
        args.putSerializable("levelModel", levelModel);
        VipFragment fragment = new VipFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Expects the arguments set by newInstance; the views used below are already bound because
        // onCreateView runs before this method.
        levelModel = (LevelModel) getArguments().getSerializable("levelModel");
        tvVipName.setText(levelModel.getName());
        // Joins the level name, max_num and commission into one line ending in a percent sign,
        // e.g. commission 10 ends the text with "10%".
        tvVipContent.setText(levelModel.getName() + "下级卡位" + levelModel.getMax_num() + "个佣金比例" + levelModel.getCommission() + "%");
        // sort picks the badge and colour: 1, 2 and 3 each have their own pair, while any other
        // value, such as 0, gets the default pair and hides the description line.
        if (levelModel.getSort() == 1) {
            imgVipLevel.setBackgroundResource(R.drawable.ic_huangjinhuiyuan_da);
            tvVipName.setTextColor(getResources().getColor(R.color.colorhuangjin));
        } else if (levelModel.getSort() == 2) {
            imgVipLevel.setBackgroundResource(R.drawable.ic_baijinhuiyuan_da);
            tvVipName.setTextColor(getResources().getColor(R.color.colorbaijin));
        } else if (levelModel.getSort() == 3) {
            imgVipLevel.setBackgroundResource(R.drawable.ic_zhuanshihuiyuan_da);
            tvVipName.setTextColor(getResources().getColor(R.color.colorzuanshi));
        } else {
            imgVipLevel.setBackgroundResource(R.drawable.ic_putonghuiyuan_da);
            tvVipName.setTextColor(getResources().getColor(R.color.colorputong));
            tvVipContent.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
