package com.base.view.pickerview.model;

/**
 * 给 PickerView 使用的 Interface
 *
 */

public interface IPickerViewData {
    String getPickerViewText();//重点:这个Text就是你需要判断的对象
}
