/*
 * Shows a transparent, full-width screen holding a user card with the nickname, invite code,
 * avatar and a QR code for a shopping link tagged with the current user id, and lets the user save
 * or share that card as an image. Saving and sharing both re-measure and lay out the card at its
 * natural size and enable its drawing cache. After a Handler delay they copy the cache into a
 * Bitmap and emit it through an RxJava Observable. Saving writes the bitmap as a JPEG under
 * external storage and asks the media scanner to index it; sharing hands it to ShareWxUtils with a
 * type code. Both use one lazily created loading dialog, hide it on success or error, and finish
 * the activity on success.
 */
package com.fenvirex.android.uncommon.ui.mine.userinfo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.Configure;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.dialog.LoadingDialog;
import com.fenvirex.android.uncommon.utils.FileUtil;
import com.fenvirex.android.uncommon.utils.ShareWxUtils;
import com.fenvirex.android.uncommon.utils.TimeUtils;
import com.fenvirex.android.uncommon.widegt.UserCardView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Every button handler and the save and share chains run on the main thread: no scheduler is
 * applied, and the delayed captures post to a Handler made on the UI thread.
 */
public class UserCardActivity extends Activity {

    private RelativeLayout rlCardContainer;

    private TextView tvWxApp;
    private TextView tvWxCircle;
    private TextView tvWxDownload;
    private TextView tvCancel;

    /**
     * The same view is shown on screen and captured; save and share re-lay it out before reading
     * its drawing cache.
     */
    private UserCardView saveUserCardView;

    /**
     * Created on the first showLoading call and reused afterwards, so hideLoading does nothing
     * until then.
     */
    private LoadingDialog loadingDialog;
    /**
     * These three are read once from the launching Intent and are null when the caller did not set
     * that extra.
     */
    private String nickname;
    private String headimg;
    private String inviteCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A touch outside the window bounds closes the activity.
        setFinishOnTouchOutside(true);

        // 设置界面内容为自定义布局
        setContentView(R.layout.activity_user_card);

        // A transparent window background keeps only the inflated layout visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        layoutParams.width = screenWidth;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        // Pushes the changed attributes to the window, so it spans the full screen width in pixels
        // and the full height.
        onWindowAttributesChanged(layoutParams);


        rlCardContainer = findViewById(R.id.rl_card_container);

        // Taps on the container area that no child handles close the screen, as the cancel button
        // does.
        rlCardContainer.setOnClickListener(view -> finish());

        tvWxApp = findViewById(R.id.tv_share_wxapp);
        tvWxCircle = findViewById(R.id.tv_share_wxcircle);
        tvWxDownload = findViewById(R.id.tv_share_save);
        tvCancel = findViewById(R.id.tv_share_cancel);
        tvCancel.setOnClickListener(view -> finish());

        tvWxDownload.setOnClickListener(view -> saveMyBusinessCard());

        // 1: 分享给微信好友, 2: 分享到朋友圈
        tvWxApp.setOnClickListener(view -> sharePicture(1));
        tvWxCircle.setOnClickListener(view -> sharePicture(2));

        nickname = getIntent().getStringExtra("nickname");
        headimg = getIntent().getStringExtra("headimg");
        inviteCode = getIntent().getStringExtra("invitecode");

        saveUserCardView = new UserCardView(this);

        RelativeLayout.LayoutParams layoutParamscard = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParamscard.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Leaves a 36 dp gap between the card and the bottom button bar it is placed above.
        layoutParamscard.bottomMargin = FileUtil.dpToPx(getApplicationContext(), 36);
        layoutParamscard.addRule(RelativeLayout.ABOVE, R.id.ll_bottom_view);

        rlCardContainer.addView(saveUserCardView, layoutParamscard);

        // A user id of 42, for example, gives PUBLIC_SHOPPING_URL followed by "?shareSuperior=42",
        // which the QR code encodes.
        String url = Configure.PUBLIC_SHOPPING_URL + "?shareSuperior=" + AppData.getUserId();

        // The QR bitmap is built once here, on the main thread, before the card receives its data.
        Bitmap bitmap = new FileUtil().createQrBitmap(UserCardActivity.this, url);

