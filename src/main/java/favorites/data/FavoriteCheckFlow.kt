/*
 * Turns a flow of possibly null favourite rows into a Boolean flow: each row the source emits
 * becomes true and each null becomes false. The wrapping collector forwards each value at once,
 * without buffering.
 */
package favorites.data

import db.entities.FavoriteDb
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FavoriteCheckFlow(
    private val source: Flow<FavoriteDb?>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(FavoriteCheckCollector(collector))
    }

    private class FavoriteCheckCollector(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<FavoriteDb?> {
        override suspend fun emit(value: FavoriteDb?) {
            downstream.emit(value != null)
        }
    }

}
