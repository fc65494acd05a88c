package com.lorvelia.design.netsdk.formitem;

/**
 * 表单文本项(TTextItem)
 * <p>
 * A plain text part of a multipart form request.
 */
public class TTextItem implements TIFormItem {

    private String name;
    private String value;

    public TTextItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
