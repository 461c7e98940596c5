// Stand-in for RongCloud IM lib (io.rong.imlib.model): the content of a message, with the line
// the kit shows for it in lists.
package io.rong.imlib.model;

public abstract class MessageContent {

    public abstract String summary();
}
