// Stand-in for the design library's Snackbar, under the names the app calls: a
// plain dark bar with a text and an optional action button, added at the bottom of the screen's
// content frame and removed again after its duration.
package android.support.design.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final View anchor;
    private final int duration;
    private CharSequence text;
    private CharSequence actionText;
    private View.OnClickListener actionListener;
    private LinearLayout bar;
    private TextView textView;
    private final Runnable dismisser = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private Snackbar(View anchor, CharSequence text, int duration) {
        this.anchor = anchor;
        this.text = text;
        this.duration = duration;
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(view, text, duration);
    }

    /** Sets the action button: it calls listener, then dismisses. */
    public Snackbar setAction(CharSequence actionText, View.OnClickListener listener) {
        this.actionText = actionText;
        this.actionListener = listener;
        return this;
    }

    /** Sets the text, also while shown. */
    public void setText(CharSequence newText) {
        text = newText;
        if (textView != null) {
            textView.setText(newText);
        }
    }

    /** Shows the bar, or restarts its timeout when already shown. */
    public void show() {
        // Unlike the library, which animates the bar in and queues it behind any snackbar already
        // shown, this stub adds the view at once with no queue, so several bars can stand
        // together; with no parent found it shows nothing, where the library's make throws.
        if (bar == null) {
            ViewGroup parent = findParent(anchor);
            if (parent == null) {
                return;
            }
            bar = makeBar(parent.getContext());
            parent.addView(bar, barLayoutParams(parent));
        }
        HANDLER.removeCallbacks(dismisser);
        long millis = duration == LENGTH_SHORT ? 1500 : duration == LENGTH_LONG ? 2750 : duration;
        if (duration != LENGTH_INDEFINITE && millis > 0) {
            HANDLER.postDelayed(dismisser, millis);
        }
    }

    /** Dismisses the bar. */
    public void dismiss() {
        HANDLER.removeCallbacks(dismisser);
        if (bar != null) {
            ViewParent parent = bar.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(bar);
            }
            bar = null;
            textView = null;
        }
    }

    private LinearLayout makeBar(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(0xFF323232);
        layout.setPadding(2 * pad, pad, pad, pad);
        layout.setElevation(6 * density);
        textView = new TextView(context);
        textView.setTextColor(0xFFFFFFFF);
        textView.setText(text);
        layout.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        // The button is added whenever actionText is non-null, even with a null listener; the
        // library hides the action for empty text or a null listener.
        if (actionText != null) {
            Button button = new Button(context);
            button.setText(actionText);
            button.setTextColor(0xFFFFC107);
            button.setBackgroundColor(0x00000000);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onClick(v);
                    }
                    dismiss();
                }
            });
            layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return layout;
    }

    // The nearest FrameLayout with id android.R.id.content above view, else the topmost ViewGroup.
    private static ViewGroup findParent(View view) {
        ViewGroup top = view instanceof ViewGroup ? (ViewGroup) view : null;
        View current = view;
        while (current != null) {
            if (current instanceof FrameLayout && current.getId() == android.R.id.content) {
                return (ViewGroup) current;
            }
            if (current instanceof ViewGroup) {
                top = (ViewGroup) current;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return top;
    }

    private static ViewGroup.LayoutParams barLayoutParams(ViewGroup parent) {
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (parent instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(match, wrap, Gravity.BOTTOM);
        }
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(match, wrap);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            return params;
        }
        if (parent instanceof LinearLayout) {
            return new LinearLayout.LayoutParams(match, wrap);
        }
        return new ViewGroup.LayoutParams(match, wrap);
    }
}
