/*
 * Holds the playback states the audio service can report; Paused is the only one.
 */
package com.mp3.lagu.malaysia.lawas;

public class AudioPlayer {
    public enum PlaybackState {
        Paused
    }
}
