/*
 * A photo viewer activity: it reads an image URL from the "URL_Photo" intent extra, loads it into
 * a zoomable PhotoView through GlideUtil, and closes itself when the photo is tapped.
 */
package com.fentano.fentano.user.ui;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.fentano.frame.utils.GlideUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowPhoto extends FentanoUserBaseActivity {
    @BindView(R.id.photoView)
    PhotoView photoView;

    private PhotoViewAttacher mAttacher;

    @Override
    protected int setContentView() {
        return R.layout.activity_showphoto;
    }

    @Override
    protected void initView() {
        super.initView();
        String url_Photo = getIntent().getStringExtra("URL_Photo");
        if (!TextUtils.isEmpty(url_Photo)) {
            mAttacher = new PhotoViewAttacher(photoView);
            GlideUtil.getInstance().loadCardForPhotoView(ShowPhoto.this, photoView, url_Photo, true);
            // update() asks the attacher to recompute its state for the view's current content.
            mAttacher.update();
        }
        // no attacher is created when no URL was passed
        if (mAttacher == null) {
            return;
        }
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // A tap on the image itself finishes the activity, returning to whatever screen
                // opened it.
                ShowPhoto.this.finish();
            }

            public void onOutsidePhotoTap() {

            }
        });
    }
}
