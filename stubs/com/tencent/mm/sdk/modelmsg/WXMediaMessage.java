// Plain stand-in of the WeChat SDK's shared message (title, description, content).
package com.tencent.mm.sdk.modelmsg;

public final class WXMediaMessage {

    /** Content of a shared message, e.g. a web page. */
    public interface IMediaObject {
    }

    public String title;
    public String description;

    /**
     * The content object is dropped here; the SDK keeps it in mediaObject.
     */
    public WXMediaMessage(IMediaObject mediaObject) {
    }
}
