/*
 * Image popup content: an ImageView that keeps the image's aspect ratio, centres it, and loads its
 * bitmap through CachedIconDownloader when setUrl is called.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class SquarePopupImageView extends ImageView implements SquarePopupViewInterface  {
    
    
    public SquarePopupImageView(Context context) {
        super(context);
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setUrl(String url) {
        CachedIconDownloader.getInstance(getContext()).downloadIcon(
                url, new CachedIconDownloader.OnDownloadFinishedListener() {
                    @Override
                    public void onDownloadFinished(int result, String imageUrl, Bitmap bitmap) {
                        // Only result 0 sets the bitmap. Any other result leaves the view empty,
                        // and nothing is reported.
                        if(result == 0)
                            setImageBitmap(bitmap);
                    }
        });
    }

    @Override
    public View view() {
        return this;
    }
}
