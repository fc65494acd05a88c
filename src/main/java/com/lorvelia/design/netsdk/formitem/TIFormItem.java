package com.lorvelia.design.netsdk.formitem;

/**
 * 表单请求中的一项(TIFormItem)
 * <p>
 * One part of a multipart form request: a text value or a file, sent under its name.
 */
public interface TIFormItem {

    /**
     * The form field name of this part.
     */
    String getName();
}
