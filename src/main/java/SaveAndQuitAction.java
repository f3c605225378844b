final class SaveAndQuitAction implements Updatable {
    SaveAndQuitAction(final Choice choice) {
    }
    
    public final void update() {
        GameScreen2.saveInt("life", GameScreen2.player.lives);
        GameScreen2.player.respawn();
        GameCanvas.mainMenu.makeCurrent();
        ChoiceDialog.active = true;
    }
}
