/*
 * Draws one inflated view as a header above adapter position 0 of a RecyclerView, without adding
 * it to the adapter or to the list's children. getItemOffsets pushes row 0 down by the header's
 * measured height, and onDraw paints the header into that gap, shifted with the list's scroll and
 * followed by an optional shadow strip. Both paths call layoutHeader first, so the header has been
 * measured at the list's current width before its height is used. Instances come only from the
 * Builder, whose inflate must run before build.
 */
package com.alnenix.icarusblueplus.other;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows a view above the first row of a RecyclerView (the device manager's scanning header), moved
 * with the list by the parallax factor and with a shadow line of dropShadowDp below it.
 */
public class HeaderDecoration extends RecyclerView.ItemDecoration {

    private final View mView;
    private final float mParallax;
    private final float mShadowSize;
    private final Paint mShadowPaint;

    private HeaderDecoration(View view, float parallax, float shadowSize) {
        mView = view;
        mParallax = parallax;
        mShadowSize = shadowSize;
        mShadowPaint = new Paint();
        // Alpha 60 of 255 on black gives a faint strip that still lets the rows below show
        // through.
        mShadowPaint.setColor(Color.argb(60, 0, 0, 0));
    }

    public static Builder with(RecyclerView recyclerView) {
        return new Builder(recyclerView);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        layoutHeader(parent);
        float top = 0;
        View first = parent.getChildCount() > 0 ? parent.getChildAt(0) : null;
        if (first != null && parent.getChildAdapterPosition(first) == 0) {
            // Row 0 begins at the header's height, so while the list is unscrolled top is 0. After
            // scrolling up 50 px, row 0's top is 50 px lower than the header's height, and with
            // parallax 0.5 the header is drawn at -25.
            top = (first.getTop() - mView.getHeight()) * mParallax;
        }
        c.save();
        c.translate(0, top);
        mView.draw(c);
        if (mShadowSize > 0) {
            c.drawRect(0, mView.getHeight(), mView.getWidth(), mView.getHeight() + mShadowSize, mShadowPaint);
        }
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            layoutHeader(parent);
            // Only the top edge is offset, by the measured header height, which leaves room for
            // the header above row 0; every other row gets no offset.
            outRect.set(0, mView.getMeasuredHeight(), 0, 0);
        } else {
            outRect.setEmpty();
        }
    }

    private void layoutHeader(RecyclerView parent) {
        // Re-measures only when the list width has changed or the header has asked for layout; the
        // UNSPECIFIED height spec lets the header take its own content height.
        if (mView.getMeasuredWidth() != parent.getWidth() || mView.isLayoutRequested()) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mView.measure(widthSpec, heightSpec);
            mView.layout(0, 0, mView.getMeasuredWidth(), mView.getMeasuredHeight());
        }
    }

    public static class Builder {
        private final RecyclerView mRecyclerView;
        private View mView;
        private float mParallax = 1f;
        private float mShadowSize;

        private Builder(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
        }

        public Builder inflate(@LayoutRes int layoutRes) {
            // Inflating against the list gives the view the list's layout params, while
            // attachToRoot false keeps it out of the list.
            mView = LayoutInflater.from(mRecyclerView.getContext()).inflate(layoutRes, mRecyclerView, false);
            return this;
        }

        public Builder parallax(float parallax) {
            mParallax = parallax;
            return this;
        }

        public Builder dropShadowDp(int dp) {
            // Converts dp to pixels; 4 dp at density 2.0 gives an 8 px shadow.
            mShadowSize = dp * mRecyclerView.getResources().getDisplayMetrics().density;
            return this;
        }

        public HeaderDecoration build() {
            return new HeaderDecoration(mView, mParallax, mShadowSize);
        }
    }
}
