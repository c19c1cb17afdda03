package app.repository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CachedPromptKeyLookup extends pe.r_2<Object> implements Function0<Object> {
    public final Function1 $callback;
    public final String $key = "and_identifications_limit";
    public final RemoteConfigRepositoryImpl this$0;

    public CachedPromptKeyLookup(RemoteConfigRepositoryImpl remoteConfigRepositoryImpl, RemoteConfigParsers.TrialDurationMapper trialDurationMapper) {
        super(0);
        this.this$0 = remoteConfigRepositoryImpl;
        this.$callback = trialDurationMapper;
    }

    @Override
    public final Object invoke() {
        RemoteConfigRepositoryImpl remoteConfigRepositoryImpl = this.this$0;
        // The same key, "and_identifications_limit_prod", is used for both the preference and the
        // remote config lookup.
        String prefKey = this.$key + "_" + "prod";
        w1.a_2 prefs = remoteConfigRepositoryImpl.prefs;
        String string = prefs.getString(prefKey, null);
        // Once a value is stored, this lookup never reads remote config again for the key. The
        // stored string always wins.
        if (string == null) {
            // Not cached yet: read from remote config and store it.
            string = remoteConfigRepositoryImpl.remoteConfig.b(prefKey);
            w1.a_2.a_3 edit = (w1.a_2.a_3) prefs.edit();
            edit.putString(prefKey, string);
            edit.apply();
        }
        return this.$callback.invoke(string);
    }
}
