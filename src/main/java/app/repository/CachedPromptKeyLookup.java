/*
 * Supplies the identification limit by reading the string stored in SharedPreferences under the
 * key "and_identifications_limit_prod". If nothing is stored yet, it reads the same key from
 * remote config and saves the result. The string then goes through the mapper passed to the
 * constructor, so the first fetched value is kept for later calls.
 */
package app.repository;

import android.content.SharedPreferences;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import limits.IdentificationLimit;

public final class CachedPromptKeyLookup extends Lambda<IdentificationLimit> implements Function0<IdentificationLimit> {
    public final Function1<String, IdentificationLimit> $callback;
    public final String $key = "and_identifications_limit";
    public final RemoteConfigRepositoryImpl this$0;

    public CachedPromptKeyLookup(RemoteConfigRepositoryImpl remoteConfigRepositoryImpl, Function1<String, IdentificationLimit> trialDurationMapper) {
        super(0);
        this.this$0 = remoteConfigRepositoryImpl;
        this.$callback = trialDurationMapper;
    }

    @Override
    public final IdentificationLimit invoke() {
        RemoteConfigRepositoryImpl remoteConfigRepositoryImpl = this.this$0;
        // The suffix is always "prod", so the key used for both storage and remote config is
        // "and_identifications_limit_prod".
        String prefKey = this.$key + "_" + "prod";
        SharedPreferences prefs = remoteConfigRepositoryImpl.prefs;
        String string = prefs.getString(prefKey, null);
        if (string == null) {
            // Not cached yet: read from remote config and store it.
            string = remoteConfigRepositoryImpl.remoteConfig.getString(prefKey);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString(prefKey, string);
            // apply() writes in the background, so the next call may already see the stored value.
            edit.apply();
        }
        // The mapper receives either the cached string or the freshly fetched one.
        return this.$callback.invoke(string);
    }
}
