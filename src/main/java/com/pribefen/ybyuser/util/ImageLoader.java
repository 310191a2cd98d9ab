package com.pribefen.ybyuser.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * The TV screens' image loader (com.pribefen.ybytv.utils.ImageLoader), which can also show an
 * image as a view's background.
 */
public class ImageLoader extends com.pribefen.ybytv.utils.ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        super(context);
        this.context = context;
    }

    public void DisplayImagesetBackground(String url, final ImageView imageView) {
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                imageView.setBackground(new BitmapDrawable(imageView.getResources(), resource));
            }
        });
    }
}
