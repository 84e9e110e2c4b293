package androidx.activity;

import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25Activity;

import java.util.ArrayList;

/**
 * Kind 2: puts the drawn question number of a mock-exam slot into the quiz (slots start at 1,
 * question ids start at 1, the drawn numbers at 0).
 */
public final class ExamSlotFiller implements Runnable {
    public final Quiz25Activity host;
    public final ArrayList<Integer> numbers;
    public final int slot;
    public final int kind;

    public ExamSlotFiller(Quiz25Activity host, ArrayList<Integer> numbers, int slot, int kind) {
        this.host = host;
        this.numbers = numbers;
        this.slot = slot;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // slot is 1-based and numbers 0-based: slot 3 reads numbers.get(2), and a drawn 7 becomes
        // id 8. questionIds must be longer than the largest slot.
        host.questionIds[slot] = numbers.get(slot - 1) + 1;
        // The correction screen (tashih_Activity) reads the exam order back from these keys.
        host.preferencesEditor.putInt("Exam_num_" + slot, host.questionIds[slot]).apply();
    }
}
