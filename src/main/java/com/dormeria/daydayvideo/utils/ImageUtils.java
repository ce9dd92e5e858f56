/*
 * Static helpers for pictures. One fetches a decoded image from a URL through Fresco's image
 * pipeline and puts a copy of the bitmap into an ImageView on the UI thread. The other encodes a
 * bitmap as PNG bytes in memory, and the two do not call each other.
 */
package com.dormeria.daydayvideo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

    /**
     * Loads the picture at url through Fresco's pipeline into a plain ImageView.
     */
    public static void loadUserIconImage(Context context, String url, final ImageView view) {
        // An empty or null URL leaves the view as it is, and no request is made.
        if (TextUtils.isEmpty(url)) return;
        // The subscriber runs on UiThreadImmediateExecutorService, so setImageBitmap happens on
        // the main thread.
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), context)
                .subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        // the pipeline recycles its bitmap after this call, so the view gets a copy
                        if (bitmap != null) view.setImageBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false));
                    }

                    @Override
                    protected void onFailureImpl(DataSource dataSource) {
                    }
                }, UiThreadImmediateExecutorService.getInstance());
    }

    public static byte[] bmp2ByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the bytes produced.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
