/*
 * Shows a grid of picked local images plus an add cell, capped at upLoadSize images, inside a view
 * whose context must be a BaseActivity or wrap one. The shared data list keeps the add cell at
 * index 0 while there is room. Tapping the add cell asks the activity to pick pictures, whose
 * compressed paths go through addImages; tapping an image asks the activity to show all images
 * from that index. addImages, setImages and the delete icon each change the list, refresh the
 * adapter and then call the registered FinishChooseImageListen, so that listener must be set
 * before any of them run.
 */
package com.fenvirex.android.uncommon.widegt;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.base.LHBaseAdapter;
import com.fenvirex.android.uncommon.utils.FrescoUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class SelectPhotoView extends FrameLayout {
    private FinishChooseImageListen finishChooseImageListen;
    private GridView gridView;
    private BaseActivity activity;
    private UploadAdapter adapter;
    /**
     * Maximum number of images; the two-argument constructor can override it from XML.
     */
    private int upLoadSize = 3;

    public interface FinishChooseImageListen {
        void finishChoose();
    }

    private List<SelectPhotoBean> data = new ArrayList<>();

    public SelectPhotoView(Context context) {
        super(context);
        initView(context);
    }

    public SelectPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arra = context.obtainStyledAttributes(attrs, R.styleable.SearchView);
        if (arra != null) {
            // Index 0 of the SearchView styleable is read as the limit, falling back to 3.
            upLoadSize = arra.getInteger(0, 3);
        }
        initView(context);
    }

    public SelectPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (context != null) {
            if (context instanceof BaseActivity) {
                this.activity = (BaseActivity) context;
            } else if (context instanceof ContextWrapper) {
                ContextWrapper wrapper = (ContextWrapper) context;
                if (wrapper.getBaseContext() instanceof BaseActivity) {
                    this.activity = (BaseActivity) wrapper.getBaseContext();
                }
            }
        }
        // Without a BaseActivity nothing is inflated, leaving gridView and adapter null.
        if (activity == null) return;
        View v = LayoutInflater.from(context).inflate(R.layout.upload_grid_view_layout, this, true);
        gridView = v.findViewById(R.id.gridView);
        data.add(new SelectPhotoBean(true));
        adapter = new UploadAdapter(context, data);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (data.get(position).isUpLoadBean) {
                    // The picker is limited to upLoadSize pictures; addImages still rejects the
                    // whole batch if it exceeds the room left.
                    activity.selectPictures(upLoadSize, false, new BaseActivity.OnPicturesSelectListener() {
                        @Override
                        public void onSelect(List<LocalMedia> selectList) {
                            List<String> strings = new ArrayList<>();
                            if (selectList != null && !selectList.isEmpty()) {
                                for (LocalMedia media : selectList) {
                                    // The grid stores compressed paths, not the original media
                                    // paths.
                                    strings.add(media.getCompressPath());
                                }
                            }
                            SelectPhotoView.this.addImages(strings);
                        }
                    });
                } else {
                    List<String> images = getImgs();
                    int newP = position;
                    // the add cell occupies the first slot unless the grid is full
                    if (images.size() != upLoadSize) {
                        newP = newP - 1;
                    }
                    activity.showImages(new ArrayList<String>(images), newP, true);
                }
            }
        });
    }

    /**
     * Returns image paths in grid order without the add cell; for example [add, a, b] gives [a,
     * b].
     */
    public List<String> getImgs() {
        List<String> strings = new ArrayList<>();
        if (data != null) {
            for (SelectPhotoBean bean : data) {
                if (!bean.isSelectPhotoBean()) {
                    strings.add(bean.getImgUrl());
                }
            }
        }
        return strings;
    }

    protected class UploadAdapter extends LHBaseAdapter<UploadAdapter.UploadViewHolder, SelectPhotoBean> {

        public UploadAdapter(Context context, List<SelectPhotoBean> dataList) {
            super(context, dataList);
        }

        @Override
        public View createItemView(Context context, int viewType) {
            return LayoutInflater.from(context).inflate(R.layout.item_upload_imgs_layout, null, false);
        }

        @Override
        public UploadViewHolder createViewHolder(View view) {
            return new UploadViewHolder(view);
        }

        @Override
        public void bindItemView(int position, UploadViewHolder holder, SelectPhotoBean data) {
            // The add cell hides the delete icon and shows the add drawable; an image cell shows
            // the icon and loads its local path.
            if (data.isUpLoadBean) {
                holder.imgDel.setVisibility(View.GONE);
                holder.simpleDraweeView.setImageResource(R.drawable.work_add_img_icon);
            } else {
                holder.imgDel.setVisibility(View.VISIBLE);
                FrescoUtil.setLocalImage(holder.simpleDraweeView, data.getImgUrl());
            }
            // The listener is reset on every bind, so the captured position matches the cell's
            // current index after each notifyDataSetChanged.
            holder.imgDel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataList.remove(position);
                    // bring the add cell back once there is room again
                    if (!dataList.get(0).isSelectPhotoBean()) {
                        // For example with upLoadSize 3, deleting b from [a, b, c] leaves [a, c],
                        // which is below the limit, so it becomes [add, a, c].
                        if (dataList.size() < upLoadSize) {
                            dataList.add(0, new SelectPhotoBean(true));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    finishChooseImageListen.finishChoose();
                }
            });
        }

        protected class UploadViewHolder extends BaseViewHolder {
            @BindView(R.id.simpleDraweeView)
            SimpleDraweeView simpleDraweeView;
            @BindView(R.id.img_delete)
            ImageView imgDel;

            public UploadViewHolder(View view) {
                super(view);
            }
        }
    }

    /**
     * Registers the callback run after every change to the image list.
     */
    public void FinishChooseImageListen(FinishChooseImageListen finishChooseImageListen) {
        this.finishChooseImageListen = finishChooseImageListen;
    }

    /**
     * Grid entry: the constructor flag marks the add cell, and imgUrl is set only for image
     * entries.
     */
    public static class SelectPhotoBean {

        public SelectPhotoBean(boolean addBean) {
            this.isUpLoadBean = addBean;
        }

        private boolean isUpLoadBean;
        private String imgUrl;

        /**
         * Returns true for the add cell, not for a chosen photo.
         */
        public boolean isSelectPhotoBean() {
            return isUpLoadBean;
        }

        public void setUpLoadBean(boolean upLoadBean) {
            isUpLoadBean = upLoadBean;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

    public void addImages(List<String> imagePaths) {
        if (imagePaths != null) {
            // A batch that does not fit is refused whole, with a toast, and the grid is not
            // refreshed.
            if (checkOverSize(imagePaths.size())) {
                return;
            }
            for (String url : imagePaths) {
                SelectPhotoBean bean = new SelectPhotoBean(false);
                bean.setImgUrl(url);
                data.add(bean);
            }
            // With upLoadSize 3, adding b and c to [add, a] gives four entries, so index 0, the
            // add cell, is removed to leave [a, b, c].
            if (data.size() == upLoadSize + 1) {
                data.remove(0);
            }
        }
        adapter.notifyDataSetChanged();
        finishChooseImageListen.finishChoose();
    }

    /**
     * Replaces all images: resets the list to the lone add cell, then adds the new paths; a null
     * list just leaves the empty grid with its add cell.
     */
    public void setImages(List<String> imagePaths) {
        data.clear();
        data.add(new SelectPhotoBean(true));
        addImages(imagePaths);
    }

    // the extra one accounts for the add cell
    private boolean checkOverSize(int newImagesSize) {
        // With upLoadSize 3 and [add, a], three new paths give 2 + 3 = 5 > 4 and are refused,
        // while two give 4 and fit.
        if (data.size() + newImagesSize > (upLoadSize + 1)) {
            Toast.makeText(activity, "上传图片不能大于" + upLoadSize + "个", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

}
