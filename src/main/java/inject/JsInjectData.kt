/*
 * Builds command objects whose strings are javascript: URLs bound to one global variable name
 * given at construction. That name is the only state, and it is the only value written to and read
 * back from a Parcel.
 */
package inject

import android.os.Parcel
import android.os.Parcelable
import uc.EmptyCommand
import uc.InjectDataCommand
import uc.PlaybackCommand
import uc.ScriptCommand
import uc.UrlCommand

class JsInjectData(private val injectDataName: String) : ScriptProvider, Parcelable {
    override fun injectDataCommand(data: String): ScriptCommand {
        // Data is spliced in verbatim as a JavaScript expression. With name cfg and data {"a":1}
        // the result is javascript:cfg = {"a":1}.
        return ScriptCommand("javascript:$injectDataName = $data")
    }

    override fun createEmptyCommand(): EmptyCommand {
        return EmptyCommand()
    }

    override fun loadUrlCommand(url: String): UrlCommand {
        return UrlCommand(url)
    }

    override fun startPlaybackCommand(): PlaybackCommand {
        return PlaybackCommand("javascript:startPlayback(false);")
    }

    override fun injectDataCallCommand(): InjectDataCommand {
        // Reads back the variable that injectDataCommand assigns, so it carries data only after
        // that command has run.
        return InjectDataCommand("javascript:InjectDataInterface.onInjectData(JSON.stringify($injectDataName));")
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(injectDataName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JsInjectData> {
        override fun createFromParcel(parcel: Parcel): JsInjectData {
            // Reads the single string that writeToParcel wrote. The !! throws if it is null.
            return JsInjectData(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<JsInjectData?> {
            return arrayOfNulls(size)
        }
    }
}
