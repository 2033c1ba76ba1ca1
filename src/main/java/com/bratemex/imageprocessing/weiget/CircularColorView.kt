/*
 * Draws a filled circle inside a thin grey ring, both centred in the view. The fill colour comes
 * from the circleColor styled attribute, or red when it is not set. setColor later replaces the
 * fill with a colour parsed from a PictureColorEnum and redraws. onDraw moves the canvas origin to
 * the centre, so both circles are drawn at 0,0.
 */
package com.bratemex.imageprocessing.weiget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.callenor.extension.dp2px
import com.bratemex.imageprocessing.utils.PictureColorEnum
import com.up.basemodel.R

class CircularColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint: Paint
    private val paintFrame: Paint
    private var circleBackgroundColor: Int
    fun setColor(pic: PictureColorEnum) {
        // pic.color must be a string Color.parseColor accepts, such as a hex code; any other value
        // throws IllegalArgumentException.
        paint.color = Color.parseColor(pic.color)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.translate((width / 2).toFloat(), (height / 2).toFloat())
        // Both radii come from the width only; the height just places the centre, so a view
        // shorter than it is wide clips the circles. Example: width 100px with 1dp = 3px gives a
        // fill radius of 50 - 3 = 47.
        canvas.drawCircle(
            0f,
            0f,
            width / 2 - 1.dp2px().toFloat(),
            paint
        ) //在中心点画出一个圆
        // Same example: (100 - 3) / 2 is 48 by integer division, and the 3px stroke centred on 48
        // covers 46.5 to 49.5, so the ring overlaps the fill's edge.
        canvas.drawCircle(
            0f,
            0f,
            ((width - 1.dp2px()) / 2).toFloat(),
            paintFrame
        ) //在中心点画出一个圆
    }

    init {
        paint = Paint()
        paint.style = Paint.Style.FILL //填充模式
        paint.isAntiAlias = true //是否抗锯齿
        paintFrame = Paint()
        paintFrame.style = Paint.Style.STROKE //描边模式
        paintFrame.isAntiAlias = true //是否抗锯齿
        paintFrame.strokeWidth = 1.dp2px().toFloat() //边框宽度
        paintFrame.color = Color.parseColor("#666666") //边框颜色
        circleBackgroundColor = Color.RED
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CircleColorView, defStyleAttr, 0)
        // Red is the fallback when circleColor is not set.
        circleBackgroundColor =
            typedArray.getColor(R.styleable.CircleColorView_circleColor, Color.RED)
        // The TypedArray must be recycled only after the colour has been read from it.
        typedArray.recycle()
        paint.color = circleBackgroundColor
    }
}
