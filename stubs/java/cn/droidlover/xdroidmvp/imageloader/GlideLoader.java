/* Replacement for XDroidMvp (cn.droidlover.xdroidmvp), which no registry serves: written from the app's calls. */
package cn.droidlover.xdroidmvp.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.File;

/**
 * {@link ILoader} through Glide 3. The view takes the scale type of the options; with a
 * transformation as well, a centre-cropping scale type crops the bitmap before the transformation.
 */
class GlideLoader implements ILoader {

    @Override
    public void loadNet(ImageView target, String url, Options options) {
        load(target, Glide.with(target.getContext()).load(url), options);
    }

    @Override
    public void loadResource(ImageView target, int resId, Options options) {
        load(target, Glide.with(target.getContext()).load(resId), options);
    }

    @Override
    public void loadFile(ImageView target, String path, Options options) {
        load(target, Glide.with(target.getContext()).load(new File(path)), options);
    }

    @SuppressWarnings("unchecked")
    private void load(ImageView target, DrawableTypeRequest<?> request, Options options) {
        Context context = target.getContext();
        DrawableRequestBuilder<?> builder = request;
        if (options.scaleType != null) {
            target.setScaleType(options.scaleType);
        }
        if (options.transform != null) {
            if (options.scaleType == ImageView.ScaleType.CENTER_CROP) {
                builder = builder.bitmapTransform(new CenterCrop(context), options.transform);
            } else {
                builder = builder.bitmapTransform(options.transform);
            }
        }
        builder.into(target);
    }
}
