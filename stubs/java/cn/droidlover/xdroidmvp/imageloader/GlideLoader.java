/* Replacement for XDroidMvp (cn.droidlover.xdroidmvp), which no registry serves: written from the app's calls. */
package cn.droidlover.xdroidmvp.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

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
        if (options == null) {
            // some callers pass no options (ProductDetailAdapter's borrow-times badge)
            options = Options.defaultOptions();
        }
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
        if (target.getTag() != null && !(target.getTag() instanceof Request)) {
            // the view carries a tag of the app's own: Glide keeps its request beside it, not in it
            builder.into(new GlideDrawableImageViewTarget(target) {
                private Request request;

                @Override
                public void setRequest(Request request) {
                    this.request = request;
                }

                @Override
                public Request getRequest() {
                    return request;
                }
            });
            return;
        }
        builder.into(target);
    }
}
