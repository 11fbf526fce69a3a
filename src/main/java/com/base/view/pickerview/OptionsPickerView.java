/*
 * Shows a single wheel of options inside the base picker: setPicker fills it, setSelectOptions
 * moves it, and on confirm onSubmit reports the wheel's index to the listener. Only the first
 * argument of the callback carries a value.
 */
package com.base.view.pickerview;

import android.content.Context;

import com.base.view.pickerview.adapter.ArrayWheelAdapter;
import com.base.view.pickerview.lib.WheelView;
import com.base.view.pickerview.view.BasePickerView;

import java.util.ArrayList;

/**
 * Picker of one option out of a list.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView wheel;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context);
        wheel = addWheel();
    }

    public void setPicker(ArrayList<T> options) {
        // The list is wrapped, not copied, so the wheel reads the caller's list each time it
        // draws.
        wheel.setAdapter(new ArrayWheelAdapter<>(options));
    }

    public void setCyclic(boolean cyclic) {
        wheel.setCyclic(cyclic);
    }

    /** Selects option1 of the list; there is no second level, so option2 has nothing to select. */
    public void setSelectOptions(int option1, int option2) {
        wheel.setCurrentItem(option1);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            // Both trailing arguments are always 0 because this picker has one level, so a
            // listener reading them gets 0, not a second choice.
            listener.onOptionsSelect(wheel.getCurrentItem(), 0, 0);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
