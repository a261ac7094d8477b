import java.util.TimerTask;

final class GameTickTask extends TimerTask
{ ZombieAttack_M2 game;

    GameTickTask(ZombieAttack_M2 parent)
    { game = parent;
    }

    /**
     * Canvas mode 0 ticks the canvas and mode 2 steps gameplay. The final branch ticks the canvas
     * again outside state 11, so mode 0 ticks twice in one run.
     */
    public final void run()
    {
        if (game.mainCanvas.canvasMode == 0)
            game.mainCanvas.tick();
        else if (game.mainCanvas.canvasMode == 2)
            game.gameplay.step();

        if (ZombieAttack_M2.currentState == 12)
            game.overlayScreen.update();

        if (ZombieAttack_M2.currentState == 11)
            game.transitionScreen.update();
        else
            game.mainCanvas.tick();
    }
}
