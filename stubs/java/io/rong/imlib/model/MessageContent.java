// Stand-in for RongCloud IM lib (io.rong.imlib.model): the content of a message.
package io.rong.imlib.model;

public abstract class MessageContent {
}
