package app.config.meta

/**
 * The config: the top-level JSON array of JsonMetaItem (decoded as a list, then copied in).
 */
class JsonConfig : ArrayList<JsonMetaItem>()
