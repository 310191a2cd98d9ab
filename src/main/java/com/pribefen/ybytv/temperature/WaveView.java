/*
 * Draws a circle whose inside fills with a sine wave that rises toward a target level. Each
 * constructor starts a worker thread. Every refreshTime ms it shifts the wave phase, lowers
 * waveBaseY half a pixel toward targetHeight and recomputes progress. It then posts message 1 to
 * mHandler, whose invalidate makes onDraw rebuild the wave path clipped to the circle. onMeasure
 * sets baseBlank and updateProgress picks a target inside it. The worker and UI threads share
 * phase, waveBaseY and targetHeight without locking, and only isRun is volatile.
 */
package com.pribefen.ybytv.temperature;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Region;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class WaveView extends View {
    Context context;
    private List<Point> mPointsList;
    private Path iPath; // 画笔路径
    private float waterLevelY = 0; // 即将移动到的y坐标
    private final Paint borderPaint = new Paint(); // 外圆画笔
    private float fillRatio = 0.5f; // 填充液体的比例值
    private float margin = 4; // 边框的距离
    private int currentColor = Color.parseColor("#ff4caf50"); // 当前显示的颜色
    private int normalColor = Color.parseColor("#ff4caf50"); // 指定正常范围的颜色
    private int warningColor = Color.parseColor("#ffcd40"); // 指定警告的颜色
    private int dangerColor = Color.parseColor("#ff7043"); // 指定危险范围的颜色
    private float radius = 1; // 圆的半径
    private int circleColor = Color.parseColor("#33000000"); // 圆外边框的颜色


    private int width; // view的宽度
    private int height; // view的高度
    private float baseBlank; // 进度条底部大片空白

    private int viewWidth = 0;
    private int viewHeight = 0;
    private int padding = 10;

    private float waveY = 0;
    public int waveColor = Color.parseColor("#010000FF");
    private int phase = 0;
    private float waveBaseY = -50; // 波形基本的y坐标值
    private float angularSpeed = 0.5f; // 波形的角速度(整个波形图不往前走)
    private int amplitude = 20; // 波形的振幅

    private Paint wavePaint; // 波形画笔
    private Path path; // 波形路径
    private float targetHeight; // 目标高度的y坐标
    private int progress = 0; // 完成的程度
    private int refreshTime = 3000; // 刷新时间
    private volatile boolean isRun = true;

    private OnFinishedListener listener;
    private float textHeight;
    /**
     * Built with no looper argument, so it delivers on the thread that creates the view.
     * invalidate must run there, which is why the worker sends message 1 instead of calling it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    invalidate();
                    break;
            }
        }
    };

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
        initPaint();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
        initPaint();
    }

    public WaveView(Context context) {
        super(context);
        this.context = context;
        init();
        initPaint();
    }

    private void init() {
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setColor(waveColor);
        path = new Path();
        MyThread thread = new MyThread();
        thread.start();
    }

    private void initPaint() {
        borderPaint.setStrokeWidth(1);
        borderPaint.setAntiAlias(true);
        iPath = new Path();
    }

    public final void setNormalColor() {
        currentColor = normalColor;
    }
    public final void setFillRatio(float fillRatio) {
        this.fillRatio = fillRatio;
    }

    public final void setWarningColor() {
        currentColor = warningColor;
    }

    public final void setDangerColor() {
        currentColor = dangerColor;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Software drawing keeps the clipPath in onDraw in effect on API levels where hardware
        // acceleration does not support it.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)  {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * The view leaves its window when its screen closes, so the ticking thread ends with it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isRun = false;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
        // This is integer division minus an int, so height 200 gives radius 90. The circle is
        // sized from the height only.
        this.radius = this.viewHeight / 2 - padding;
        waterLevelY = viewHeight * (1f - fillRatio) - margin;
        waveY = waterLevelY + margin;
        iPath.reset();
        // 画外圆边框
        borderPaint.setColor(circleColor);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, borderPaint);

        iPath.addCircle(viewWidth / 2, viewHeight / 2, radius, Path.Direction.CCW);
        // 利用剪切画波
        canvas.clipPath(iPath, Region.Op.REPLACE);
        setPath();
        canvas.drawPath(path, wavePaint);
    }

    private void setPath() {
        path.reset();
        // Each pixel column i gets y = amplitude * sin(angularSpeed*i + phase degrees) +
        // waveBaseY. With angularSpeed 0.5 one period spans 720 px, and each phase step of 1
        // shifts the wave 2 px.
        for (int i = 0; i < width; i++) {
            double y = amplitude
                    * Math.sin((angularSpeed * i + phase) * Math.PI / 180) + waveBaseY;
            if (i == 0) {
                path.moveTo(i, (int) y);
            }
            path.quadTo(i, (int) y, i + 1, (int) y);
        }
        // Running down the right edge and back along the bottom turns the curve into a filled
        // region under the wave.
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();
    }

    /**
     * Values outside 0..1 are ignored. With baseBlank 180, pro 0.25 gives target 135, which the
     * thread reaches in 90 ticks of 0.5, or 270 s at 3000 ms. A target above the current level is
     * never approached, because the thread only lowers waveBaseY.
     */
    public void updateProgress(float pro) {
        if(pro >= 0 && pro <= 1) {
            targetHeight = baseBlank * (1f - pro);
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initLayoutParams();
    }

    /**
     * Takes the size just measured, which the first measure already has, before any layout. Each
     * re-measure resets targetHeight and waveBaseY to baseBlank, which restarts the rise from the
     * bottom. Example: height 200 gives baseBlank 180.
     */
    private void initLayoutParams() {
        height = this.getMeasuredHeight();
        width = this.getMeasuredWidth();
        baseBlank = (float)(0.9 * height);
        targetHeight = baseBlank;
        waveBaseY = baseBlank;
        textHeight = baseBlank;
    }

    class MyThread extends Thread {

        public void run() {
            while (isRun) {
                phase++;
                if (waveBaseY > targetHeight) {
                    waveBaseY -= 0.5f;
                    // 计算目前的百分比
                    progress = (int) (((baseBlank - waveBaseY) / baseBlank) * 100);
                    if(textHeight > height / 2) {
                        textHeight -= 0.5f;
                    }
                }
                // This runs on the worker thread, not the UI thread, once: the thread stops after it.
                if (progress >= 100) {
                    // With no listener, isRun stays true and ticking goes on until the view is
                    // detached.
                    if (listener != null) {
                        listener.onFinished();
                        isRun = false;
                    }
                }
                // Wrapping keeps phase in 0..359 without changing the sine values.
                if (phase == 360) {
                    phase = 0;
                }
                mHandler.sendEmptyMessage(1);
                try {
                    // refreshTime is read on every loop, so setRefreshTime applies after the
                    // current sleep. An interrupt is printed and the loop continues.
                    Thread.sleep(refreshTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The paint is set as well, since drawing reads wavePaint rather than waveColor.
     */
    public WaveView setWaveColor(int color) {
        this.waveColor = color;
        wavePaint.setColor(color);
        return this;
    }

    public WaveView setAmplitude(int amp) {
        this.amplitude = amp;
        return this;
    }

    public WaveView setPalstance(float palstance) {
        this.angularSpeed = palstance;
        return this;
    }

    public WaveView setRefreshTime(int m) {
        this.refreshTime = m;
        return this;
    }

    public interface OnFinishedListener {
        void onFinished();
    }

    public void setOnFinishedListener(OnFinishedListener listener) {
        this.listener = listener;
    }
}
