package com.garrotia.www.bus;

/**
 * Tells ChooseShotAddressActivity to run its place search again; it carries nothing.
 */
public class SuccessEvent {
}
