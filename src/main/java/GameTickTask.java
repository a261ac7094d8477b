import java.util.TimerTask;

final class GameTickTask extends TimerTask
{ ZombieAttack_M2 midlet;
    int elapsed;

    GameTickTask(ZombieAttack_M2 parent)
    { midlet = parent;
    }

    /**
     * Canvas mode 0 ticks the canvas and mode 2 steps gameplay. Outside mode 0 the final branch
     * also ticks the canvas outside state 11, for the menu screens that play hands over to.
     */
    public final void run()
    {
        if (midlet.menuScreen.nextScreen == 0)
            midlet.menuScreen.requestRepaint();
        else if (midlet.menuScreen.nextScreen == 2)
            midlet.gameCanvas.repaintAll();

        if (ZombieAttack_M2.state == 12)
            midlet.globalScoreScreen.update();

        if (ZombieAttack_M2.state == 11)
            midlet.submitForm.update();
        else if (midlet.menuScreen.nextScreen != 0)
            midlet.menuScreen.requestRepaint();
    }
}
