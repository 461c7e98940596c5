/*
 * Chooses one OrderTypeStrategy for an integer order type at construction and hands it out through
 * getStrategy. The choice checks two OrderTypes predicates first. It then checks literal codes for
 * fine retouch, the four 9x wedding-photo classes, the five tiers and the three school-shot plans.
 * Last come the broader wedding check, type 8 and a default. Codes 61 to 65 map in order to
 * Standard, Deluxe, Premium, Luxury and Fine.
 */
package com.garrotia.www.ordertype.factory;

import com.garrotia.www.config.OrderTypes;
import com.garrotia.www.ordertype.OrderTypeStrategy;
import com.garrotia.www.order.weddingphoto.DeluxeOrderType;
import com.garrotia.www.order.weddingphoto.FineOrderType;
import com.garrotia.www.order.weddingphoto.FineRetouchOrder;
import com.garrotia.www.order.weddingphoto.LuxuryOrderType;
import com.garrotia.www.order.weddingphoto.NoneOrderType;
import com.garrotia.www.order.weddingphoto.PremiumOrderType;
import com.garrotia.www.order.weddingphoto.SchoolShotPlanFirst;
import com.garrotia.www.order.weddingphoto.SchoolShotPlanSecond;
import com.garrotia.www.order.weddingphoto.SchoolShotPlanThird;
import com.garrotia.www.order.weddingphoto.ShootOrderType;
import com.garrotia.www.order.weddingphoto.StandardOrderType;
import com.garrotia.www.order.weddingphoto.SuixinShotOrder;
import com.garrotia.www.order.weddingphoto.WeddingPhotoBasicOrder;
import com.garrotia.www.order.weddingphoto.WeddingPhotoDetailedOrder;
import com.garrotia.www.order.weddingphoto.WeddingPhotoTier2999;
import com.garrotia.www.order.weddingphoto.WeddingPhotoTier3999;
import com.garrotia.www.order.weddingphoto.WeddingPhotoTier999;

public class OrderTypeFactory {
    private int orderType;
    /**
     * Set once in the constructor and never reassigned, so every getStrategy call returns the same
     * instance.
     */
    private OrderTypeStrategy strategy;

    // picks the strategy matching the order type
    public OrderTypeFactory(int orderType) {
        this.orderType = orderType;
        // Checks run top to bottom and the first match wins. A type accepted by isSuixinpaiType or
        // isBirthShotType never reaches the literal-number branches below.
        if (OrderTypes.isSuixinpaiType(orderType)) {
            strategy = new SuixinShotOrder();
        } else if (OrderTypes.isBirthShotType(orderType)) {
            strategy = new NoneOrderType();
        } else if (orderType == 26) {
            strategy = new FineRetouchOrder();
        } else if (orderType == 91) {
            strategy = new WeddingPhotoTier999();
        } else if (orderType == 92) {
            strategy = new WeddingPhotoDetailedOrder();
        } else if (orderType == 93) {
            strategy = new WeddingPhotoTier2999();
        } else if (orderType == 94) {
            strategy = new WeddingPhotoTier3999();
        } else if (orderType == 65) {
            strategy = new FineOrderType();
        } else if (orderType == 61) {
            strategy = new StandardOrderType();
        } else if (orderType == 62) {
            strategy = new DeluxeOrderType();
        } else if (orderType == 63) {
            strategy = new PremiumOrderType();
        } else if (orderType == 64) {
            strategy = new LuxuryOrderType();
        } else if (orderType == 55) {
            strategy = new SchoolShotPlanFirst();
        } else if (orderType == 56) {
            strategy = new SchoolShotPlanSecond();
        } else if (orderType == 57) {
            strategy = new SchoolShotPlanThird();
        } else if (OrderTypes.isWeddingType(orderType)) {
            strategy = new WeddingPhotoBasicOrder();
        } else if (orderType == 8) {
            strategy = new ShootOrderType();
        } else {
            strategy = new SuixinShotOrder();
        }
    }

    public OrderTypeStrategy getStrategy() {
        return strategy;
    }
}
