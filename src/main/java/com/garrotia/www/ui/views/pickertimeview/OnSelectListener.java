/*
 * The callback type that LoopView.setListener stores; it declares no methods.
 */
package com.garrotia.www.ui.views.pickertimeview;

public interface OnSelectListener {
}
