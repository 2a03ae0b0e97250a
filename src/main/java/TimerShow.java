/*
 * A TimerTask whose run only raises a flag; callers poll isTask and clear it with setTask(false).
 */
import java.util.TimerTask;

public class TimerShow extends TimerTask {

    //-----------------------------------------

    private boolean task = false;



    //-------------------------------------------
    public void run() {
        task = true;
    }

    public boolean isTask() {

        return task;

    }

    public void setTask(boolean b) {

        task = b;

    }

}
