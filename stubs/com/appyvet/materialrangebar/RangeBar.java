// Stand-in for com.appyvet.materialrangebar.RangeBar (not served): a one-pin bar built on SeekBar whose ticks run
// from mrb_tickStart to mrb_tickEnd in steps of mrb_tickInterval (attributes declared in res/values/eartrainer.xml).
package com.appyvet.materialrangebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class RangeBar extends SeekBar {
    private float tickStart = 0f;
    private float tickEnd = 5f;
    private float tickInterval = 1f;
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                // Attributes are matched here by bare name from the tag alone, so values set
                // through a style or theme go unseen, unlike the real bar's styled attributes.
                if ("mrb_tickStart".equals(name)) tickStart = attrs.getAttributeFloatValue(i, tickStart);
                if ("mrb_tickEnd".equals(name)) tickEnd = attrs.getAttributeFloatValue(i, tickEnd);
                if ("mrb_tickInterval".equals(name)) tickInterval = attrs.getAttributeFloatValue(i, tickInterval);
            }
        }
        setMax(Math.round((tickEnd - tickStart) / tickInterval));
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onRangeChangeListener(RangeBar.this, 0, progress,
                            String.valueOf(tickStart), String.valueOf(tickStart + progress * tickInterval));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onTouchStarted(RangeBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onTouchEnded(RangeBar.this);
            }
        });
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public int getRightIndex() {
        return getProgress();
    }

    public double getTickInterval() {
        return tickInterval;
    }

    public void setSeekPinByIndex(int index) {
        // An index outside 0 to the maximum is clamped by SeekBar here rather than rejected with
        // IllegalArgumentException as the real bar does.
        setProgress(index);
    }

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);

        void onTouchStarted(RangeBar rangeBar);

        void onTouchEnded(RangeBar rangeBar);
    }
}
