/*
 * Reformats an EditText during editing through its three callbacks, which run in order.
 * beforeTextChanged clears the buffer and counts the spaces before the edit point, and
 * onTextChanged copies the new text and decides whether to reformat. afterTextChanged strips
 * spaces, inserts one after every five characters, caps the length and restores the cursor. The
 * formatting flag also stops the nested callbacks caused by setText from formatting again.
 */
package com.company.lepay.ui.listener;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 每5个字符插入一个空格的输入格式化监听器
 */
public class SimpleTextWatcher implements TextWatcher {

    private EditText editText;
    int previousLength = 0;
    int currentLength = 0;
    boolean formatting = false;
    int cursor = 0;
    private StringBuffer buffer = new StringBuffer();
    private char[] chars;
    int spaceCount = 0;

    public SimpleTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 当前字符串长度，
        currentLength = s.length();
        // 缓存当前字符串
        buffer.append(s.toString());
        // 若当前字符串改变，而且改变后长度大于3，而且当前不在格式化中
        if (currentLength != previousLength && currentLength > 3 && !formatting){
            // In the nested pass started by setText, formatting is already true, so this branch
            // clears it and the nested afterTextChanged does nothing.
            formatting = true;
        }else
            formatting = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        // 改变之前的字符串长度
        previousLength = s.length();
        if (buffer.length() >0)
            buffer.delete(0,buffer.length());
        // 统计改动处之前的空格数
        spaceCount=0;
        // The number of spaces in front of the edit is compared later with the spaces re-inserted
        // in front of the cursor, to move the cursor.
        for(int i=0;i<start;i++){
            if(s.charAt(i) == ' '){
                spaceCount++;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {

            cursor = editText.getSelectionEnd();
            // 删除所有的空格
            for (int i = 0; i < buffer.length(); i++)
                if (buffer.charAt(i) == ' ') {
                    buffer.deleteCharAt(i);
                    // Stepping i back rechecks the character that shifted into this index.
                    i -= 1;
                }
            // 光标前插入的空格数
            int tmpCount = 0;
            // 按照要求分，哪里需要添加空格
            for (int i = 0; i < buffer.length(); i++) {
                // Spaces land at indices 5, 11 and 17. For "123456" typed at the end, cursor 6 and
                // spaceCount 0 give tmpCount 1, so the text becomes "12345 6" with the cursor at
                // 7.
                if ((i + 1) % 6 == 0) {
                    buffer.insert(i, ' ');
                    // Counted only when the space lands in front of the digits before the cursor.
                    if (i < cursor - spaceCount + tmpCount)
                        tmpCount++;
                }
            }
            // 这样才能保证更新空格后光标在准确的位置上
            if (tmpCount > spaceCount){
                cursor = cursor+(tmpCount - spaceCount);
            }
            chars = new char[buffer.length()];
            buffer.getChars(0, buffer.length(), chars, 0);
            // 22 characters hold 19 non-space characters and 3 spaces.
            String str = buffer.toString();
            // 最多保留22个字符
            if (str.length() > 22)
                str = str.substring(0, 22);
            // 光标限制在文本范围内
            if (cursor>str.length())
                cursor = str.length();

            else if (cursor < 0)
                cursor = 0;
            editText.setText(str);
            Editable etext = editText.getText();
            Selection.setSelection(etext, cursor);
            formatting = false;
        }

    }
}