        saveUserCardView.setData(nickname, inviteCode, bitmap,headimg);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 36 dp at density 2.625 gives
     * 94.5 + 0.5 = 95 px.
     */
    private int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }


    /**
     * Renders the card to a bitmap, stores it as a JPEG file and reports the result with a toast.
     */
    private void saveMyBusinessCard() {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
                    @Override
                    public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                        try {
                            // Runs synchronously inside subscribe, so the dialog is up before the
                            // layout work starts.
                            showLoading();

                            RelativeLayout.LayoutParams layoutParamscard = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            layoutParamscard.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            layoutParamscard.bottomMargin = dpToPx(getApplicationContext(), 36);
                            layoutParamscard.addRule(RelativeLayout.ABOVE, R.id.ll_bottom_view);

                            saveUserCardView.setLayoutParams(layoutParamscard);

                            saveUserCardView.setDrawingCacheEnabled(true);
                            // UNSPECIFIED specs let the card take its own preferred size, and
                            // laying it out at 0,0 with that size makes the drawing cache cover
                            // the whole card.
                            saveUserCardView.measure(
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            saveUserCardView.layout(0, 0, saveUserCardView.getMeasuredWidth(), saveUserCardView.getMeasuredHeight());

                            saveUserCardView.invalidate();
                            saveUserCardView.buildDrawingCache();


                            // 添加延迟
                            new Handler().postDelayed(() -> {
                                // 在延迟结束后生成Bitmap

                                Bitmap bitmap = saveUserCardView.getDrawingCache();
                                // A missing cache becomes an error, so the observer hides the
                                // dialog and shows the failure toast.
                                if (bitmap == null) {
                                    emitter.onError(new NullPointerException());
                                } else {
                                    // Derives an immutable Bitmap from the cache bitmap before
                                    // passing it down the chain.
                                    Bitmap bitmap1 = Bitmap.createBitmap(bitmap);
                                    if (bitmap1 == null) {
                                        emitter.onError(new NullPointerException());
                                    } else {
                                        // Only one onNext is ever sent and no onComplete, so the
                                        // observer's completion callback never matters here.
                                        emitter.onNext(bitmap1);
                                    }
                                }
                            }, 2000); // 延迟2秒


                        } catch (Exception e) {
                            // Only exceptions thrown before the delayed post are caught here; the
                            // delayed runnable reports its own failures through the emitter.
                            emitter.onError(e);
                        }
                    }
                })
                .map(new Function<Bitmap, File>() {
                    @Override
                    public File apply(Bitmap bitmap) throws Exception {
                        // Compresses at JPEG quality 100 into memory, then copies the bytes into a
                        // file named from the current date and time at the root of external
                        // storage.
                        try {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            String fileName = TimeUtils.getCurrentDateTime();
                            File dir = new File(Environment.getExternalStorageDirectory() +
                                    "/" + fileName + ".jpg");
                            // When a file with that name already exists this returns false, and
                            // the stream below overwrites it.
                            dir.createNewFile();
                            FileOutputStream outputStream = new FileOutputStream(dir);
                            InputStream fis = new ByteArrayInputStream(baos.toByteArray());

                            // Copies in 100 KB chunks; a 250 KB image takes three writes of 100,
                            // 100 and 50 KB.
                            byte[] buf = new byte[1024 * 100];
                            int len;
                            while ((len = fis.read(buf)) != -1) {
                                outputStream.write(buf, 0, len);
                            }
                            outputStream.close();
                            return dir;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failure is signalled by null, and the chain then ends in the
                            // observer's error path.
                            return null;
                        }
                    }
                })
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(File file) {
                        // A null file is sent to this observer's own onError, which gives the same
                        // toast as a stream error.
                        if (file == null) {
                            onError(new NullPointerException());
                        } else {
                            try {
                                // Tells the media scanner to index the new file so it can show up
                                // in the gallery, with no MIME type and no completion callback.
                                MediaScannerConnection.scanFile(UserCardActivity.this,
                                        new String[]{file.toString()}, null, null);
                                ToastUtils.show("保存成功");

                                // The dialog is dismissed before finish so it is not left showing
                                // over a closing activity.
                                hideLoading();
                                finish();
                            } catch (Exception e) {
                                onError(e);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every save failure ends here: the dialog is hidden, the stack trace is
                        // printed and a "save failed" toast is shown.
                        hideLoading();

                        e.printStackTrace();
                        ToastUtils.show("保存失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Captures the card the same way as saveMyBusinessCard but with a 1000 ms delay and no try
     * block, since Observable.create sends exceptions thrown from subscribe to onError.
     */
    private void sharePicture(int type) {
        ShareWxUtils shareWxUtils = new ShareWxUtils();
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {

                RelativeLayout.LayoutParams layoutParamscard = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                layoutParamscard.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParamscard.bottomMargin = dpToPx(getApplicationContext(), 36);
                layoutParamscard.addRule(RelativeLayout.ABOVE, R.id.ll_bottom_view);

                saveUserCardView.setLayoutParams(layoutParamscard);


                saveUserCardView.setDrawingCacheEnabled(true);
                saveUserCardView.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                saveUserCardView.layout(0, 0, saveUserCardView.getMeasuredWidth(), saveUserCardView.getMeasuredHeight());
                saveUserCardView.invalidate();
                saveUserCardView.buildDrawingCache();

                // 添加延迟
                new Handler().postDelayed(() -> {
                    Bitmap bitmap = saveUserCardView.getDrawingCache();
                    if (bitmap == null) {
                        emitter.onError(new NullPointerException());
                    } else {
                        Bitmap createBitmap = Bitmap.createBitmap(bitmap);
                        if (createBitmap == null) {
                            emitter.onError(new NullPointerException());
                        } else {
                            emitter.onNext(createBitmap);
                        }
                    }
                }, 1000);

            }
        }).subscribe(new Observer<Bitmap>() {
            @Override
            public void onSubscribe(Disposable d) {
                // onSubscribe runs before the subscribe body, so the dialog shows before the card
                // is laid out.
                showLoading();
            }

            @Override
            public void onNext(Bitmap bitmap) {
                hideLoading();

                // The type value chosen by the button is passed through unchanged together with
                // the captured bitmap.
                shareWxUtils.shareImage(UserCardActivity.this, type, bitmap);

                finish();
            }

            @Override
            public void onError(Throwable e) {
                // Share failures only hide the dialog; no toast is shown and the activity stays
                // open.
                hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reuses a single dialog instance, so repeated calls show the same dialog again.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * Dismisses only a dialog that exists and is showing, so a second call after dismissal has no
     * effect.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
