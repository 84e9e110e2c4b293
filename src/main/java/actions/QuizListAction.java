package actions;

import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Quiz_list_Activity;

/** Quiz list step run on the UI thread; kind 3 asks whether to check the series for a changed file. */
public class QuizListAction implements Runnable {
    public final Quiz_list_Activity host;
    public final int id;
    public final int kind;

    public QuizListAction(Quiz_list_Activity host, int id, int kind) {
        this.host = host;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 3 acts. Any other kind runs as a no-op.
        if (kind == 3) {
            host.showConfirmDialog(id);
        }
    }
}
