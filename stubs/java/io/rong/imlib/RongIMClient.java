// Stand-in for RongCloud IM lib (io.rong.imlib): the callbacks the kit answers through.
package io.rong.imlib;

public class RongIMClient {

    public enum ErrorCode {
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }
}
