// Stand-in for ViewPagerIndicator's CirclePageIndicator (com.viewpagerindicator), which no registry
// serves: one dot a page of the bound ViewPager, the filled dot following the pager as it scrolls.
package com.viewpagerindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.v4.view.ViewPager
import android.view.View

class CirclePageIndicator(context: Context) : View(context), ViewPager.OnPageChangeListener {

    private val pagePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.TRANSPARENT }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private var viewPager: ViewPager? = null
    private var currentPage = 0
    private var pageOffset = 0f
    private var scrollState = ViewPager.SCROLL_STATE_IDLE

    var pageColor: Int
        get() = pagePaint.color
        set(value) {
            pagePaint.color = value
            invalidate()
        }

    var fillColor: Int
        get() = fillPaint.color
        set(value) {
            fillPaint.color = value
            invalidate()
        }

    var radius: Float = 3 * resources.displayMetrics.density
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * Width of the outline drawn around every dot in the fill colour; 0 draws none.
     */
    var strokeWidth: Float
        get() = strokePaint.strokeWidth
        set(value) {
            strokePaint.strokeWidth = value
            requestLayout()
        }

    /**
     * Centres the dots in the view's width; otherwise they start at the left padding.
     */
    var centered: Boolean = true
        set(value) {
            field = value
            invalidate()
        }

    /**
     * A pager without an adapter is accepted here and shows no dots, since pageCount falls to 0.
     * The library's setViewPager throws IllegalStateException for such a pager.
     */
    fun setViewPager(pager: ViewPager) {
        viewPager?.removeOnPageChangeListener(this)
        viewPager = pager
        pager.addOnPageChangeListener(this)
        currentPage = pager.currentItem
        pageOffset = 0f
        requestLayout()
    }

    private val pageCount: Int
        get() = viewPager?.adapter?.count ?: 0

    private val dotsWidth: Float
        get() = if (pageCount == 0) 0f else (pageCount - 1) * 3 * radius + 2 * radius + strokeWidth

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = paddingLeft + paddingRight + Math.ceil(dotsWidth.toDouble()).toInt()
        val height = paddingTop + paddingBottom + Math.ceil((2 * radius + strokeWidth).toDouble()).toInt()
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val count = pageCount
        if (count == 0) return
        var left = paddingLeft.toFloat()
        if (centered) left += (width - paddingLeft - paddingRight - dotsWidth) / 2
        val firstX = left + strokeWidth / 2 + radius
        val y = paddingTop + strokeWidth / 2 + radius
        // The outline always takes the fill colour here, because this stub has no stroke colour of
        // its own. The library draws the outline with a separate strokeColor.
        strokePaint.color = fillPaint.color
        for (i in 0 until count) {
            val x = firstX + i * 3 * radius
            canvas.drawCircle(x, y, radius, pagePaint)
            if (strokeWidth > 0) canvas.drawCircle(x, y, radius, strokePaint)
        }
        canvas.drawCircle(firstX + (currentPage + pageOffset) * 3 * radius, y, radius, fillPaint)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        currentPage = position
        pageOffset = positionOffset
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        // While dragging or settling, onPageScrolled moves the dot.
        if (scrollState != ViewPager.SCROLL_STATE_IDLE) return
        currentPage = position
        pageOffset = 0f
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {
        scrollState = state
    }
}
