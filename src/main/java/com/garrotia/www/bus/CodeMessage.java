/*
 * Pairs an int code with a message string in public fields.
 */
package com.garrotia.www.bus;

public class CodeMessage {

    public CodeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int code;
    public String message;
}
