import java.util.TimerTask;

final class GameTickTask extends TimerTask
{ ZombieAttack_M2 game;
    int elapsed;

    GameTickTask(ZombieAttack_M2 parent)
    { game = parent;
    }

    /**
     * Canvas mode 0 ticks the canvas and mode 2 steps gameplay. Outside mode 0 the final branch
     * also ticks the canvas outside state 11, for the menu screens that play hands over to.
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
        else if (game.menuScreen.nextScreen != 0)
            game.menuScreen.requestRepaint();
    }
}
