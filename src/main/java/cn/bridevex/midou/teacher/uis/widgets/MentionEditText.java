/*
 * Recolours the whole text after every edit, and after setPattern or setMentionTextColor: it
 * removes its own spans, then adds one coloured span per regex match. getMentionList reads the
 * same matches as strings. A separate check in onTextChanged tells the listener when a single "#"
 * is typed. With no pattern, nothing is coloured and the mention list is empty.
 */
package cn.bridevex.midou.teacher.uis.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * EditText that colours every part of its text matching the pattern (topics such as "#topic")
 * and tells its listener when "#" is typed.
 */
public class MentionEditText extends AppCompatEditText {

    private static final char MENTION_CHARACTER = '#';

    /**
     * Null until setPattern is called.
     */
    private Pattern mPattern;
    private int mMentionTextColor = Color.RED;
    private OnMentionInputListener mOnMentionInputListener;

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 1 means exactly one character was inserted, so pasting "#abc" (count 4)
                // or deleting text does not call the listener.
                if (count == 1 && s.charAt(start) == MENTION_CHARACTER && mOnMentionInputListener != null) {
                    mOnMentionInputListener.onMentionCharacterInput();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                colourMentions(s);
            }
        });
    }

    public void setPattern(String pattern) {
        // Pattern.compile throws PatternSyntaxException on an invalid expression, and the old
        // pattern then stays in place.
        mPattern = Pattern.compile(pattern);
        colourMentions(getText());
    }

    public void setMentionTextColor(int color) {
        mMentionTextColor = color;
        colourMentions(getText());
    }

    public void setOnMentionInputListener(OnMentionInputListener onMentionInputListener) {
        mOnMentionInputListener = onMentionInputListener;
    }

    /**
     * The texts matching the pattern, without their leading "#" when excludeMentionCharacter.
     */
    public List<String> getMentionList(boolean excludeMentionCharacter) {
        List<String> mentions = new ArrayList<>();
        if (mPattern != null && getText() != null) {
            Matcher matcher = mPattern.matcher(getText());
            while (matcher.find()) {
                String mention = matcher.group();
                // Example: the match "#math" gives "math" when excludeMentionCharacter is true; a
                // match that does not start with '#' is kept whole.
                mentions.add(excludeMentionCharacter && mention.charAt(0) == MENTION_CHARACTER ? mention.substring(1) : mention);
            }
        }
        return mentions;
    }

    private void colourMentions(Editable text) {
        if (text == null) {
            return;
        }
        // Only MentionSpan instances are removed, so other ForegroundColorSpans in the text stay;
        // clearing first keeps the colour off text that no longer matches.
        for (MentionSpan span : text.getSpans(0, text.length(), MentionSpan.class)) {
            text.removeSpan(span);
        }
        if (mPattern == null) {
            return;
        }
        Matcher matcher = mPattern.matcher(text);
        while (matcher.find()) {
            // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge from taking the colour before
            // the next recolouring.
            text.setSpan(new MentionSpan(mMentionTextColor), matcher.start(), matcher.end(), Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static class MentionSpan extends ForegroundColorSpan {

        MentionSpan(int color) {
            super(color);
        }
    }

    public interface OnMentionInputListener {

        void onMentionCharacterInput();
    }
}
