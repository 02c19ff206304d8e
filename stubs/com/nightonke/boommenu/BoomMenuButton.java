// Stand-in for com.nightonke.boommenu.BoomMenuButton (boommenu is not served): a click first runs the view's own click
// listener, then "booms" a column of buttons over the screen; tapping one hides them and calls its listener with its index.
package com.nightonke.boommenu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nightonke.boommenu.BoomButtons.TextOutsideCircleButton;

import java.util.ArrayList;
import java.util.List;

public class BoomMenuButton extends FrameLayout {
    private final List<TextOutsideCircleButton.Builder> builders = new ArrayList<>();
    private LinearLayout boomedButtons;

    public BoomMenuButton(Context context) {
        super(context);
    }

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBuilder(TextOutsideCircleButton.Builder builder) {
        builders.add(builder);
    }

    public void clearBuilders() {
        builders.clear();
    }

    public boolean isBoomed() {
        return boomedButtons != null;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        boom();
        return handled;
    }

    /**
     * The buttons appear at once here and reboom removes them at once; the library animates them
     * out of the menu button and back into it.
     */
    public void boom() {
        if (boomedButtons != null || !(getContext() instanceof Activity)) {
            return;
        }
        ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
        boomedButtons = new LinearLayout(getContext());
        boomedButtons.setOrientation(LinearLayout.VERTICAL);
        boomedButtons.setGravity(Gravity.CENTER);
        boomedButtons.setBackgroundColor(0xAA000000);
        boomedButtons.setOnClickListener(v -> reboom());
        for (int i = 0; i < builders.size(); i++) {
            final int index = i;
            final TextOutsideCircleButton.Builder builder = builders.get(i);
            Button button = new Button(getContext());
            button.setText(builder.normalText);
            button.setOnClickListener(v -> {
                reboom();
                if (builder.listener != null) {
                    builder.listener.onBoomButtonClick(index);
                }
            });
            boomedButtons.addView(button);
        }
        content.addView(boomedButtons, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void reboom() {
        if (boomedButtons != null) {
            ((ViewGroup) boomedButtons.getParent()).removeView(boomedButtons);
            boomedButtons = null;
        }
    }
}
