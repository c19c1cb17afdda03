package limits

/**
 * The free-message limit served by remote config (key and_identifications_limit): a number, or
 * "unlim".
 */
sealed class IdentificationLimit {
    data class Limited(val value: Int) : IdentificationLimit()

    object Unlimited : IdentificationLimit()
}
