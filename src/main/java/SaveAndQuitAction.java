/**
 * Saves the player's lives under the "life" key, respawns the player, shows the game screen and
 * sets ChoiceDialog.active.
 */
final class SaveAndQuitAction implements Updatable {
    SaveAndQuitAction(final SendTask choice) {
    }
    
    public final void update() {
        GameScreen2.saveInt("life", GameScreen2.player.lives);
        GameScreen2.player.respawn();
        GameCanvas.gameScreen2.makeCurrent();
        ChoiceDialog.active = true;
    }
}
