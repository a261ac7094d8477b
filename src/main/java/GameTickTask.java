import java.util.TimerTask;

final class GameTickTask extends TimerTask
{ ZombieAttack_M2 game;
    int elapsed;

    GameTickTask(ZombieAttack_M2 parent)
    { game = parent;
    }

    /**
     * Canvas mode 0 ticks the canvas and mode 2 steps gameplay. The final branch ticks the canvas
     * again outside state 11, so mode 0 ticks twice in one run.
     */
    public final void run()
    {
        if (game.menuScreen.nextScreen == 0)
            game.menuScreen.requestRepaint();
        else if (game.menuScreen.nextScreen == 2)
            game.gameCanvas.repaintAll();

        if (ZombieAttack_M2.state == 12)
            game.globalScoreScreen.update();

        if (ZombieAttack_M2.state == 11)
            game.submitForm.update();
        else
            game.menuScreen.requestRepaint();
    }
}
