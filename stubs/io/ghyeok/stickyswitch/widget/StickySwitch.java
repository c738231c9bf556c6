// Stand-in for ghyeok StickySwitch: a SwitchCompat whose two sides are directions (checked = RIGHT); the side texts are android:textOff / android:textOn.
package io.ghyeok.stickyswitch.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import java.util.Objects;

public class StickySwitch extends SwitchCompat {
    public enum Direction {
        LEFT, RIGHT
    }

    public interface OnSelectedChangeListener {
        void onSelectedChange(Direction direction, String text);
    }

    private OnSelectedChangeListener onSelectedChangeListener;

    public StickySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener((button, checked) -> {
            if (onSelectedChangeListener != null) {
                // The side texts come from textOn and textOff, with null given as empty; the
                // library reads its own left and right text attributes.
                onSelectedChangeListener.onSelectedChange(checked ? Direction.RIGHT : Direction.LEFT,
                        Objects.toString(checked ? getTextOn() : getTextOff(), ""));
            }
        });
    }

    public OnSelectedChangeListener getOnSelectedChangeListener() {
        return onSelectedChangeListener;
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener onSelectedChangeListener) {
        this.onSelectedChangeListener = onSelectedChangeListener;
    }
}
