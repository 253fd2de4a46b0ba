package cn.bridevex.midou.teacher.entities;

/** EventBus event: exit asks MainActivity to finish. */
public class TabEntity {
    private boolean exit;

    public boolean isExit() {
        return exit;
    }
}
