package com.lorvelia.design.netsdk.formitem;

/**
 * 表单图片项(TImageItem)
 * <p>
 * A file part of a multipart form request: the file at filePath is sent under the given name.
 */
public class TImageItem implements TIFormItem {

    private String name;
    private String filePath;

    public TImageItem(String name, String filePath) {
        this.name = name;
        this.filePath = filePath;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getFilePath() {
        return filePath;
    }
}
