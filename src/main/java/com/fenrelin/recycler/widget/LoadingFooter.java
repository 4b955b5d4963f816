/*
 * Builds a footer row of a progress spinner and a text line, and changes what it shows through one
 * of three states. The single-argument setState is the one place that maps a state to visibility
 * and text; the constructor, the click handler and the delayed setter all go through it. The end
 * text is nextText, which setNextText updates on screen only while the footer is already at the
 * end. A click turns the end state into Loading and then calls the listener, but only if
 * click-loading is enabled and a listener is set.
 */
package com.fenrelin.recycler.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.Action;

/**
 * 列表底部的加载状态: Idle (more can load), Loading (progress shown) and TheEnd (the next text shown,
 * which a click can turn into the next load when enabled).
 */
public class LoadingFooter {

    public enum State {
        Idle, Loading, TheEnd
    }

    private final LinearLayout view;
    private final ProgressBar progressBar;
    private final TextView textView;
    private State state = State.Idle;
    private String nextText = "没有更多了";
    private boolean loadNextClick;
    private Action loadNextListener;

    public LoadingFooter(Context context) {
        view = new LinearLayout(context);
        view.setGravity(Gravity.CENTER);
        // Twelve density-independent pixels in device pixels, cut down to an int; at density 2.0
        // this is 24 px, so the spinner below is 48 px square.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(padding * 2, padding * 2));
        textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        view.addView(progressBar);
        view.addView(textView);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three checks must pass, and the state moves to Loading before perform, so a
                // second click during the load sees Loading and does nothing.
                if (loadNextClick && state == State.TheEnd && loadNextListener != null) {
                    setState(State.Loading);
                    loadNextListener.perform();
                }
            }
        });
        // Applies Idle at once, which hides both the spinner and the text.
        setState(State.Idle);
    }

    public View getView() {
        return view;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        progressBar.setVisibility(state == State.Loading ? View.VISIBLE : View.GONE);
        // Idle keeps the text hidden; Loading shows the fixed loading text and TheEnd shows
        // nextText.
        textView.setVisibility(state == State.Idle ? View.GONE : View.VISIBLE);
        textView.setText(state == State.Loading ? "加载中…" : nextText);
    }

    public void setState(final State state, long delayMs) {
        // The state is applied only when the posted Runnable runs after delayMs, so it overwrites
        // any setState made in the meantime.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(state);
            }
        }, delayMs);
    }

    public void setNextText(String text) {
        nextText = text;
        // Only the end state shows nextText; in the other states the new text is used at the next
        // setState.
        if (state == State.TheEnd) {
            textView.setText(text);
        }
    }

    public void setNextTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setLoadNextClick(boolean enable) {
        loadNextClick = enable;
    }

    public void setLoadNextListener(Action listener) {
        loadNextListener = listener;
    }
}
