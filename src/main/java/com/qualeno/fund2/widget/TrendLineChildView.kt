package com.qualeno.fund2.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.view.View
import com.qualeno.fund2.model.ResultTrendChildEntity

/**
 * The lines of a performance chart: one path per series, already in this view's coordinates,
 * stroked in the series' colour, with its last point marked.
 */
class TrendLineChildView(context: Context) : View(context) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5f * context.resources.displayMetrics.density
    }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var points: List<List<PointF>> = emptyList()
    private var paths: List<Path> = emptyList()
    private var series: List<ResultTrendChildEntity> = emptyList()

    fun setData(points: List<List<PointF>>, paths: List<Path>, series: List<ResultTrendChildEntity>) {
        this.points = points
        this.paths = paths
        this.series = series
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paths.forEachIndexed { index, path ->
            val color = series.getOrNull(index)?.paintColor ?: Color.GRAY
            paint.color = color
            canvas.drawPath(path, paint)
            points.getOrNull(index)?.lastOrNull()?.let {
                dotPaint.color = color
                canvas.drawCircle(it.x, it.y, paint.strokeWidth * 2, dotPaint)
            }
        }
    }
}
