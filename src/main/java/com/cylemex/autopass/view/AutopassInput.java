/*
 * A vertical LinearLayout, built in code, holding an edit text and a red error text under it. The
 * constructor takes the hint from the inputHint styleable attribute. getText and getError read the
 * field back. The error line's visibility, set by setError, decides whether getError reports an
 * error at all.
 */
package com.cylemex.autopass.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.cylemex.autopass.R;

/**
 * The app's text field: an edit text with its hint (inputHint) and an error line under it that
 * shows only while an error is set.
 */
public class AutopassInput extends LinearLayout {
    private final AppCompatEditText editText;
    private final AppCompatTextView errorView;

    public AutopassInput(Context context) {
        this(context, null);
    }

    public AutopassInput(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, with null attributes and a defStyleAttr of 0 when not
     * given.
     */
    public AutopassInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        editText = new AppCompatEditText(context);
        errorView = new AppCompatTextView(context);
        errorView.setTextColor(ContextCompat.getColor(context, R.color.red_error_color));
        // The error line starts hidden, so it takes no space until setError gives it text.
        errorView.setVisibility(GONE);
        addView(editText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(errorView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The TypedArray is recycled straight after use. A missing inputHint gives a null hint.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutopassInput, defStyleAttr, 0);
        editText.setHint(a.getString(R.styleable.AutopassInput_inputHint));
        a.recycle();
    }

    @NonNull
    public AppCompatEditText getEditText() {
        return editText;
    }

    /**
     * A null editable is returned as an empty string, so callers never get null.
     */
    @NonNull
    public CharSequence getText() {
        CharSequence text = editText.getText();
        return text == null ? "" : text;
    }

    public void setText(@Nullable CharSequence text) {
        editText.setText(text);
    }

    /**
     * While the line is hidden this returns null, even if the text view still holds text.
     */
    @Nullable
    public CharSequence getError() {
        return errorView.getVisibility() == View.VISIBLE ? errorView.getText() : null;
    }

    /** An empty or null error hides the error line. */
    public void setError(@Nullable CharSequence error) {
        errorView.setText(error);
        errorView.setVisibility(TextUtils.isEmpty(error) ? GONE : VISIBLE);
    }
}
