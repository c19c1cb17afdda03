package app.repository;

import app.billing.model.ProductDetails;
import app.billing.model.ProductInfo;

import z3.ChatRequestData;

public final class ChatMapper {
    /**
     * Copies id, name and every details field one to one. A null chatRequestData or a null details
     * object throws NullPointerException.
     */
    public static final ProductInfo toDisplayModel(ChatRequestData chatRequestData) {
        return new ProductInfo(
                chatRequestData.id,
                chatRequestData.name,
                new ProductDetails(
                        chatRequestData.details.price,
                        chatRequestData.details.currencyCode,
                        chatRequestData.details.billingPeriod,
                        chatRequestData.details.description,
                        chatRequestData.details.priceAmount,
                        chatRequestData.details.tag,
                        chatRequestData.details.trialPeriod
                )
        );
    }
}
