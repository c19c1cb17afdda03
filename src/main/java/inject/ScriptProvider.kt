/*
 * Makes WebView command objects only; CommandEnvelope later drops an EmptyCommand.
 */
package inject

import uc.EmptyCommand
import uc.InjectDataCommand
import uc.PlaybackCommand
import uc.ScriptCommand
import uc.UrlCommand

/** Builds the commands the banner's WebView runs. */
interface ScriptProvider {
    /**
     * The data string is passed into the command as given.
     */
    fun injectDataCommand(data: String): ScriptCommand
    fun createEmptyCommand(): EmptyCommand
    fun loadUrlCommand(url: String): UrlCommand
    fun startPlaybackCommand(): PlaybackCommand
    fun injectDataCallCommand(): InjectDataCommand
}
