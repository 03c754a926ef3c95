/* Replacement for XDroidMvp (cn.droidlover.xdroidmvp), which no registry serves: written from the app's calls. */
package cn.droidlover.xdroidmvp.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

/**
 * Loads an image into an ImageView: from a URL, a drawable resource or a file on the device.
 */
public interface ILoader {

    void loadNet(ImageView target, String url, Options options);

    void loadResource(ImageView target, int resId, Options options);

    void loadFile(ImageView target, String path, Options options);

    /**
     * How to show the image: the view's scale type and a bitmap transformation (such as a circle crop).
     */
    class Options {

        ImageView.ScaleType scaleType;
        Transformation<Bitmap> transform;

        public static Options defaultOptions() {
            return new Options();
        }

        public Options scaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public Options transform(Transformation<Bitmap> transform) {
            this.transform = transform;
            return this;
        }
    }
}
