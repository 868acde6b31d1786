/*
 * Image view that shows one of three check box backgrounds: full, half or empty for types 0, 1 and
 * 2. The starting type comes from the CustomCheckBox styled attribute at index 0, resolved through
 * the customCheckBoxStyle theme attribute, and setCheckBoxType later swaps the background through
 * the same setBackGroundType switch.
 */
package com.elvoro.Intcomex.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.Styleable;

public class CheckBoxImageView extends ImageView{

    private int checkBoxType = 2;		//0全选  1半选  2空选

    public CheckBoxImageView(Context context) {
        this(context,null);
    }


    public CheckBoxImageView(Context context, AttributeSet attrs) {
        this(context, attrs,R.attr.customCheckBoxStyle);
    }


    public CheckBoxImageView(Context context, AttributeSet attrs,int defStyle) {
        super(context,attrs);
        // defStyle is used only for this attribute lookup; a missing attribute gives 2, the empty
        // box.
        TypedArray typedArray=context.obtainStyledAttributes(attrs, Styleable.CustomCheckBox, defStyle, 0);
        //更改背景图片
        setBackGroundType(typedArray.getInt(0, 2));
        typedArray.recycle();
    }

    private void setBackGroundType(int type) {
        switch (type) {
            case 0:
                //全选
                checkBoxType = 0;
                setBackgroundResource(R.drawable.list_box_full);
                break;
            case 1:
                //半选
                checkBoxType = 1;
                setBackgroundResource(R.drawable.list_box_half);
                break;
            case 2:
                //空选
                checkBoxType = 2;
                setBackgroundResource(R.drawable.list_box_empty);
                break;

            // Any other value, such as 5 or -1, is stored as 2, so getCheckBoxType only ever
            // returns 0, 1 or 2.
            default:
                checkBoxType = 2;
                setBackgroundResource(R.drawable.list_box_empty);		//默认空框状态
                break;
        }
    }

    public int getCheckBoxType() {
        return checkBoxType;
    }

    public void setCheckBoxType(int checkBoxType) {
        this.setBackGroundType(checkBoxType);
    }

}
