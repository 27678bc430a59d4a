package com.tencent.mm.sdk.modelmsg;

/** Stand-in for the WeChat SDK's WXMediaMessage: a shared message with its media and thumbnail. */
public class WXMediaMessage {

    public IMediaObject mediaObject;
    public byte[] thumbData;

    /** Marker for the media carried by a message. */
    public interface IMediaObject {
    }
}
