package app.sessions.data

import app.ui.helpers.ForwardingCallback
import hb.TransportFactoryProvider
import z7.Encoding
import z7.Event
import z7.Priority
import z7.Transport

class SessionEventPublisher(
    val transportFactoryProvider: TransportFactoryProvider<Transport>
) : SessionEventSubscriber {
    override fun publish(sessionEvent: SessionEvent) {
        // A transport is fetched on every publish, sending JSON-encoded events under this stream
        // name at default priority.
        transportFactoryProvider.get()
            .send(
                "FIREBASE_APPQUALITY_SESSION",
                Encoding("json"),
                ForwardingCallback(this)
            )
            .schedule(Event(sessionEvent, Priority.DEFAULT))
    }
}
