package in.testskill.anilkumarbhardwaj.gps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round joystick pad. The knob follows the finger inside the pad and goes back to the centre on
 * release. While it is held, the listener is called every refresh interval with the knob's angle in
 * whole degrees clockwise from straight up (up 0, right 90, down 180, left 270), its power as the
 * distance from the centre in percent of the radius, and its direction as the nearest of eight
 * compass sectors (1 up, 2 up-right, and so on clockwise to 8 up-left).
 */
public class JoystickView extends View implements Runnable {

    public interface OnJoystickMoveListener {
        void onValueChanged(int angle, int power, int direction, boolean isPressed);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnJoystickMoveListener listener;
    private long refreshRate = 100;
    private boolean pressed = false;
    // Knob offset from the centre, in pixels.
    private float knobX = 0;
    private float knobY = 0;

    public JoystickView(Context context) {
        super(context);
        knobPaint.setColor(Color.rgb(239, 108, 0));
    }

    public void setOnJoystickMoveListener(OnJoystickMoveListener listener, long repeatInterval) {
        this.listener = listener;
        this.refreshRate = repeatInterval;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square, as wide as the overlay window lets it be.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, resolveSize(size, heightMeasureSpec));
    }

    private float knobRadius() {
        return Math.min(getWidth(), getHeight()) / 8f;
    }

    // How far the knob's centre may move from the pad's centre.
    private float reach() {
        return Math.min(getWidth(), getHeight()) / 2f - knobRadius();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2f + knobX, getHeight() / 2f + knobY, knobRadius(), knobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                knobX = event.getX() - getWidth() / 2f;
                knobY = event.getY() - getHeight() / 2f;
                double distance = Math.hypot(knobX, knobY);
                if (distance > reach()) {
                    knobX *= reach() / distance;
                    knobY *= reach() / distance;
                }
                if (!pressed) {
                    pressed = true;
                    handler.post(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                knobX = 0;
                knobY = 0;
                handler.removeCallbacks(this);
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }

    /** Reports the knob's position while it is held, then comes again after the refresh interval. */
    @Override
    public void run() {
        if (!pressed) {
            return;
        }
        int angle = ((int) Math.round(Math.toDegrees(Math.atan2(knobX, -knobY))) + 360) % 360;
        int power = reach() > 0 ? (int) Math.round(100 * Math.hypot(knobX, knobY) / reach()) : 0;
        int direction = ((angle + 22) / 45) % 8 + 1;
        if (listener != null) {
            listener.onValueChanged(angle, power, direction, true);
        }
        handler.postDelayed(this, refreshRate);
    }
}
