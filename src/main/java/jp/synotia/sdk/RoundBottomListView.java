/*
 * ListView whose drawing is clipped to its own bounds with the two bottom corners rounded:
 * onMeasure rebuilds the clip path from the new measured size, and onDraw applies it before the
 * list draws itself.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ListView;

public class RoundBottomListView extends ListView {
    /**
     * Null until the first measure pass; until then onDraw draws without clipping.
     */
    Path mPath = null;

    public RoundBottomListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // defStyleAttr and defStyleRes are both passed on to the four-argument ListView
        // constructor.
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RoundBottomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RoundBottomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundBottomListView(Context context) {
        super(context);
    }

    // 下側の角だけを丸めたクリップパスを作る
    private void initClipPath(int width, int height){
        Path clipPath = new Path();
        float radius = SquareUtil.pixelToDip(getResources().getDisplayMetrics(), 5);
        // Path.addRoundRect takes x and y radii for top-left, top-right, bottom-right and
        // bottom-left in that order, so the four zeros keep the top corners square.
        float radii[] = { 0, 0, 0, 0,
                radius, radius, radius, radius};
        clipPath.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        mPath = clipPath;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(mPath != null){
            canvas.clipPath(mPath);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Rebuilt after super.onMeasure so getMeasuredWidth and getMeasuredHeight hold this pass's
        // size; each measure pass makes a new Path.
        initClipPath(getMeasuredWidth(), getMeasuredHeight());
    }
}
