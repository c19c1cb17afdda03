package app.repository;

import app.billing.model.ProductDetails;
import app.billing.model.ProductInfo;

public final class ProductInfoMapper {
    /**
     * Copies id, name and every details field one to one. A null productInfo or a null details
     * object throws NullPointerException.
     */
    public static final ProductInfo toDisplayModel(ProductInfo productInfo) {
        return new ProductInfo(
                productInfo.getProductId(),
                productInfo.getType(),
                new ProductDetails(
                        productInfo.getProductDetails().getTitle(),
                        productInfo.getProductDetails().getDescription(),
                        productInfo.getProductDetails().getFreeTrialPeriod(),
                        productInfo.getProductDetails().getPrice(),
                        productInfo.getProductDetails().getPriceAmount(),
                        productInfo.getProductDetails().getPriceCurrencyCode(),
                        productInfo.getProductDetails().getSubscriptionPeriod()
                ),
                false
        );
    }
}
