package com.fentano.fentano.user.activity.msg;

import android.view.View;

import com.fentano.frame.utils.GlideUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.FullImageInfo;

import de.greenrobot.event.EventBus;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen, zoomable view of a chat picture. The picture comes as the sticky FullImageInfo the
 * chat posts before starting this screen; a tap closes it.
 */
public class FullImageActivity extends FentanoUserBaseActivity {

    @Override
    protected int setContentView() {
        return R.layout.activity_showphoto;
    }

    @Override
    protected void initView() {
        super.initView();
        PhotoView photoView = (PhotoView) findViewById(R.id.photoView);
        FullImageInfo info = EventBus.getDefault().removeStickyEvent(FullImageInfo.class);
        if (info != null) {
            GlideUtil.getInstance().loadCardForPhotoView(this, photoView, info.getImageUrl(), true);
        }
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }
}
