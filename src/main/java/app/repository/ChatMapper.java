package app.repository;

import app.billing.model.ProductDetails;
import app.billing.model.ProductInfo;

public final class ChatMapper {
    /**
     * Copies id, name and every details field one to one. A null chatRequestData or a null details
     * object throws NullPointerException.
     */
    public static final ProductInfo toDisplayModel(ProductInfo chatRequestData) {
        return new ProductInfo(
                chatRequestData.getProductId(),
                chatRequestData.getType(),
                new ProductDetails(
                        chatRequestData.getProductDetails().getTitle(),
                        chatRequestData.getProductDetails().getDescription(),
                        chatRequestData.getProductDetails().getFreeTrialPeriod(),
                        chatRequestData.getProductDetails().getPrice(),
                        chatRequestData.getProductDetails().getPriceAmount(),
                        chatRequestData.getProductDetails().getPriceCurrencyCode(),
                        chatRequestData.getProductDetails().getSubscriptionPeriod()
                ),
                false
        );
    }
}
