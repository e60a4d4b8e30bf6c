package com.fentano.frame.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.fentano.fentano.user.R;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Loads network images into image views. The boolean of the load methods asks for a cross-fade;
 * without it the image is set at once.
 */
public class GlideUtil {

    private static final GlideUtil instance = new GlideUtil();

    public static GlideUtil getInstance() {
        return instance;
    }

    public void loadImage(Context context, ImageView imageView, String url, boolean crossFade) {
        fade(Glide.with(context).load(url), crossFade).into(imageView);
    }

    public void loadCardImage(Context context, ImageView imageView, String url, boolean crossFade) {
        fade(Glide.with(context).load(url).centerCrop(), crossFade).into(imageView);
    }

    public void loadCardImage_forLaw(Context context, ImageView imageView, String url, boolean crossFade) {
        fade(Glide.with(context).load(url).fitCenter(), crossFade).into(imageView);
    }

    /**
     * A zoomable view needs the final bitmap, so the image is never faded in there.
     */
    public void loadCardForPhotoView(Context context, ImageView imageView, String url, boolean crossFade) {
        Glide.with(context).load(url).fitCenter().dontAnimate().into(imageView);
    }

    public void loadCircleImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).bitmapTransform(new CropCircleTransformation(context)).into(imageView);
    }

    /**
     * Circle avatar that shows the app's default avatar until, or instead of, the loaded image.
     */
    public void loadCircleImage_lvba(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).placeholder(R.mipmap.lvba).error(R.mipmap.lvba)
                .bitmapTransform(new CropCircleTransformation(context)).into(imageView);
    }

    private DrawableRequestBuilder<String> fade(DrawableRequestBuilder<String> request, boolean crossFade) {
        return crossFade ? request.crossFade() : request.dontAnimate();
    }
}
