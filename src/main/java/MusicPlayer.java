/*
 * Holds one looping MIDI player in a static field plus the shared volume; play() replaces the
 * current track, and setVolume() starts, silences or adjusts whatever track is loaded.
 */
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer implements Runnable {
    /**
     * 0 or less means muted; VolumeControl receives volume × 20, so 5 gives 100 and 3 gives 60.
     */
    public static int        volume;
    private static Player player;
    private static int       unusedIndex;
    
    static {
        MusicPlayer.unusedIndex = -1;
    }
    
    /**
     * Stops the player only if started (state 400 is Player.STARTED), then closes it; the closed
     * player stays referenced, which the state check in setVolume handles.
     */
    public static void stop() {
        if (MusicPlayer.player != null) {
            if (MusicPlayer.player.getState() == 400) {
                try {
                    MusicPlayer.player.stop();
                }
                catch (MediaException ex) {
                    ex.printStackTrace();
                }
            }
            MusicPlayer.player.close();
        }
    }
    
    /**
     * The new track loops indefinitely; with volume at 0 or less it is created but not started, so
     * a later setVolume can start it.
     */
    public static void play(final String s) {
        stop();
        try {
            (MusicPlayer.player = Manager.createPlayer("".getClass().getResourceAsStream(s), "audio/midi")).setLoopCount(-1);
            if (MusicPlayer.volume <= 0) {
                return;
            }
            MusicPlayer.player.start();
            ((VolumeControl) MusicPlayer.player.getControl("VolumeControl")).setLevel(MusicPlayer.volume * 20);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        catch (MediaException ex2) {
            ex2.printStackTrace();
        }
    }
    
    public final void run() {
    }
    
    public static void setVolume(final int volume) {
        // State 0 is Player.CLOSED, so a track already closed by stop() is left alone.
        if (MusicPlayer.player != null && MusicPlayer.player.getState() != 0) {
            try {
                if (volume > 0) {
                    MusicPlayer.player.start();
                    ((VolumeControl) MusicPlayer.player.getControl("VolumeControl")).setLevel(volume * 20);
                }
                else {
                    MusicPlayer.player.stop();
                }
            }
            catch (MediaException ex) {
                ex.printStackTrace();
            }
        }
        // The volume is stored even with no player, so the next play() uses it.
        MusicPlayer.volume = volume;
    }
}
