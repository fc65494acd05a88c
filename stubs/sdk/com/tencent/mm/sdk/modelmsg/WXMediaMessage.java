/*
 * Stand-in for the WeChat SDK's WXMediaMessage (old libammsdk, com.tencent.mm.sdk): a shared
 * message with title, description, thumbnail and a media object.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    /** JPEG bytes of the thumbnail. */
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject object) {
        this.mediaObject = object;
    }

    /**
     * The content of a message, e.g. a web page.
     */
    public interface IMediaObject {
    }
}
