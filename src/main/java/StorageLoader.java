/**
 * Thread that fills Hero.topScores entries 0 to 2 from the stores named player0, player1 and
 * player2.
 */
final class StorageLoader extends Thread {
    StorageLoader(ScoreScreen scoreScreen) {
        super();
    }

    public final void run() {
        for (int i = 0; i < 3; i++) {
            Hero.topScores[i] = RecordStorage.loadInt("player" + i);
        }
    }
}
