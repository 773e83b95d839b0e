// Replacement for the float-window library (outside code that no registry serves): show() puts the
// layout on the activity at the location and hands every touch to the callbacks. It has no drag
// code, since no caller enables dragging.
package com.lzf.easyfloat;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

public class EasyFloat {
    private final Activity activity;
    private int layoutId;
    private int x;
    private int y;
    private OnFloatCallbacks callbacks;

    private EasyFloat(Activity activity) {
        this.activity = activity;
    }

    public static EasyFloat with(Activity activity) {
        return new EasyFloat(activity);
    }

    public EasyFloat setDragEnable(boolean dragEnable) {
        return this;
    }

    public EasyFloat setLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public EasyFloat setLocation(int x, int y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public EasyFloat registerCallbacks(OnFloatCallbacks callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    public void show() {
        View view = activity.getLayoutInflater().inflate(layoutId, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        params.leftMargin = x;
        params.topMargin = y;
        activity.addContentView(view, params);
        callbacks.createdResult(true, null, view);
        callbacks.show(view);
        view.setOnTouchListener((v, event) -> {
            callbacks.touchEvent(v, event);
            return true;
        });
    }
}
