// Stand-in for RongCloud IM lib (io.rong.imlib.model): a message and its content.
package io.rong.imlib.model;

public class Message {

    private MessageContent mContent;  // no message is ever received: no IM server

    public MessageContent getContent() {
        return mContent;
    }
}
