/*
 * Stand-in for the WeChat SDK's WXWebpageObject (old libammsdk, com.tencent.mm.sdk): a web page
 * as the content of a shared message.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    public WXWebpageObject() {
    }
}
