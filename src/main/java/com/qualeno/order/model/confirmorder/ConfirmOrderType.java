package com.qualeno.order.model.confirmorder;

public class ConfirmOrderType {

    // 10 is a cart order; every other type is read as a topic order
    public static Class<?> forType(int type){
        switch (type){
            case 0:
                return PremiumTopicOrderEntity.class;
            case 10:
                return PremiumCartOrderEntity.class;
        }
        return PremiumTopicOrderEntity.class;
    }

}
