/*
 * Declares the control and state-query surface a media player must provide: opening a url with
 * headers, lifecycle calls, state flags, position and duration, volume and speed settings, and a
 * network speed reading.
 */
package tp

interface Player {
    fun pause()

    fun resume()

    fun seekTo(pos: Long)

    fun start()

    fun stop()

    fun prepare()

    fun release()

    fun reset()

    /**
     * Both parameters are nullable, so each implementation has to accept a null url or null
     * headers.
     */
    fun open(url: String?, headers: Map<String, String>?)

    fun isPlaying(): Boolean

    fun isBuffering(): Boolean

    fun isPaused(): Boolean

    fun isCompleted(): Boolean

    fun isStopped(): Boolean

    fun isFinished(): Boolean

    fun isPrepared(): Boolean

    fun isReady(): Boolean

    fun isError(): Boolean

    fun isMuted(): Boolean

    fun isSeeking(): Boolean

    fun isLooping(): Boolean

    fun isLive(): Boolean

    fun isAudioOnly(): Boolean

    fun getBufferPercentage(): Int

    fun getCurrentPosition(): Long

    fun getDuration(): Long

    fun setSpeed(speed: Float)

    fun setVolume(volume: Int)

    fun setStartPosition(position: Long)

    fun getMaxVolume(): Int

    fun getVolume(): Int

    fun setContinueFromLastPosition(continueFromLastPosition: Boolean)

    fun adjustSpeed(speed: Float): Float

    fun getTcpSpeed(): Long
}
