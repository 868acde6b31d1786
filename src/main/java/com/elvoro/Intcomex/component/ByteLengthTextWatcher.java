/*
 * Text watcher that limits an EditText by its GB2312 byte length rather than its character count.
 * On each change it encodes the whole field: text within maxBytes becomes the last accepted text,
 * and longer text is replaced by the last accepted text with the cursor placed back near the edit.
 */
package com.elvoro.Intcomex.component;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

public final class ByteLengthTextWatcher implements TextWatcher {
    /** 最大字节数 */
    private int maxBytes;
    /** 光标位置 */
    private int editStart;
    /** 控件 */
    private EditText editText;
    /** 动作执行前的文本 */
    private String beforeText;
    
    /**
     * 构造器
     */
    public ByteLengthTextWatcher(int bytes, EditText view) {
        this.maxBytes = 1;
        this.editText = null;
        this.beforeText = "";
        this.editStart = 0;
        this.maxBytes = bytes;
        this.editText = view;
    }
    
    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (editText != null) {
            // The whole field is checked, not only the changed range passed in.
            String text = editText.getText().toString();
            if (text != null) {
                try {
                    byte[] bytes = text.getBytes("GB2312");
                    if (bytes != null && bytes.length != 0) {
                        // With maxBytes 4, "ab" plus one Chinese character is 4 bytes and kept; a
                        // second Chinese character makes 6 bytes and is rolled back.
                        if (bytes.length <= maxBytes) {
                            // 合法
                            beforeText = text;
                        } else {
                            // 非法
                            editStart = start;
                            // setText fires this watcher again; the restored text is within the
                            // limit or empty, so that nested call simply accepts it.
                            editText.setText(beforeText);
                            // The restored text may be shorter than the edit start, so the cursor
                            // is clamped to its length.
                            if (editStart > editText.length()) {
                                editStart = editText.length();
                            }
                            editText.setSelection(editStart);
                        }
                    } else {
                        // An empty field resets the accepted text to empty.
                        beforeText = "";
                    }
                } catch (UnsupportedEncodingException e) {
                   e.printStackTrace();
                }
            }
        }
    }
}
