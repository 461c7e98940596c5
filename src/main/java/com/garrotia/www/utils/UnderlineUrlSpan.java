/*
 * URLSpan with a null URL that keeps the normal link styling and then forces underlining on.
 */
package com.garrotia.www.utils;

import android.text.TextPaint;
import android.text.style.URLSpan;

final class UnderlineUrlSpan extends URLSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(true);
        }

    protected UnderlineUrlSpan() {
        super((String) null);
    }
}
