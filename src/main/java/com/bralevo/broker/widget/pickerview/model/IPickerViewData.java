package com.bralevo.broker.widget.pickerview.model;

/**
 * 解决当用户自定义类向PickerView设置数据源时的问题.
 * 
 */
public interface IPickerViewData {
    /**
     * PickerView会根据此方法的返回值，从你的自定义类中获取数据,
     * 若该自定义类没有实现此接口,则会调用该类toString方法.
     * 如果你想显示对象的某个熟悉成为数据源,可以让该对象的类实现此接口,
     * 并在此方法中返回一个你想显示的String(自定义类对象的属性值)
     * @return 返回String类型的值
     */
    public String getPickerViewText();
}
