/*
 * Plain holder for a share's code, message, text content and image URL, with a getter and setter
 * per field and no checks or defaults, so unset fields read null.
 */
package com.lorvelia.social.share;

public class ShareData {
    private String code;
    private String message;
    private String content;
    private String imageUrl;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
