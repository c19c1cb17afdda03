/*
 * Unwraps each Mappable and forwards only non-null mapped results downstream, silently dropping
 * nulls.
 */
package banner.webview

import kotlinx.coroutines.flow.FlowCollector
import yc.Mappable

class MapNotNullCollector<T : Any>(private val downstream: FlowCollector<T>) : FlowCollector<Mappable<T>>{
    override suspend fun emit(value: Mappable<T>) {
        value.mapped()?.let { downstream.emit(it) }
    }
}
