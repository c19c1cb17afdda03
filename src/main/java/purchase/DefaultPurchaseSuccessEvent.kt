/*
 * Concrete purchase-success event that passes every argument straight to PurchaseSuccessEvent.
 */
package purchase

class DefaultPurchaseSuccessEvent(
    bannerId: String?,
    productInfo: PurchaseEventProductInfo,
    isRestored: Boolean,
    placement: String,
) : PurchaseSuccessEvent(bannerId, productInfo, isRestored, placement)
