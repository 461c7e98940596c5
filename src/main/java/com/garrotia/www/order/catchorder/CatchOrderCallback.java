/*
 * Receives the bid order list result, the end of each list request, and a successful unfollow.
 */
package com.garrotia.www.order.catchorder;

import com.garrotia.www.bean.BaseResult;

public interface CatchOrderCallback
{
    void onResultLoaded(BaseResult result);
    void onRequestFinished();
    void onUnfollowed();
}
